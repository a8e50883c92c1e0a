// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): camera parameters.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int)

enum class ScaleType { CenterCrop, CenterInside }

enum class LensPosition { Back, Front }

enum class Flash { Off, Torch }

enum class FocusMode { ContinuousFocusPicture, Auto }
