package app.qr

import io.nayuki.qrcodegen.QrCode

/** Encodes text as a QR code (the module grid MatrixDrawable draws). */
object QrMatrix {
    fun encode(text: String): QrCode = QrCode.encodeText(text, QrCode.Ecc.MEDIUM)
}
