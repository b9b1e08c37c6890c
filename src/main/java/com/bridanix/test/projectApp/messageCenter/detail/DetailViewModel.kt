/*
 * Backs a message detail screen: load fetches one message by id, publishes its detail and image
 * list, then downloads the message's video into the app cache and posts a thumbnail of it.
 * feedbackConfirm later posts a confirmation for the same id. One-shot outcomes (prompts, the
 * loading indicator, opening an image or the player) are sent as Event-wrapped LiveData, while
 * screen state (detail, images, thumbnail, action label and whether it is enabled) uses plain
 * LiveData. messageId and videoPath are written during load and read later by feedbackConfirm and
 * playVideo.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.app.Application
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.Result
import com.bridanix.test.data.ack.DetailAck
import com.bridanix.test.data.getErrorMessage
import com.bridanix.test.data.ifNotCancellationException
import com.bridanix.test.utils.Event
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.dpToPx
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailViewModel(application: Application) : AndroidViewModel(application) {
    private val webservice = RetrofitHelper.webservice

    /**
     * Empty until load runs; feedbackConfirm sends whatever id the last load stored.
     */
    private var messageId = ""

    private val _strPrompt = MutableLiveData<Event<String>>()
    val strPrompt: LiveData<Event<String>> = _strPrompt

    private val _resPrompt = MutableLiveData<Event<Int>>()
    val resPrompt: LiveData<Event<Int>> = _resPrompt

    private val _detail = MutableLiveData<Detail>()
    val detail: LiveData<Detail> = _detail

    private val _images = MutableLiveData<List<String>>()
    val images: LiveData<List<String>> = _images
    private val _imgEvent = MutableLiveData<Event<String>>()
    val imgEvent: LiveData<Event<String>> = _imgEvent

    /**
     * An empty value means there is no playable cached file. It is set on a cache hit or a
     * finished download, and cleared again when the download or the thumbnail fails.
     */
    private var videoPath = ""
    private val _videoThumbnail = MutableLiveData<Bitmap>()
    val videoThumbnail: LiveData<Bitmap> = _videoThumbnail
    private val _videoPlayEvent = MutableLiveData<Event<String>>()
    val videoPlayEvent: LiveData<Event<String>> = _videoPlayEvent

    private val _loadEvent = MutableLiveData<Event<Boolean>>()
    val loadEvent: LiveData<Event<Boolean>> = _loadEvent

    /**
     * Publishes a placeholder with empty strings, -1 for both Int fields and empty lists, so
     * observers get a value before the request returns.
     */
    private fun setDefaultData(type: Int) {
        val data = DetailAck.Data(
            "", "", "", -1,
            "", "", "",
            "", "", "", "",
            -1, "", "",
            "", "", "", "",
            ArrayList(), ArrayList()
        )
        _detail.value = Detail(data, type)
    }

    fun load(type: Int, messageId: String) {
        setDefaultData(type)
        this.messageId = messageId

        // For example, type 5 selects message_forward_to_config, type 3 selects
        // message_confirm_feedback_done, and any other type falls back to message_contact_worker.
        val strId = when (type) {
            5 -> R.string.message_forward_to_config
            3 -> R.string.message_confirm_feedback_done
            else -> R.string.message_contact_worker
        }
        actionText.value = getApplication<App>().getString(strId)

        viewModelScope.launch {
            _loadEvent.value = Event(true)
            val result = try {
                // Throwing here sends the offline case through the catch below, so it is shown
                // like any other failure.
                if (!RetrofitHelper.isOnline()) throw Exception(App.instance.getString(R.string.network_offline))
                val body = RequestJsonBody.create {
                    put("id", messageId)
                }
                val ack = webservice.getMessageDetail(body)
                // A non-"0" reply shows the server's message but still yields Success, so the
                // prompt is not repeated below and the action stays disabled.
                if (ack.code != "0") {
                    _strPrompt.value = Event(ack.message)
                }
                else {
                    val detail= Detail(ack.data, type)
                    _detail.value = detail
                    _images.value = detail.getImages()
                    // The indicator is hidden before the video step, so text and images show while
                    // the file is still fetched on the IO dispatcher. The action is enabled only
                    // once loadVideo returns, which handles its own download errors.
                    _loadEvent.value = Event(false)
                    withContext(Dispatchers.IO) {
                        loadVideo(messageId, detail.video)
                    }
                    _actionEnable.value = true
                }
                Result.Success(Unit)
            } catch (e: Exception) {
                Result.Error(e)
            }
            result.ifNotCancellationException()?.let {
                Logs.d(this@DetailViewModel,it)
                _strPrompt.value = Event(it)
            }
            // Runs on every path, including a non-"0" reply, where the earlier hide was skipped.
            _loadEvent.value = Event(false)
        }
    }

    fun showFullScreenImg(url: String) {
        Logs.d(this, "showFullScreenImg--$url")
        _imgEvent.value = Event(url)
    }

    /**
     * Caches to cacheDir/Message/<id>.mp4, so an id of "42" gives Message/42.mp4. This runs on the
     * IO dispatcher, so the thumbnail is delivered with postValue.
     */
    private suspend fun loadVideo(id: String?, url: String?) {
        if (url.isNullOrBlank()) return

        val dir = getApplication<App>().cacheDir
        val videoDir = File(dir, "Message")
        videoDir.mkdir()
        val fileName = "$id.mp4"
        val file = File(videoDir, fileName)
        // A previously cached video is reused without downloading again
        if (file.exists()) {
            videoPath = file.absolutePath
            createThumbnail(file)
            return
        }

        val result = try {
            // Copies the response body in 2048-byte chunks until read returns -1.
            webservice.loadFile(url).byteStream().use { input ->
                val buffer = ByteArray(2048)
                FileOutputStream(file).use { output ->
                    var len = input.read(buffer)
                    while (len != -1) {
                        output.write(buffer, 0, len)
                        len = input.read(buffer)
                    }
                    output.flush()
                    input.close()
                    output.close()
                }
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Error(e)
        }

        // On failure the partial file is deleted; otherwise the exists check above would reuse a
        // truncated video on the next load.
        if (result is Result.Success) {
            Logs.d(this, "cache大小:${file.readBytes().size}")
            videoPath = file.absolutePath
            createThumbnail(file)
        } else if(result is Result.Error) {
            Logs.d(this, "cache大小:${result.exception.message}")
            file.delete()
            videoPath = ""
        }
    }

    /**
     * Takes the frame at 1 microsecond and scales and crops it to a 128dp square. If any step
     * throws, the cached file is deleted and videoPath is cleared, so playVideo keeps reporting
     * that the video is loading. The retriever is released on every path.
     */
    private fun createThumbnail(file: File) {
        val mediaMetadata = MediaMetadataRetriever()
        try {
            mediaMetadata.setDataSource(file.absolutePath)
            val bitmap = mediaMetadata.getFrameAtTime(1L).run {
                ThumbnailUtils.extractThumbnail(
                    this,
                    128f.dpToPx(),
                    128f.dpToPx()
                )
            }
            _videoThumbnail.postValue(bitmap)
        } catch (e: Exception) {
            Logs.d(this, "thumbnail:${e.message}")
            file.delete()
            videoPath = ""
        } finally {
            mediaMetadata.release()
        }
    }

    fun playVideo() {
        // The loading prompt also covers a message with no video and a failed download, since both
        // leave videoPath empty.
        if(videoPath.isNotEmpty())
            _videoPlayEvent.value = Event(videoPath)
        else
            _resPrompt.value = Event(R.string.video_loading)
    }

    /**
     * Public and mutable; load sets it from the type before the request starts.
     */
    val actionText = MutableLiveData<String>()

    /**
     * Starts false and becomes true only after a "0" detail reply and the video attempt that
     * follows it.
     */
    private val _actionEnable = MutableLiveData(false)
    val actionEnable: LiveData<Boolean> = _actionEnable

    fun feedbackConfirm() {
        viewModelScope.launch {
            _loadEvent.value = Event(true)
            val body = RequestJsonBody.create {
                put("id", messageId)
            }
            val result = try {
                if (!RetrofitHelper.isOnline()) throw Exception(App.instance.getString(R.string.network_offline))
                val ack = webservice.confirmFeedBack(body)
                if (ack.code != "0") throw Exception(ack.message)
                Result.Success(ack)
            } catch (e: Exception) {
                Result.Error(e)
            }
            // Only a "0" reply counts as sent. A rejection, a request failure and the offline
            // check reach the error prompt.
            if(result is Result.Success) {
                _resPrompt.value = Event(R.string.confirm_request_sent)
            } else {
                _strPrompt.value = Event(getErrorMessage(result))
            }
            // Cleared after either outcome, so the indicator never stays on after a failed
            // confirmation.
            _loadEvent.value = Event(false)
        }
    }
}
