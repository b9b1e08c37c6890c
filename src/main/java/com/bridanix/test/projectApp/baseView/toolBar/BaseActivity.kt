package com.bridanix.test.projectApp.baseView.toolBar

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen: builds the tool bar, sets the content (getLayout() or else getLayoutId()),
 * then lets the screen set up its views.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolBar()
        val layout = getLayout()
        if (layout != null) setContentView(layout) else setContentView(getLayoutId())
        initView()
    }

    open fun getLayoutId(): Int = 0

    open fun initToolBar() {}

    open fun getLayout(): View? = null

    protected abstract fun initView()
}
