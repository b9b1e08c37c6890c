/*
 * Shows the code library download screen and writes the progress bar's value into the progress
 * label.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.downloadCode

import android.widget.ProgressBar
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity

class DownloadCodeLibraryActivity : ToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_download_code_library_layout

    override fun initView() {
        toolBarBuilder.setTitle(R.string.device_download_code_library)
        // The bar's value is read once here during setup, so the label shows only the value at
        // that moment.
        val progress = findViewById<ProgressBar>(R.id.pb_download_library).getProgress()
        findViewById<TextView>(R.id.tv_download_progress).text = String.format(getString(R.string.device_have_downloaded_progress),progress.toString())
    }

}
