/*
 * Routes the end-ride picture flow between a camera screen and a permission screen, both shown in
 * the child container, and finishes the activity on dismissal. The view model's navigation events,
 * subscribed to in onResume, choose the action. Each replacement passes along the CameraArguments
 * that newInstance stored in this fragment's arguments.
 */
package com.aldenor.endridepicture.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.BaseFragment
import app.ui.BaseViewModel
import org.koin.android.ext.android.get
import qo.CameraArguments
import com.aldenor.app.R.id as Ids
import com.aldenor.app.R.layout as Layouts
import uo.EndRidePictureViewModel
import app.result.subscribeOnNext
import app.camera2.CameraFragment
import wo.NavigationAction
import xo.PermissionFragment

class EndRidePictureFragment : BaseFragment() {

    override fun getScreenName(): String = "EndRidePictureFragment"

    /**
     * Resolved from Koin when the fragment is constructed.
     */
    private val viewModel: EndRidePictureViewModel = get()

    companion object {
        // The arguments are stored as a bundle so they survive fragment recreation; navArgs reads
        // them back.
        fun newInstance(arguments: CameraArguments) = EndRidePictureFragment().also { it ->
            it.arguments = arguments.toBundle()
        }
    }

    private fun navigate(action: NavigationAction) {

        when (action) {
            NavigationAction.ShowCamera -> showCameraFragment()
            NavigationAction.ShowPermission -> showPermissionFragment()
            NavigationAction.Dismiss -> dismiss()
        }
    }

    private fun showCameraFragment() {
        replaceFragment(CameraFragment.newInstance(navArgs), "CameraFragment")
    }

    private fun showPermissionFragment() {
        replaceFragment(PermissionFragment.newInstance(navArgs), "PermissionFragment")
    }

    private fun replaceFragment(
        fragment: Fragment, fragmentTag: String,
    ) {
        // replace removes whatever child is in the container, so the camera and permission screens
        // are never shown together.
        childFragmentManager.beginTransaction()
            .replace(Ids.childContainer, fragment, fragmentTag)
            .commit()
    }

    private fun dismiss() {
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(Layouts.end_ride_picture_fragment, container, false)

    override fun onResume() {
        super.onResume()

        // distinctUntilChanged drops an action equal to the one just handled, so a repeated
        // ShowCamera does not rebuild the camera fragment.
        viewModel.navigationEvents().hide().distinctUntilChanged()
            .subscribeOnNext(::navigate).addCreateSubscription()
    }

    override fun getScreen(): BaseViewModel = viewModel

    /**
     * Rebuilt from the arguments on each access; requireArguments throws if the fragment was
     * created without them.
     */
    private val navArgs: CameraArguments
        get() = CameraArguments.fromBundle(requireArguments())
}
