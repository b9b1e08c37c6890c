/*
 * Relays scene requests from SceneDebuggingActivity to a SceneDebuggingModel, and passes each
 * model callback straight back to the activity. A scene fetch ends in initSceneData or
 * getSceneFailed, and a status upload ends in debugSceneSuccess or debugSceneFailed.
 */
package com.bridanix.test.projectApp.connectConfig.sceneDebug

import com.bridanix.test.data.dataClass.SceneInfoBean

class SceneDebuggingPresenter(activity: SceneDebuggingActivity) : SceneDebuggingModel.SceneListener,
    SceneDebuggingModel.SceneDebugListener {
    val activity = activity
    lateinit var model: SceneDebuggingModel

    fun getSceneData(houseId: String) {
        // The model is made on the first fetch and reused, so a fetch cancels the one before it.
        if (!::model.isInitialized) model = SceneDebuggingModel()
        model.getScene(houseId, this)
    }

    /**
     * Needs getSceneData to have run first, because model is lateinit and only assigned there;
     * otherwise reading it throws.
     */
    fun sceneDebug(houseId: String, flag: Int, detail: String) {
        model.uploadSceneStatus(houseId,flag,detail,this)
    }

    override fun getSceneSuccess(data: ArrayList<SceneInfoBean>) {
        activity.initSceneData(data)
    }

    override fun getSceneFailed(err: String) {
        activity.getSceneFailed(err)
    }

    override fun sceneDebugSuccess() {
        activity.debugSceneSuccess()
    }

    override fun sceneDebugFailed(err: String) {
        activity.debugSceneFailed(err)
    }
}
