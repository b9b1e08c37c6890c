package com.bridanix.test.projectApp.connectConfig

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.vdpToha.QRScannerActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 16 and 24: a code the camera sees comes back to the caller under "code_result". */
@RunWith(RobolectricTestRunner::class)
class QRScannerTest {

    @Test
    fun scannedCodeIsReturned() {
        val activity = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        val matrix = QRCodeWriter().encode("vdp-0001", BarcodeFormat.QR_CODE, 120, 120)
        val frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        for (x in 0 until 120) for (y in 0 until 120) frame.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)

        activity.findViewById<ZXingView>(R.id.scanner).onPreviewFrame(frame)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("vdp-0001", shadowOf(activity).resultIntent.getStringExtra("code_result"))
    }
}
