/*
 * Records one video per screen with the Camera API and MediaRecorder. A non-null recorder means a
 * recording is running: the button starts one when recorder is null and stops it otherwise.
 * startRecord opens and unlocks the default camera and hands it to a recorder that writes an MP4
 * into the feedback folder, with the preview on the SurfaceView. stopRecord finishes the file and
 * returns its path. release frees the recorder, then the camera, and runs after every failure, on
 * stop and in onDestroy.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback.recordVideo;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.connectConfig.questionFeedback.photo.Utils;

import java.io.File;

/**
 * Records a video with the camera and the microphone; stopping returns RESULT_OK with the file's
 * path under "filePath".
 */
public class RecordVideoActivity extends AppCompatActivity {

    private SurfaceView preview;
    private Button recordBtn;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        preview = findViewById(R.id.videoPreview);
        recordBtn = findViewById(R.id.recordBtn);
        recordBtn.setOnClickListener(v -> {
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        });
    }

    private void startRecord() {
        // Its result is not checked here; any error that follows inside the try ends in release
        // and a toast.
        Utils.checkApplicationFolder();
        // Named VID_ plus the current time in milliseconds, so each start writes a new file.
        videoFile = new File(Utils.getApplicationFolder(), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            camera = Camera.open();
            // The camera must be unlocked before setCamera so the recorder can use it; release
            // locks it again before freeing it.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // output file, and all of it before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recordBtn.setText(R.string.sb_record_stop);
        } catch (Exception e) {
            // Undoes whatever part of the setup succeeded and leaves recorder null, so the next
            // tap tries a fresh start.
            release();
            Toast.makeText(this, R.string.sb_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord() {
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example when
            // stopped right after start; then no path is returned and the button goes back to
            // start.
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            Toast.makeText(this, R.string.sb_record_failed, Toast.LENGTH_SHORT).show();
            recordBtn.setText(R.string.sb_record_start);
            return;
        }
        // Released before the path is returned, so the recorder has finished with the file.
        release();
        Intent data = new Intent();
        data.putExtra("filePath", videoFile.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            // Locks the camera again to match the unlock in startRecord, then releases it.
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is not finishing, leaving the screen stops the recording and returns
        // it, which finishes the activity. When it is finishing, only onDestroy's release runs.
        if (recorder != null && !isFinishing()) {
            stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
