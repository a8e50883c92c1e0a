/*
 * Shows the ARCore camera feed on an OpenGL surface and reports the device's Earth-relative pose
 * each frame. setupArSession must run first: it sets the EGL options and installs the renderer.
 * That renderer's onSurfaceCreated enables blending, builds the background renderer and turns on
 * geospatial mode, and its onDrawFrame clears the screen, updates the session, draws the camera
 * image and calls back. onResume and onPause move the session between running and paused, and they
 * flip the resumed flag that the GL thread checks before touching the session. Once
 * tryCreateAnchor has set an anchor, that anchor's pose replaces the camera pose in the callback
 * while it is tracked.
 */
package com.aldenor.endridecameralocation.vps.render

import android.content.Context
import android.content.res.AssetManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import com.google.ar.core.Anchor
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.GeospatialPose
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.MissingGlContextException
import com.google.ar.core.exceptions.NotTrackingException
import com.google.ar.core.exceptions.SessionPausedException
import com.google.ar.core.exceptions.UnsupportedConfigurationException
import po.BackgroundRender
import po.ButtonStateColors
import po.DisplayRotationHelper
import po.GlErrorChecker
import po.HowToStep
import po.OverlayLayer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class ArSurface(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    companion object

    /**
     * Created in onSurfaceCreated, which runs before any onDrawFrame that reads it.
     */
    private lateinit var backgroundRender: BackgroundRender
    /**
     * At most one anchor is held; a successful tryCreateAnchor detaches the previous one.
     */
    private var anchor: Anchor? = null
    /**
     * Created on first access, so calling closeSession on a view that never used the session
     * builds one just to close it.
     */
    private val session: Session by lazy { Session(context) }
    private val displayRotationHelper: DisplayRotationHelper by lazy { DisplayRotationHelper(context) }
    private val assets: AssetManager by lazy { context.assets }
    /**
     * Cleared on every onResume so the next frame registers the camera texture with the session
     * again.
     */
    private var cameraTextureSet = false
    /**
     * Written by onResume and onPause and read by onDrawFrame; it is set only after session.resume
     * returns, so frames leave the session alone while it is paused.
     */
    private var resumed = false
    /**
     * Viewport size taken from onSurfaceChanged; it stays 1 by 1 until the first surface change.
     */
    private var viewportWidth = 1
    private var viewportHeight = 1

    fun tryCreateAnchor(lat: Double, lng: Double, altitude: Double, rotation: FloatArray): Boolean =
        try {
            // The new anchor is built before the old one is detached, so on NotTrackingException
            // the previous anchor stays and false is returned; a null earth throws from
            // requireNotNull instead of returning false.
            val newAnchor = requireNotNull(session.earth).createAnchor(lat, lng, altitude, rotation)
            anchor?.detach()
            anchor = newAnchor
            true
        } catch (e: NotTrackingException) {
            false
        }

    fun clearFrame(
        framebuffer: ButtonStateColors?,
        r: Float,
        g: Float,
        b: Float,
        a: Float
    ) {
        bindViewport(framebuffer)
        GLES20.glClearColor(r, g, b, a)
        GlErrorChecker("Failed to set clear color", "glClearColor")
        // glClear leaves the depth buffer untouched while depth writes are off, so writes are
        // switched back on in case earlier drawing turned them off.
        GLES20.glDepthMask(true)
        GlErrorChecker("Failed to set depth write mask", "glDepthMask")
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GlErrorChecker("Failed to clear framebuffer", "glClear")
    }

    fun drawLayers(
        howToStep: HowToStep?,
        overlayLayer: OverlayLayer?,
    ) = drawLayersInFramebuffer(howToStep, overlayLayer, null)

    fun drawLayersInFramebuffer(
        howToStep: HowToStep?,
        overlayLayer: OverlayLayer?,
        framebuffer: ButtonStateColors?,
    ) {
        bindViewport(framebuffer)
        // The overlay is drawn first and the how-to step second, so the step lands on top.
        overlayLayer?.draw()
        howToStep?.draw()
    }

    override fun onPause() {
        // Cleared before pausing so the GL thread stops updating the session before it is paused.
        resumed = false
        session.pause()
        displayRotationHelper.onPause()
        super.onPause()
    }

    override fun onResume() {
        session.resume()
        resumed = true
        displayRotationHelper.onResume()
        cameraTextureSet = false
        super.onResume()
    }

    fun setupArSession(
        onGeospatialPose: (GeospatialPose) -> Unit,
        onFrameReady: (Frame) -> Unit,
        onError: () -> Unit,
    ) {
        // The EGL version and config chooser must be set before setRenderer, and renderMode only
        // after it, as GLSurfaceView requires.
        setPreserveEGLContextOnPause(true)
        setEGLContextClientVersion(3)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        setRenderer(object : GLSurfaceView.Renderer {
            override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
                viewportWidth = width
                viewportHeight = height
                // The rotation helper gets the view's size, while the viewport uses the size
                // passed to the renderer.
                displayRotationHelper.onSurfaceChanged(this@ArSurface.width, this@ArSurface.height)
            }

            override fun onSurfaceCreated(gl: GL10, eglConfig: EGLConfig) {
                GLES20.glEnable(GLES20.GL_BLEND)
                GlErrorChecker("Failed to enable blending", "glEnable")
                backgroundRender = BackgroundRender().apply {
                    createOnGlThread(assets, false)
                    createDepthOnGlThread(assets, false)
                }
                try {
                    // session.config gives the current settings, which are changed here and
                    // applied with configure; if the device rejects them, onError runs and the
                    // session keeps its previous setup.
                    session.config.let { config ->
                        config.geospatialMode = Config.GeospatialMode.ENABLED
                        config.focusMode = Config.FocusMode.AUTO
                        session.configure(config)
                    }
                } catch (e: UnsupportedConfigurationException) {
                    onError.invoke()
                }
            }

            override fun onDrawFrame(gl: GL10) {
                // Clearing happens before the resumed check, so while paused the surface shows
                // opaque black.
                clearFrame(framebuffer = null, r = .0f, g = .0f, b = .0f, a = 1f)

                if (!resumed) {
                    return
                }

                if (!cameraTextureSet) {
                    // The session writes camera images into the background renderer's texture;
                    // this registration is done once per resume, on the GL thread.
                    session.setCameraTextureNames(intArrayOf(backgroundRender.cameraTexture.textureId))
                    cameraTextureSet = true
                }

                displayRotationHelper.updateSessionIfNeeded(session)

                try {
                    // update returns the latest camera frame, which is drawn as the background
                    // before onFrameReady receives it.
                    val frame = session.update()
                    backgroundRender.apply {
                        updateFrame(frame)
                        draw(this@ArSurface)
                    }

                    onFrameReady(frame)

                    val earth = session.earth
                    // A pose is reported only while earth is tracking: the anchor's geospatial
                    // pose if the anchor is tracking, otherwise the camera's, so an anchor that
                    // has stopped tracking falls back to the camera pose.
                    if (earth?.trackingState == TrackingState.TRACKING) {
                        val anchor = anchor
                        onGeospatialPose.invoke(
                            if (anchor?.trackingState == TrackingState.TRACKING) {
                                earth!!
                                    .getGeospatialPose(anchor!!.pose)
                            } else {
                                earth!!.cameraGeospatialPose
                            }
                        )
                    }
                } catch (e: SessionPausedException) {
                    // If the session is paused or the GL context is lost between the resumed check
                    // and update, the frame ends and onError is called.
                    onError.invoke()
                } catch (e: MissingGlContextException) {
                    onError.invoke()
                }

            }
        });

        // onDrawFrame is called repeatedly without any requestRender calls.
        renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY

        setWillNotDraw(false)
    }

    fun closeSession() {
        // Releases the session; nothing else in this class closes it.
        session.close()
    }

    // Always renders into the default framebuffer; the given target is not used.
    fun bindViewport(framebuffer: ButtonStateColors?) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GlErrorChecker("Failed to bind framebuffer", "glBindFramebuffer")
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GlErrorChecker("Failed to set viewport dimensions", "glViewport")
    }


}
