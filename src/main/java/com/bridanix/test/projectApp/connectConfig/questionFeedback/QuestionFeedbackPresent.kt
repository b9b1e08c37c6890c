/*
 * Presenter that hands feedback uploads to a QuestionFeedbackModel and relays the model's success
 * or failure to the activity, logging each outcome. uploadImg creates the model, so it must run
 * before uploadQues, or the lateinit model is read uninitialised and throws.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback

import android.util.Log

class QuestionFeedbackPresent(val activity: QuestionFeedbackActivity) : QuestionFeedbackModel.UploadImgListener {
    private lateinit var model : QuestionFeedbackModel

    public fun uploadQues(feedbackId : String)
    {
        model.uploadProFeedback(feedbackId)
    }

    public fun uploadImg(type : Int, feedbackId : String, detail : String)
    {
        // Each call replaces the previous model instance.
        model = QuestionFeedbackModel()
        model.uploadFeedback(this,feedbackId,type,detail)

    }

    override fun uploadSuccess() {
        activity.uploadSuccess()
        Log.i("上传图片成功**","上传图片成功**")
    }

    override fun uploadFailed(err: String) {
        activity.uploadFailed(err)
        Log.i("上传图片失败**",err)
    }

}
