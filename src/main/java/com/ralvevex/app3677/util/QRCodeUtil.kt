/*
 * Renders a string as a square QR code bitmap with ZXing at high error correction, drawing set
 * modules in the brand colour on white. It logs and returns null if encoding or bitmap creation
 * throws.
 */
package com.ralvevex.app3677.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.nio.charset.Charset
import java.util.HashMap

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hintMap = HashMap<EncodeHintType, ErrorCorrectionLevel>()
    hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
    try {
        val multiFormatWriter = MultiFormatWriter()
        val qrCodeString = String(qrCodeData.toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8"))
        val bitMatrix = multiFormatWriter.encode(qrCodeString, BarcodeFormat.QR_CODE, size, size, hintMap)
        val width = bitMatrix.width
        val height = bitMatrix.height
        // The pixels are stored row by row, so module (x, y) lands at index y * width + x, which
        // matches the stride passed to setPixels.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) brandColor else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    } catch (e: java.lang.Exception) {
        Log.e("QrGenerate", e.message)
    }
    return null
}
