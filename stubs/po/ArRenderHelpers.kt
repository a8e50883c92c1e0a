// Stand-in for the ARCore sample's GL helpers that the AR surface draws with (no served package holds
// them; a renderer): the background renderer makes the camera texture's name on the GL thread and
// draws nothing; the rotation helper hands the view's size and the display's rotation to the session
// once they change; the error check throws on a pending GL error; the framebuffer and the two layers
// draw nothing. Only the members the surface calls are here.
package po

import android.content.Context
import android.content.res.AssetManager
import android.opengl.GLES20
import android.view.View
import android.view.WindowManager
import com.google.ar.core.Frame
import com.google.ar.core.Session

class BackgroundRender {
    var cameraTexture = Texture(0)
        private set

    fun createOnGlThread(assets: AssetManager, useDepth: Boolean) {
        val names = IntArray(1)
        GLES20.glGenTextures(1, names, 0)
        cameraTexture = Texture(names[0])
    }

    fun createDepthOnGlThread(assets: AssetManager, useDepth: Boolean) = Unit

    fun updateFrame(frame: Frame) = Unit

    fun draw(view: View) = Unit

    class Texture(val textureId: Int)
}

class DisplayRotationHelper(private val context: Context) {
    private var changed = false
    private var width = 0
    private var height = 0

    fun onResume() {
        changed = true
    }

    fun onPause() = Unit

    fun onSurfaceChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
        changed = true
    }

    fun updateSessionIfNeeded(session: Session) {
        if (!changed) return
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        session.setDisplayGeometry(rotation, width, height)
        changed = false
    }
}

/** Throws when the GL call named [api] left an error, with [reason]. */
class GlErrorChecker(reason: String, api: String) {
    init {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw IllegalStateException("$reason: $api: $error")
    }
}

/** A framebuffer to draw into. */
class ButtonStateColors

class HowToStep {
    fun draw() = Unit
}

class OverlayLayer {
    fun draw() = Unit
}
