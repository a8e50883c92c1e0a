/*
 * Registers the sign-in contract with an ActivityResultCaller and later launches it, delivering
 * the SignInResult to the callback given at registration.
 */
package signin

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import login.SignInResult

class GoogleSignInLauncher(
    private val activityResultCaller: ActivityResultCaller,
    private val googleSignInResultContract: GoogleSignInContract
) {
    private lateinit var launcher: ActivityResultLauncher<Unit>

    /**
     * Must run before launch, which otherwise throws on the uninitialized launcher. Under AndroidX
     * rules it must also run before the caller is started.
     */
    fun register(callback: (SignInResult) -> Unit) {
        launcher = activityResultCaller.registerForActivityResult(googleSignInResultContract, ActivityResultCallback(callback))
    }

    fun launch() {
        launcher.launch(Unit)
    }
}
