/*
 * Renders the location-permission request screen from LocationPermissionRequestScreenState and
 * reports each user or system outcome through the callbacks it receives. Permission results can
 * come from three paths: the SinglePermission prompt, the settings-resolution launcher, and an
 * ON_RESUME check after the user returns from app settings. The caller owns all state. Each
 * callback is expected to update that state, for example by clearing resolvableException or
 * shouldRequestPermissionOnStart, and the screen then recomposes.
 */
package com.aldenor.permissions.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.illustration.Illustration
import app.compose.text.OctopusText
import com.aldenor.octopus.common.text.TextType as TextStyle
import app.resources.ResourceIds
import app.ui.loader.PrimaryButton
import app.ui.theme.OctopusTheme
import locationpermission.LocationPermissionRequestScreenState
import app.logging.Logger
import ui.permission.single.SinglePermission

@Composable
fun LocationPermissionRequestScreen(
    state: LocationPermissionRequestScreenState,
    onViewCreated: () -> Unit,
    onLocationPermissionGranted: () -> Unit,
    onLocationPermissionGrantedAfterResume: () -> Unit,
    onLocationPermissionDenied: () -> Unit,
    onActionButtonClicked: () -> Unit,
    onResolvableExceptionHandled: () -> Unit,
    onShouldShowRationale: () -> Unit
) {
    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The Unit key runs this once, when the composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onViewCreated() }

    val resolutionTapLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // Only RESULT_OK and RESULT_CANCELED are mapped, so any other result code calls neither
        // callback.
        when (it.resultCode) {
            Activity.RESULT_OK -> onLocationPermissionGranted()
            Activity.RESULT_CANCELED -> onLocationPermissionDenied()
        }
    }

    // This runs during composition. The finally block always reports the exception as handled,
    // even when the launch throws SendIntentException, so the caller can clear
    // resolvableException. While it stays non-null, every recomposition reaches this block and
    // launches again.
    state.resolvableException?.let { exception ->
        try {
            resolutionTapLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
        } catch (err: IntentSender.SendIntentException) {
            Logger.error("Failed to resolve exception: $err")
        } finally {
            onResolvableExceptionHandled()
        }
    }

    // The prompt is composed only while the flag is set. Its grant and deny outcomes go to the
    // same callbacks as the resolution launcher.
    if (state.shouldRequestPermissionOnStart) {
        SinglePermission(
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            onGranted = onLocationPermissionGranted,
            onDenied = onLocationPermissionDenied
        )
    }

    OctopusTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(OctopusTheme.spacings.large)
        ) {
            Column(
                modifier = Modifier.align(Alignment.TopStart)
            ) {
                Spacer(modifier = Modifier.height(OctopusTheme.spacings.medium))

                OctopusText(
                    text = state.title,
                    style = TextStyle.TITLE_2
                )

                Spacer(modifier = Modifier.height(OctopusTheme.spacings.small))

                OctopusText(
                    text = state.subtitle,
                    style = TextStyle.BODY_1
                )
            }

            Illustration(
                Modifier.fillMaxWidth().align(Alignment.Center),
                state.illustration
            )

            Spacer(modifier = Modifier.height(OctopusTheme.spacings.large))

            AnimatedVisibility(
                visible = state.isActionButtonVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(initialOffsetY = { it }),
            ) {
                PrimaryButton(
                    text = stringResource(ResourceIds.actionButtonLabel),
                    isEnabled = !state.loading,
                    onClick = {
                        onActionButtonClicked()
                        ctx.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${state.appId}"),
                            )
                        )
                    }
                )
            }

            // The loader shares the bottom-centre slot with the action button, and its visibility
            // follows state.loading.
            AnimatedVisibility(
                visible = state.loading,
                modifier = Modifier.align(Alignment.BottomCenter),
                content = ProgressIndicatorContent
            )
        }
    }

    // Keyed on lifecycleOwner, the observer is re-registered if the owner changes and removed in
    // onDispose, so no stale observer keeps calling these callbacks.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // This also fires on the first resume, or on any later one, whenever permission is
                // already granted, not only after a trip to settings.
                if (ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    onLocationPermissionGrantedAfterResume()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer = lifecycleObserver)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer = lifecycleObserver) }
    }
}
