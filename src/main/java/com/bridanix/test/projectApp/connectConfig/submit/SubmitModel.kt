/*
 * Sends a house's scene debugging result to the server and picks the endpoint by the account's
 * user type. The body carries houseId, flag and detail. User type 1 posts through sceneDebug under
 * the updateHouseCheckedOut key, and type 2 posts through acceptenceHouse under the
 * updateHouseAcceptance key. Code "0" calls sceneDebugSuccess, while any other code or an error
 * passes a message to sceneDebugFailed.
 */
package com.bridanix.test.projectApp.connectConfig.submit

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class SubmitModel : ExtViewModel(){

    /**
     * 场景调试结果
     * @param houseId 工程id
     * @param flag 1 通过
     */
    fun uploadSceneStatus(houseId:String , flag:Int , detail:String,listener: SubmitListener){

        // For any user type other than 1 or 2, no job is cancelled and no request is sent, so the
        // listener is never called.
        val type = AccountManager.instance.userType
        if (type ==1){
            // This uses the same key string as the matching addJob call below.
            cancelJob("engineering/v1/houseacceptance/updateHouseCheckedOut")
        }else if (type ==2){
            cancelJob("engineering/v1/houseacceptance/updateHouseAcceptance")
        }


        val body = RequestJsonBody.create {
            put("houseId",houseId)
            put("flag" , flag)
            put("detail" ,detail)
        }
        if (type == 1){
            addJob("engineering/v1/houseacceptance/updateHouseCheckedOut",requestOnUiThread(
                GlobalScope,{
                    val result = RetrofitHelper.webservice.sceneDebug(body)
                if (result.code =="0"){
                    listener.sceneDebugSuccess()
                }else{
                    listener.sceneDebugFailed(result.message)
                }
            }, {
                // The error callback passes its message string straight to the listener.
                listener.sceneDebugFailed(it)
            } ))
        }else if (type == 2){
            addJob("engineering/v1/houseacceptance/updateHouseAcceptance",requestOnUiThread(
                GlobalScope,{
                val result = RetrofitHelper.webservice.acceptenceHouse(body)
                if (result.code =="0"){
                    listener.sceneDebugSuccess()
                }else{
                    listener.sceneDebugFailed(result.message)
                }
            }, {
                listener.sceneDebugFailed(it)
            } ))
        }


    }

    interface SubmitListener{
        /**
         * 调试通过
         */
        fun sceneDebugSuccess()

        /**
         * 调试不通过
         */
        fun sceneDebugFailed(err:String)
    }

}
