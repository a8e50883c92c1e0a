package illustration

import com.aldenor.app.R

/** The illustrations the QR scanner draws (placeholder art in res-defaults). */
object Illustration {
    val QR_CODE_FRAME: Int = R.drawable.illustration_qr_code_frame
}
