/*
 * Lets the user confirm that scene debugging passed for the house id held in DataSingleCase. A tap
 * goes to SubmitPresenter, which has SubmitModel upload flag 1 with detail "通过". The model's
 * result comes back through the presenter as debugSceneSuccess, which opens MainActivity, or
 * debugSceneFailed, which shows the error as a toast.
 */
package com.bridanix.test.projectApp.connectConfig.submit

import android.content.Intent
import android.os.Handler
import android.widget.Button
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase

/**
 * 场景调试通过检测
 */
class SubmitActivity : ToolBarActivity() {
    private val requestPermissionCamera = 6
    private val requestCodeQR = 2
    private var mHandler = Handler()
    private lateinit var presenter : SubmitPresenter
    private lateinit var loadingLayout: LoadingLayout

    override fun getLayoutRes(): Int =R.layout.activity_chang_house_status


    override fun initView() {
        toolBarBuilder.setTitle(DataSingleCase.instance.roomTitle)
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        // The presenter is created here, before the button listener is attached, so any tap can
        // use it.
        presenter = SubmitPresenter(this)
        findViewById<Button>(R.id.submitBtn).setOnClickListener { submitBtnClick() }
    }

    private fun submitBtnClick() {
        presenter.sceneDebug(DataSingleCase.instance.hosueId,1,"通过")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }


    fun debugSceneSuccess() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun debugSceneFailed(err : String){
        // loadingLayout is lateinit, so it is hidden only once it has been set, because reading it
        // while unset would throw.
        if (::loadingLayout.isInitialized) {
            loadingLayout.hide()
        }
        showToast(err)
    }
}
