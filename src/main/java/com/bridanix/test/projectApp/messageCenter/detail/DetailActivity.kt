/*
 * Hosts the detail screen: reads the message type and id from the launching intent, titles the
 * toolbar by type, starts DetailViewModel loading, then attaches DetailFragment to the container.
 */
package com.bridanix.test.projectApp.messageCenter.detail

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bridanix.test.R
import com.bridanix.test.utils.ext.obtainViewModel
import com.bridanix.test.utils.ext.replaceFragment
import com.bridanix.test.utils.ext.setupActionBar

/**
 * 工单详情或验收失败详情，具体view显隐，文字填充由detail决定
 */
class DetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_container_with_toolbar)

        // A missing type extra defaults to 3, so only an explicit 5 gets the acceptance-failure
        // title.
        val messageType = intent.getIntExtra("message_type", 3)
        val messageId = intent.getStringExtra("message_id")
        val toolbarTitle = if (messageType == 5) "验收失败详情" else "工单详情"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)
        findViewById<TextView>(R.id.toolbarTitle).text = toolbarTitle
        val detailVM = obtainViewModel(DetailViewModel::class.java)
        // With no id nothing is loaded, though the fragment is still attached.
        if (messageId != null) detailVM.load(messageType, messageId)
        replaceFragment(DetailFragment(), R.id.fragmentContainer)
    }
}
