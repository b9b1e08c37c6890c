/*
 * Checks the two media viewers. FullScreenImage is built once with a path that does not exist and
 * once with a blank source. SimplePlayerActivity is built with a video path whose first frame is
 * registered with ShadowMediaMetadataRetriever, and once with no path at all. Each case builds the
 * activity from an intent and reads the outcome through Robolectric shadows.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.VideoView
import org.robolectric.RuntimeEnvironment
import com.bridanix.test.R
import com.bridanix.test.component.PhotoView
import com.bridanix.test.projectApp.SimplePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** Jobs 79 and 80: a tapped picture full screen, and the message's video in the player. */
@RunWith(RobolectricTestRunner::class)
class MediaViewersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fullScreenImageClosesOnTapAndRefusesABlankSource() {
        // The file does not exist, yet the viewer opens, and a tap on the photo finishes it.
        val intent = Intent(app, FullScreenImage::class.java).putExtra(FullScreenImage.SOURCE, "/data/none/photo.jpg")
        val viewer = Robolectric.buildActivity(FullScreenImage::class.java, intent).setup().get()
        viewer.findViewById<PhotoView>(R.id.photoView).performClick()
        assertTrue(viewer.isFinishing)

        // A source of a single space counts as blank: the viewer finishes during setup and shows
        // the image_source_empty toast.
        val blank = Intent(app, FullScreenImage::class.java).putExtra(FullScreenImage.SOURCE, " ")
        assertTrue(Robolectric.buildActivity(FullScreenImage::class.java, blank).setup().get().isFinishing)
        assertEquals(app.getString(R.string.image_source_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playerShowsTheFirstFramePlaysThePathAndKeepsThePositionOverAPause() {
        val path = "/data/message/m1.mp4"
        val frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Registers the 4x4 bitmap as this path's frame at time 1; the player must show it as the
        // video view's background.
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame)
        val controller = Robolectric.buildActivity(SimplePlayerActivity::class.java,
            Intent(app, SimplePlayerActivity::class.java).putExtra("video_path", path)).setup()
        val video = controller.get().findViewById<VideoView>(R.id.videoView)
        val shadow = shadowOf(video)
        assertEquals(path, shadow.videoPath)
        assertTrue(frame.sameAs((video.background as BitmapDrawable).bitmap))

        video.seekTo(4000)
        // A pause then resume keeps the 4000 ms position and leaves the view in the START state.
        controller.pause().resume()
        assertEquals(4000, video.currentPosition)
        assertEquals(ShadowVideoView.START, shadow.currentVideoState)

        // Without the video_path extra, the player's setup throws.
        assertThrows(Exception::class.java) {
            Robolectric.buildActivity(SimplePlayerActivity::class.java, Intent(app, SimplePlayerActivity::class.java)).setup()
        }
    }
}
