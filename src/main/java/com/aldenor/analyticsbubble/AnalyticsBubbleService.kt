/*
 * Puts a floating overlay with a bubble icon, a close button and a message view above other apps.
 * onCreate inflates the overlay and adds it through the WindowManager with the shared
 * layoutParams, and onDestroy removes it again. Dragging the icon moves the whole overlay up or
 * down by rewriting layoutParams.y. A sideways drag only shifts the icon and the close button, and
 * both animate back on release. Tapping the icon opens AnalyticsActivity and stops the service,
 * while the close button only stops it.
 */
package com.aldenor.analyticsbubble

import analytics3.R
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.aldenor.analyticsbubble.message.MessageView

class AnalyticsBubbleService : Service() {

    private lateinit var bubbleView: View
    private lateinit var messageView: MessageView
    private val windowManager by lazy { getSystemService(WindowManager::class.java) }
    /**
     * The overlay is full width, as tall as its content, and not focusable, so key input stays
     * with the app underneath. It uses the overlay window type from API 26 and TYPE_PHONE before
     * that.
     */
    private val layoutParams = WindowManager.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
        gravity = Gravity.TOP or Gravity.START
    }

    private fun createTouchListener(touchView: ImageView, closeButton: ImageView) = object : View.OnTouchListener {

        private val gestureDetector = GestureDetector(this@AnalyticsBubbleService, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                openAppAndStop()
                return true
            }
        })
        private var initialPositionY = 0
        private var initialTouchX = 0f
        private var initialTouchY = 0f

        // Each event goes to the gesture detector first, so a tap is still recognised while drags
        // are tracked. Returning true keeps the rest of the gesture coming to this listener.
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Cancelling here stops any spring-back still running. The window's y and the
                    // raw touch point are then saved as the drag origin.
                    touchView.animate().cancel()
                    closeButton.animate().cancel()
                    initialPositionY = layoutParams.y
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                }
                MotionEvent.ACTION_UP -> {
                    touchView.animate().translationX(0f)
                    closeButton.animate().translationX(0f)
                }
                MotionEvent.ACTION_MOVE -> {
                    val offsetX = event.rawX - initialTouchX
                    // Raw screen coordinates are used because the window moves under the finger.
                    // For example, a press at rawY 400 while y is 100, then a move to rawY 450,
                    // gives a y of 150.
                    layoutParams.y = initialPositionY + (event.rawY - initialTouchY).toInt()
                    touchView.translationX = offsetX
                    closeButton.translationX = offsetX
                    windowManager.updateViewLayout(bubbleView, layoutParams)
                }
            }
            return true
        }
    }

    private fun openAppAndStop() {
        AnalyticsActivity.start(this)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        inflateBubble()
        windowManager.addView(bubbleView, layoutParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        windowManager.removeView(bubbleView)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means the service can only be started, not bound.
        return null
    }

    private fun inflateBubble() {
        val context = this@AnalyticsBubbleService
        bubbleView = LayoutInflater.from(context).inflate(R.layout.view_analytics_bubble, (windowManager as? ViewGroup))
        messageView = bubbleView.findViewById(R.id.message_view)
        val closeButton = bubbleView.findViewById<ImageView>(R.id.close_button)
        closeButton.setOnClickListener { stopSelf() }
        val touchView = bubbleView.findViewById<ImageView>(R.id.bubble_icon)
        touchView.setOnTouchListener(createTouchListener(touchView, closeButton))
    }
}
