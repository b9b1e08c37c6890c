package com.bridanix.test.projectApp.connectConfig.submit

/**
 * Passes model results to the activity unchanged.
 */
class SubmitPresenter(val activity: SubmitActivity) : SubmitModel.SubmitListener {

    lateinit var model: SubmitModel

    /**
     * 场景调试结果
     * @param houseId 工程id
     * @param flag 1 通过
     */
    fun sceneDebug(houseId: String, flag: Int, detail: String) {
        // The model is built on the first call and reused afterwards; it stays unset until sceneDebug first runs.
        if (!::model.isInitialized) model = SubmitModel()
        model.uploadSceneStatus(houseId,flag,detail,this)
    }

    override fun sceneDebugSuccess() {
        activity.debugSceneSuccess()
    }

    override fun sceneDebugFailed(err: String) {
        activity.debugSceneFailed(err)
    }

}
