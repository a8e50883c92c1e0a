/*
 * An ImageButton base that passes the given style as defStyleRes, with defStyleAttr set to 0.
 */
package ui.button

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

abstract class BaseImageButton(context: Context, attrs: AttributeSet, style: Int) :
    ImageButton(context, attrs, 0, style)
