/*
 * Plays one video full screen from a path passed in the intent extra. Before playback, a frame of
 * the video is set as the view's background, and the prepared listener clears it once rendering
 * starts. Pausing stores the playback position so that resuming can restart playback and seek back
 * to it. Destroying the activity stops playback.
 */
package com.bridanix.test.projectApp

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.R

class SimplePlayerActivity : AppCompatActivity(), MediaPlayer.OnPreparedListener {
    companion object {
        const val PATH = "video_path"
    }

    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //背景设置为黑色
        window.decorView.background = ColorDrawable(0xff000000.toInt())
        //全屏设置
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.simple_player_act)
        // Without the extra, the activity throws during onCreate; the key string matches PATH.
        val path = intent?.getStringExtra("video_path") ?: throw Exception(Throwable("video_path is null"))
        MediaMetadataRetriever().apply {
            setDataSource(path)
            // The frame at 1 microsecond serves as a placeholder until the first real video frame
            // renders.
            val frameAtTime = getFrameAtTime(1)
            findViewById<VideoView>(R.id.videoView).apply {
                background = BitmapDrawable(resources, frameAtTime)
                setVideoPath(path)
                setOnPreparedListener(this@SimplePlayerActivity)
                setMediaController(MediaController(this@SimplePlayerActivity))
                start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        //记录视频播放的位置
        currentPosition = findViewById<VideoView>(R.id.videoView).currentPosition
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onResume() {
        super.onResume()
        // A stored position of 0 means there is nothing to restore. The position is reset after
        // use so that a later resume does not seek again.
        if (currentPosition > 0) {
            findViewById<VideoView>(R.id.videoView).start()
            findViewById<VideoView>(R.id.videoView).seekTo(currentPosition)
            currentPosition = 0
        }
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.videoView).stopPlayback()
        super.onDestroy()
    }

    override fun onPrepared(mp: MediaPlayer) {
        mp.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // Only the rendering-start event removes the placeholder; returning true marks
                // every info event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                //监听到视频播放，去掉背景
                    findViewById<VideoView>(R.id.videoView).background = ColorDrawable(Color.TRANSPARENT)
                return true
            }
        })
    }
}
