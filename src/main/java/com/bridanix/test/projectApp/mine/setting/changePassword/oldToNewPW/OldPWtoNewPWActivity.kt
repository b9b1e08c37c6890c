/*
 * Lets the user change the password by typing the old password and the new one twice, then passes
 * the old and new values to OldPWtoNewPWPresenter. Three TextWatchers keep the submit button's
 * clickability and opacity in step with whether all three fields are filled. Three icons switch
 * each field between masked and plain text. Submitting runs local checks, calls the presenter and
 * shows the loading layout. The presenter is built with this activity, which has changeFailed and
 * changedSuccess to end the loading; changedSuccess also logs out and returns to login.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.oldToNewPW

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.CommentUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class OldPWtoNewPWActivity: ToolBarActivity(){
    /**
     * Assigned near the end of initView. Reading it earlier throws, because it is lateinit.
     */
    lateinit var presenter: OldPWtoNewPWPresenter
    /**
     * Attached to the root in initView. It is shown when a change request starts and hidden by
     * changeFailed or changedSuccess.
     */
    private lateinit var loadingLayout: LoadingLayout


    override fun initView(){
        toolBarBuilder.setTitle("修改密码")
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))

        //loading动画
        loadingLayout = addLoadingLyToRoot(true)
        //切换密码可见的点击回调
        findViewById<ImageView>(R.id.cb_pwd_look).setOnClickListener{ v ->
            switchOldPwdVisible()
        }
        findViewById<ImageView>(R.id.cb_new_pwd_look).setOnClickListener{ v ->
            switchNewPwdVisible()
        }
        findViewById<ImageView>(R.id.confirmCheck).setOnClickListener{ v->
            switchTwiceNewPwdVisible()
        }

       // Each of the three watchers re-evaluates the button after every edit, so typing in or
       // clearing any field updates it at once.
       findViewById<EditText>(R.id.et_pwd).addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {changeBtnVailable()}
        })

        findViewById<EditText>(R.id.et_new_pwd).addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {changeBtnVailable()}
        })

        findViewById<EditText>(R.id.twiceNewPwd).addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {changeBtnVailable()}
        })

        //初始化presenter
        presenter= OldPWtoNewPWPresenter(this)
        findViewById<Button>(R.id.resetPwd).setOnClickListener {
            changeBtnClick()
        }
    }

    /**
     * 切换旧密码是否可见
     */
    private fun switchOldPwdVisible() {
        // A non-null transformation method means the text is masked. Clearing it reveals the text
        // and shows the visible icon; otherwise masking is restored with the invisible icon, so
        // each tap flips between the two states.
        if(findViewById<EditText>(R.id.et_pwd).transformationMethod != null){
            findViewById<ImageView>(R.id.cb_pwd_look).setImageResource(R.drawable.visible)
            findViewById<EditText>(R.id.et_pwd).transformationMethod=null
        }else{
            findViewById<ImageView>(R.id.cb_pwd_look).setImageResource(R.drawable.invisible)
            findViewById<EditText>(R.id.et_pwd).transformationMethod= PasswordTransformationMethod()
        }

        //Move cursor to the end of passwordEditText
        findViewById<EditText>(R.id.et_pwd).setSelection(findViewById<EditText>(R.id.et_pwd).text.toString().length)
    }

    /**
     * 切换新密码是否可见
     */
    private fun switchNewPwdVisible() {
        // The same toggle as for the old password, applied to the new-password field and its icon.
        if(findViewById<EditText>(R.id.et_new_pwd).transformationMethod != null){
            findViewById<ImageView>(R.id.cb_new_pwd_look).setImageResource(R.drawable.visible)
            findViewById<EditText>(R.id.et_new_pwd).transformationMethod=null
        }else{
            findViewById<ImageView>(R.id.cb_new_pwd_look).setImageResource(R.drawable.invisible)
            findViewById<EditText>(R.id.et_new_pwd).transformationMethod= PasswordTransformationMethod()
        }
        findViewById<EditText>(R.id.et_new_pwd).setSelection(findViewById<EditText>(R.id.et_new_pwd).text.toString().length)
    }
    /**
     * 切换第二次新密码是否可见
     */
    private fun switchTwiceNewPwdVisible() {
        // The same toggle again for the confirmation field, whose icon is the confirmCheck view.
        if(findViewById<EditText>(R.id.twiceNewPwd).transformationMethod != null){
            findViewById<ImageView>(R.id.confirmCheck).setImageResource(R.drawable.visible)
            findViewById<EditText>(R.id.twiceNewPwd).transformationMethod=null
        }else{
            findViewById<ImageView>(R.id.confirmCheck).setImageResource(R.drawable.invisible)
            findViewById<EditText>(R.id.twiceNewPwd).transformationMethod= PasswordTransformationMethod()
        }
        findViewById<EditText>(R.id.twiceNewPwd).setSelection(findViewById<EditText>(R.id.twiceNewPwd).text.toString().length)
    }

    /**
     * 根据三个输入框是否都已填写，设置按钮是否可用
     */
    private fun changeBtnVailable(){
        // Example: old and new filled but confirmation empty makes the button unclickable at half
        // opacity, and filling the confirmation restores full opacity and clicks. Only emptiness
        // is tested, so spaces count as content.
        if(!findViewById<EditText>(R.id.et_pwd).text.isEmpty()&&!findViewById<EditText>(R.id.et_new_pwd).text.isEmpty()&&!findViewById<EditText>(R.id.twiceNewPwd).text.isEmpty()){
            findViewById<Button>(R.id.resetPwd).isClickable=true
            findViewById<Button>(R.id.resetPwd).alpha=1.0f
        }else{
            findViewById<Button>(R.id.resetPwd).isClickable=false
            findViewById<Button>(R.id.resetPwd).alpha=0.5f
        }
    }
    /**
     * The checks run in order, and each failure shows a toast and returns before the presenter is
     * called. The format rule is applied to the confirmation field; the next check requires the
     * new field to equal it, so any submitted new password has passed that rule too. Example: if
     * the confirmation passes the format check but the new field differs by one character, the
     * equality check fails, so no request is sent and no loading is shown.
     */
    private fun changeBtnClick(){
        //判断新密码是不是符合要求
        if(!CommentUtil.PwdFormat(findViewById<EditText>(R.id.twiceNewPwd).text.toString()))
        {
            showToast(resources.getString(R.string.password_type_mismatch))
            return //若客户端规则不允许，直接终止本次修改请求
        }
        //判断两次输入的密码是否一致
        if(findViewById<EditText>(R.id.et_new_pwd).text.toString()!=findViewById<EditText>(R.id.twiceNewPwd).text.toString()){
            showToast(resources.getString(R.string.twice_pwd_different))
            return
        }
        //提交修改密码
        presenter.changePW(findViewById<EditText>(R.id.et_pwd).text.toString(),findViewById<EditText>(R.id.et_new_pwd).text.toString())
        // Shown after the request is handed off; in this class only changeFailed and
        // changedSuccess hide it.
        loadingLayout.show(resources.getString(R.string.loading)) //显示加载动画
    }
    public fun pwNullErr(){
        Toast.makeText(this,"",Toast.LENGTH_LONG)
    }
    /**
     * Reports a failed change by showing the error text and hiding the loading, which leaves the
     * form usable for another attempt.
     */
    public fun changeFailed(err:String){
        showToast(err)
        loadingLayout.hide()
    }
    /**
     * After a successful change the stored session is cleared, so the user must log in again with
     * the new password; finish() also ends this screen.
     */
    public fun changedSuccess(){
        loadingLayout.hide()
        //退出登录
        AccountManager.getInstance().logout()
        //跳入登入页面
        val intent=Intent()
        intent.setClass(this,LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity in the task before LoginActivity starts.
        intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_oldpw_to_newpw
    }
}
