// Part of the Fotoapparat stand-in (see io/fotoapparat/Fotoapparat.kt): one preview frame (NV21 bytes).
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(val size: Resolution, val image: ByteArray, val rotation: Int)
