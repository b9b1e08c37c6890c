/*
 * Uploads a feedback report: each picture path and the video path kept in DataSingleCase get their
 * own upload policy from the server, are posted as a multipart form to the host that policy names,
 * and the text part of the report is sent alongside. uploadFeedback runs all these requests in
 * parallel on the IO dispatcher and reports one overall success or error to an UploadImgListener.
 * getOSSUrl is a sequential path that hands each file to uploadImgVideo, which calls the listener
 * once per file. All three entry points cancel and register their job under the same key. Pictures
 * larger than 500 KB are re-encoded as JPEG in the app cache before upload.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.Result
import com.bridanix.test.data.ack.OSSAck
import com.bridanix.test.data.ack.SimpleAck
import com.bridanix.test.data.getErrorMessage
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class QuestionFeedbackModel : ExtViewModel() {

    private val voiceType= 2//1 图片 2 录音 3 视频
    /**
     * Sent as fileType in the policy request and, in uploadVideoImage, the only type that triggers
     * JPEG compression and a .jpg name.
     */
    val imageType=1//1 图片 2 录音 3 视频

    val videoType=3//1 图片 2 录音 3 视频

    /**
     * Uploads the pending pictures, or the video when type is not imageType, one file at a time,
     * fetching a fresh policy for each file. The listener may therefore be called several times in
     * one run: once per policy failure and once per upload result. Errors raised by the request
     * itself go to the second lambda instead.
     */
    fun getOSSUrl(
        listener: UploadImgListener,
        type:Int,
        feedbackId: String
    ) {
        Log.i("**开始发送获取OSSURL成功", "**开始发送获取OSSURL成功")
        cancelJob("engineeringapp/v1/feedback/getUploadPolicy")
        addJob(
            "engineeringapp/v1/feedback/getUploadPolicy",
            GlobalScope.requestOnUiThread(
                {
                    val body = RequestJsonBody.create {
                        put("businessId", feedbackId)
                        put("clientType", "app")
                    }

                    // With imageType, data becomes the shared pics list itself, so removing "add"
                    // below also changes DataSingleCase. In the other branch, a new list gets the
                    // video path only when it is non-empty, so an empty path means no upload and
                    // no listener call.
                    var data = arrayListOf<String>()
                    when (type) {
                        imageType -> {
                            data = DataSingleCase.instance.pics
                            // "add" is an entry in pics that is not a file path, so it is dropped
                            // before the loop and never uploaded.
                            if (data.contains("add")) {
                                data.remove("add")
                            }
                        }
                        else -> {
                            if (DataSingleCase.instance.videoPath != "") {
                                data.add(DataSingleCase.instance.videoPath)

                            }
                        }
                    }

                    // Each async is awaited right after it starts, so files go up strictly one
                    // after another. coroutineScope returns only when the last one has finished.
                    kotlinx.coroutines.coroutineScope {
                        var i=0
                        for (file in data) {
                            Log.i("**model中的data数量为：",data.size.toString())
                            val ack = async {
                                val ack = RetrofitHelper.webservice.getOssUrl(body)

                                // i counts policy responses and is used only in the log line
                                // below.
                                i += 1
                                if (ack.code == "0") {
                                    Log.i("**上传图片地址为：", ack.data.host)
                                    Log.i("**获取OSSURL成功", i.toString())
                                    uploadImgVideo(ack.data,
                                        listener,file)
                                } else {
                                    Log.i("**获取OSSURL失败", ack.message)
                                    listener.uploadFailed(ack.message)
                                }
                            }
                            ack.await()
                        }
                    }
                },
                { err ->
                    listener.uploadFailed(err)
                    Log.i("**发生OSSURL请求发生错误", err)
                }
            )
        )
    }

    /**
     * Sends every picture, the video if its path is not blank, and the text part as parallel
     * deferreds. Example: two pictures and a video give four deferreds. The listener gets exactly
     * one callback: uploadSuccess when all of them succeed, otherwise uploadFailed with the
     * message of the error that was caught.
     */
    fun uploadFeedback(
        listener: UploadImgListener,
        feedbackId: String, type: Int, detail: String
    ) {
        cancelJob("engineeringapp/v1/feedback/getUploadPolicy")
        addJob(
            "engineeringapp/v1/feedback/getUploadPolicy",
            GlobalScope.launch(Dispatchers.Main) {
                val result = try {

                    // Throwing here skips every request and sends the localized offline text
                    // through the catch to uploadFailed.
                    if (!RetrofitHelper.isOnline()) {
                        throw Exception(App.instance.getString(R.string.network_offline))
                    }
                    // supervisorScope keeps one child's failure from failing the scope on its own.
                    // The failure still surfaces, because awaitAll below rethrows it into the
                    // catch.
                    val imgUrls = kotlinx.coroutines.supervisorScope {

                        val ans = arrayListOf<Deferred<SimpleAck>>()

                        //上传图片
                        if (DataSingleCase.instance.pics.isNotEmpty()) {
                            val data = DataSingleCase.instance.pics
                            // As in getOSSUrl, this removes "add" from the shared pics list, not
                            // from a copy.
                            if (data.contains("add")) {
                                data.remove("add")
                            }
                            for (file in data) {
                                Logs.d("**model中的image数量为：", data.size.toString())
                                ans.add(
                                    async(Dispatchers.IO) {
                                        val body = RequestJsonBody.create {
                                            put("businessId", feedbackId)
                                            put("clientType", "app")
                                            put("fileType", imageType.toString())
                                        }
                                        val ossResult = RetrofitHelper.webservice.getOssUrl(body)

                                        // A non-"0" code becomes an exception so that awaitAll
                                        // fails and the whole feedback is reported as failed.
                                        if (ossResult.code != "0") {
                                            Logs.d("**获取OSSURL失败", ossResult.message)
                                            throw Exception("**获取OSSURL失败:${ossResult.message}")
                                        }
                                        Logs.d("**上传图片地址为：", ossResult.data.host)
                                        val simpleAck = uploadVideoImage(
                                            ossResult.data,
                                            file,
                                            imageType
                                        )

                                        // A "0" from the policy request is not enough; the upload
                                        // result must also be "0" for this picture to count.
                                        if (simpleAck.code != "0") {
                                            throw Exception("上传图片失败:${simpleAck.message}")

                                        }
                                        Logs.d("**上传图片成功：", file)
                                        simpleAck
                                    }
                                )

                            }
                        }

                        //上传视频
                        if (DataSingleCase.instance.videoPath.isNotBlank()) {
                            // isNotBlank here, unlike the != "" check in getOSSUrl, also skips a
                            // path made only of spaces.
                            val file = DataSingleCase.instance.videoPath
                            Logs.d(this@QuestionFeedbackModel, "上传视频:$file")
                            ans.add(

                                async(Dispatchers.IO) {
                                    val body = RequestJsonBody.create {
                                        put("businessId", feedbackId)
                                        put("clientType", "app")
                                        put("fileType", videoType.toString())
                                    }
                                    val ossResult = RetrofitHelper.webservice.getOssUrl(body)

                                    if (ossResult.code != "0") {
                                        Logs.d("**获取OSSURL失败", ossResult.message)
                                        throw Exception("**获取OSSURL失败:${ossResult.message}")
                                    }
                                    Logs.d("**上传视频地址为：", ossResult.data.host)
                                    val simpleAck = uploadVideoImage(
                                        ossResult.data,
                                        file,
                                        videoType
                                    )

                                    if (simpleAck.code != "0") {
                                        throw Exception("上传视频失败:${simpleAck.message}")

                                    }
                                    Logs.d("**上传视频成功：", file)
                                    simpleAck
                                }
                            )
                        }

                        //上传文字
                        ans.add(
                            async(Dispatchers.IO) {
                                uploadTextMessage(
                                    feedbackId,
                                    type, detail
                                )
                            }
                        )

                        // The list keeps the order the deferreds were added in: pictures in pics
                        // order, then the video, then the text acknowledgement.
                        ans.awaitAll()
                    }
                    Result.Success(imgUrls)
                } catch (e: Exception) {
                    Result.Error(e)
                }
                // Because of type erasure, this check only tests for Result.Success at run time.
                // The generic argument is not checked.
                if (result is Result.Success<List<SimpleAck>>) {
                    //完成了
                    Logs.d(this@QuestionFeedbackModel, "任务成功")
                    listener.uploadSuccess()
                } else {
                    Logs.d(this@QuestionFeedbackModel, getErrorMessage(result))
                    listener.uploadFailed(getErrorMessage(result))
                }

            }
        )
    }

    /**
     * Runs four delayed deferreds under the same job key, one of which throws. Deferred 2 fails at
     * about 2 s, and awaitAll fails then, even though the 8 s deferred is first in the list. The
     * catch therefore yields an Error carrying "deferred--2--err".
     */
    fun testUploadFeedback(
    ) {
        cancelJob("engineeringapp/v1/feedback/getUploadPolicy")
        addJob(
            "engineeringapp/v1/feedback/getUploadPolicy",
            GlobalScope.launch(Dispatchers.Main) {

                // Logs the thread name, which comes from the Main dispatcher that the launch uses.
                Logs.d(this@QuestionFeedbackModel, "thread:${Thread.currentThread().name}")

                val result = try {

                    val ans = kotlinx.coroutines.supervisorScope {
                        val data1 = async(Dispatchers.IO) {
                            delay(1000)
                            Logs.d(this@QuestionFeedbackModel, "deferred--1")
                        }

                        val data2 = async(Dispatchers.IO) {
                            delay(2000)
                            Logs.d(this@QuestionFeedbackModel, "deferred--2")
                            throw Exception("deferred--2--err")
                        }
                        val data3 = async(Dispatchers.IO) {
                            delay(4000)
                            Logs.d(this@QuestionFeedbackModel, "deferred--3")
                        }
                        arrayListOf<Deferred<Unit>>(
                            async(Dispatchers.IO) {
                                delay(8000)
                                Logs.d(this@QuestionFeedbackModel, "deferred--4")
                            },
                            data1,
                            data3,
                            data2
                        ).awaitAll()
                    }

                    Result.Success(ans)
                } catch (e: Exception) {
                    Result.Error(e)
                }

                if (result is Result.Success<List<Unit>>) {
                    //完成了
                    Logs.d(this@QuestionFeedbackModel, "任务成功")
                } else {
                    Logs.d(this@QuestionFeedbackModel, getErrorMessage(result))
                }
                Logs.d(this@QuestionFeedbackModel, "结束")
            }
        )
    }

    /**
     * Callbacks for upload outcomes. uploadFailed receives a server message or an exception
     * message.
     */
    interface UploadImgListener {
        fun uploadSuccess()
        fun uploadFailed(err: String)
    }

    /**
     * Uploads one file with a policy already fetched and reports the result through listener
     * instead of returning it. It decides between picture and video by trying to decode the file,
     * not by a type argument.
     */
    suspend fun uploadImgVideo(
        ack: OSSAck.MessageBody,
        listener: UploadImgListener,
        fileAdd: String
    ) {

        Log.i("**图片地址为：", fileAdd)

        var file: File = File(fileAdd)

        // Files that decode as images are compressed and named .jpg; any other file is sent as it
        // is and named .mp4.
        val isImage = BitmapFactory.Options().also {
            // Only the header is read, so no pixels are allocated. outWidth keeps its default when
            // the file is not a decodable image.
            it.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, it)
        }.outWidth > 0
        if (isImage) {
            file= compressImage(file)
        }

        var fileBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The object key is ack.dir followed by this name. For example, dir "fb/" and fileName
        // "abc" for a picture give "fb/abc.jpg".
        var fileName: String = ack.fileName + if (isImage) ".jpg" else ".mp4"

        // The policy, access id, callback and signature fields come unchanged from the policy
        // response. The file part is added last, after those fields.
        var requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("key", ack.dir + fileName)
            .addFormDataPart("policy", ack.policy)
            .addFormDataPart("OSSAccessKeyId", ack.accessId)
            .addFormDataPart("success_action_status", "200")
            .addFormDataPart("callback", ack.callback)
            .addFormDataPart("signature", ack.signature)
            .addFormDataPart("file", file.name, fileBody)
            .build()

        val result =
            RetrofitHelper.webservice.uploadAvatar(ack.host, requestBody)
        Log.i("**上传图片地址为：", ack.host)
        Log.i("**上传图片地址的requestBody为：", requestBody.toString())

        // The upload host's reply is treated as successful only when its code is "0".
        if (result.code == "0") {
            listener.uploadSuccess()
            Log.i("**上传图片/视频成功", "**上传图片/视频成功")
        } else {
            listener.uploadFailed(result.message)
            Log.i("**上传图片/视频失败", result.message)
        }
    }




    /**
     * Same form upload as uploadImgVideo, but the caller's type picks compression and extension,
     * and the acknowledgement is returned for the caller to check. Anything other than imageType
     * is named .mp4 and sent uncompressed.
     */
    suspend fun uploadVideoImage(
        ack: OSSAck.MessageBody,
        fileAdd: String,
        type:Int
    ):SimpleAck{

        Log.i("**图片地址为：", fileAdd)

        var file: File = File(fileAdd)

        val fileName: String =

                //图片
                when (type) {
                    imageType -> {

                        // file is replaced by the compressed copy, so the multipart body and
                        // file.name below refer to that copy when compression happened.
                        file= compressImage(file)
                        ack.fileName + ".jpg"
                    }
                    //视频
                    else -> {
                        ack.fileName + ".mp4"
                    }
                }


        val fileBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("key", ack.dir + fileName)
            .addFormDataPart("policy", ack.policy)
            .addFormDataPart("OSSAccessKeyId", ack.accessId)
            .addFormDataPart("success_action_status", "200")
            .addFormDataPart("callback", ack.callback)
            .addFormDataPart("signature", ack.signature)
            .addFormDataPart("file", file.name, fileBody)
            .build()

         return RetrofitHelper.webservice.uploadAvatar(ack.host, requestBody)

    }


    /**
     * Posts the text part of the feedback and throws with the server message on a non-"0" code, so
     * uploadFeedback's awaitAll fails.
     */
    suspend fun uploadTextMessage(
        feedbackId: String, type: Int, detail: String
    ): SimpleAck {

        // isAccept is "1" only for userType 2; every other user type sends "0".
        val isAccept = if (AccountManager.instance.userType != 2) "0" else "1"

        val body = RequestJsonBody.create {
            put("spaceId", DataSingleCase.instance.hosueId)
            put("feedbackId", feedbackId)
            put("type", type)
            put("detail", detail)
            put("isAccept", isAccept)
            put("level", 1)
        }
        val ack = RetrofitHelper.webservice.uploadQes(body)
        if (ack.code != "0") {
            throw Exception(ack.message)
        }
        return ack
    }


    //压缩
    private fun compressImage(file: File): File {

        // 500 × 1024 = 512000 bytes is the size limit, both for skipping compression and for
        // ending the quality loop.
        val maxSize=500*1024

        // The whole file is read just to measure its length.
        var fileSize=file.readBytes().size

        // Small files are returned as they are, with no copy in the cache.
        if(fileSize<=maxSize){
            return file
        }
        Logs.d("CompressTest", "source size:${fileSize}")
        var targetFile: File? =
            null

        var compressQuality=  100
        val bin = ByteArrayOutputStream()


        //创建压缩图片缓存地址
        val cacheFile = File(App.instance.cacheDir, "compressedImage")
        // Creates the compressedImage folder under the app cache; the call does nothing when the
        // folder already exists.
        cacheFile.mkdir()

        val source = BitmapFactory.decodeFile(file.absolutePath)

        // Execution only gets here when the file was larger than the limit, so the loop runs at
        // least once and bin always holds an encoding. Quality steps 90, 80, … and stops at 10 at
        // the lowest. Example: a 2 MB picture that encodes to 800 KB at 90 and 450 KB at 80 stops
        // at 80.
        while(fileSize>=maxSize&&compressQuality>10){
            bin.flush()
            // Clearing bin first means it holds only the latest encoding, and its size is what the
            // loop condition tests.
            bin.reset()
            compressQuality-=10
            source.compress(Bitmap.CompressFormat.JPEG,compressQuality,bin)
            fileSize=bin.toByteArray().size
        }

        //先清理原图片
        cacheFile.listFiles { pathname -> pathname.name == file.name.substringBeforeLast(".")+".jpg" }?.forEach {
            it.delete()
        }
        // The output file is the original name with ".jpg" appended, inside the cache folder. also
        // stores it in targetFile, so the return below cannot be null.
        val os = FileOutputStream(File(cacheFile, "${file.name}.jpg").also {  targetFile= it } )
        os.write(bin.toByteArray())
        os.flush()
        os.close()
        bin.flush()
        bin.close()
        // Frees the decoded bitmap's pixel memory now that the bytes have been written.
        source.recycle()
        Logs.d("CompressTest", "compressed size:${fileSize} compressQuality:$compressQuality cacheFile name:${file.name.substringBeforeLast(".")+".jpg"}")
        return targetFile!!
    }


    fun uploadProFeedback(
        feedbackId: String
    ) {
    }
}
