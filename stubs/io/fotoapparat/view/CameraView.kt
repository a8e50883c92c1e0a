// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): the view a camera previews into.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

interface CameraRenderer

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), CameraRenderer
