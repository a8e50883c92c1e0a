package com.aldenor.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container a camera engine puts its preview view into when it starts.
 */
class CameraPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
