/*
 * Drives the scanner activity under Robolectric in two ways and checks that each finishes with
 * RESULT_OK and the decoded text under the "code_result" extra. The first test draws a
 * ZXing-encoded matrix into an Android Bitmap and passes it straight to the scanner view's
 * preview-frame callback. The second writes the same kind of matrix as a PNG through java.awt and
 * taps the album menu item. It then answers the resulting ACTION_PICK with a file Uri and waits
 * until the activity is finishing.
 */
package com.bridanix.test.projectApp.connectConfig

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.vdpToha.QRScannerActivity
import com.bridanix.test.utils.network.StandInBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Jobs 16 and 24: a code the camera sees, or the album's picked image holds, comes back to the caller under "code_result". */
@RunWith(RobolectricTestRunner::class)
class QRScannerTest {

    @Test
    fun scannedCodeIsReturned() {
        // setup() takes the activity through create, start and resume, so the view with
        // R.id.scanner exists before a frame is pushed.
        val activity = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        // The BitMatrix is true for each dark module of a 120 by 120 code, and its payload is the
        // text the result extra must echo back.
        val matrix = QRCodeWriter().encode("vdp-0001", BarcodeFormat.QR_CODE, 120, 120)
        val frame = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        // Each true cell becomes a black pixel and each false cell a white one, so the bitmap is a
        // readable QR image at the same size as the matrix.
        for (x in 0 until 120) for (y in 0 until 120) frame.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)

        // Calling onPreviewFrame directly with the bitmap skips the camera, so decoding and result
        // delivery run within this call.
        activity.findViewById<ZXingView>(R.id.scanner).onPreviewFrame(frame)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("vdp-0001", shadowOf(activity).resultIntent.getStringExtra("code_result"))
    }

    @Test
    fun codeInAPickedImageIsReturned() {
        // The read permission is granted before the activity is built, so the album path is not
        // held up by a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        val matrix = QRCodeWriter().encode("vdp-0002", BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
        // In TYPE_INT_RGB, 0 is black and 0xffffff is white, which matches the Color.BLACK and
        // Color.WHITE mapping of the first test.
        for (x in 0 until 200) for (y in 0 until 200) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        // The image goes to a real temporary PNG, so the Uri returned from the pick points at a
        // file the activity can open and decode.
        val picked = File.createTempFile("album", ".png").also { ImageIO.write(image, "png", it) }

        shadowOf(activity).clickMenuItem(R.id.album)
        // The pick request is read back so that receiveResult below can answer that same request.
        val album = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, album.action)
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Decoding the picked image does not finish within receiveResult, so the test pumps work
        // until the activity is finishing before it reads the result.
        StandInBackend.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("vdp-0002", shadowOf(activity).resultIntent.getStringExtra("code_result"))
    }
}
