/*
 * Builds a screen in code: a vertical LinearLayout root holding a toolbar above the subclass's
 * content, plus toast helpers. initToolBar creates rootView and toolBarBuilder, so getLayout,
 * initTitle, setToolBarBackground and initBarLeft need it to have run first. The left toolbar icon
 * closes the activity. A String toast is shown only when its text differs from the last one, or
 * when more than 3500 ms have passed since the last one.
 */
package com.bridanix.test.projectApp.baseView.toolBar

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.bridanix.test.utils.ToastManager

abstract class ToolBarActivity : BaseActivity() {

    lateinit var rootView: LinearLayout
    /**
     * Renames the JVM getter so it does not clash with the explicit getToolBarBuilder method,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("toolBarBuilder")
    lateinit var toolBarBuilder: ToolBarBuilder

    fun getToolBarBuilder(): ToolBarBuilder = toolBarBuilder

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initToolBar() {
        // 创建根布局
        rootView = LinearLayout(this)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.fitsSystemWindows = true
        // -1 is MATCH_PARENT for both width and height.
        val layoutParams = LinearLayout.LayoutParams(-1, -1)
        rootView.layoutParams = layoutParams

        // 创建内容View
        val contentView =
            getLayoutView() ?: layoutInflater.inflate(getLayoutRes(), rootView, false)

        // 创建ToolBar
        toolBarBuilder = ToolBarBuilder(this, rootView)
        val toolbar = toolBarBuilder.getToolbar()

        // 把ToolBar和内容View加入根布局
        rootView.addView(toolbar)
        // The toolbar is added first so it sits above the content. The content was inflated
        // without attaching to the root, so it joins the root only here.
        rootView.addView(contentView)

        // 设置Toolbar
        setSupportActionBar(toolbar)
        // 不显示默认标题
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        setDefaultTouch()
        initBarLeft()
    }

    /**
     * 设置左侧返回按钮
     */
    protected fun initBarLeft() {
        toolBarBuilder.setLeftIconVisibility(View.VISIBLE)
        toolBarBuilder.setLeftLayoutClick { finish() }
    }

    /**
     * 设置根布局的Touch事件
     */
    protected fun setDefaultTouch() {
        // Returning true consumes every touch that reaches the root without being handled by a
        // child.
        rootView.setOnTouchListener { _, _ -> true }
    }

    /**
     * 设置根布局的标题栏背景
     */
    protected fun setToolBarBackground(res: Int) {
        toolBarBuilder.getToolbar()
            .setBackgroundResource(res)
    }

    /**
     * 设置标题
     */
    protected fun initTitle(title: String) {
        toolBarBuilder.setTitle(title)
    }

    /**
     * 自定义内容的页面，为null时使用getLayoutRes()加载
     */
    protected fun getLayoutView(): View? {
        return null
    }

    /**
     * StatusBar下方的内容View
     */
    protected abstract fun getLayoutRes(): Int

    override fun getLayout(): View? {
        return rootView
    }

    /* toast管理 */
    var lastTime: Long = 0
    var lastContent = ""

    var toast: Toast? = null
    fun showToast(msg: Any, duration: Int = Toast.LENGTH_SHORT) {
        ToastManager.instance.showToast(msg, duration)
    }
    /**
     * Kotlin picks this overload over the Any one for String arguments. For example, the same text
     * at 1000 ms and again at 3000 ms shows once, but at 5000 ms it shows again, since 5000 > 1000
     * + 3500.
     */
    fun showToast(message: String) {
        if (toast == null){
            toast = Toast(application)
        }
        var currentTime = System.currentTimeMillis()
        if (currentTime > lastTime + 3500){
            toastMessage(message, currentTime)
        } else {
            if (lastContent != message) {
                toastMessage(message, currentTime)
            }
        }
    }
    fun toastMessage(message: String, time: Long){
        toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        toast!!.show()
        lastTime = time
        lastContent = message
    }
}
