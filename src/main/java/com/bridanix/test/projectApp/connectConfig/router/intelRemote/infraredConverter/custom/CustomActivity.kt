/*
 * Keeps a grid of custom remote keys whose last entry is always the customize tile, and a tap on
 * that tile opens a dialog to name a new key. A confirmed name goes in before the tile and opens a
 * matching dialog. Cancelling shows the failure result, and tapping the toolbar title shows the
 * success result. In the failure result, the retry button reopens the matching dialog.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridanix.test.R
import com.bridanix.test.component.CommonCenterDialog
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom.adapter.CustomAdapter

class CustomActivity : ToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.device_remote_custom_layout

    private lateinit var rvBtnList: RecyclerView
    private lateinit var btnList: MutableList<String>
    private lateinit var rvBtnAdapter: CustomAdapter

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.elevator_customize))

        rvBtnList = findViewById(R.id.rv_btn_list)

        // The list starts with only the customize tile, which stays last after every insertion.
        btnList = mutableListOf<String>()
        btnList.add(getString(R.string.elevator_customize))

        rvBtnAdapter = CustomAdapter(this, btnList)
        rvBtnList.adapter = rvBtnAdapter
        rvBtnList.layoutManager = GridLayoutManager(this, 3)

        toolBarBuilder.setTitleClick { showMatchResultDialog(true) }
    }

    fun clickItem(position: Int) {
        when (position) {
            // Only the last position, the customize tile, reacts to taps; other keys do nothing.
            btnList.size - 1 -> editCustomBtnDialog()
            else -> {}
        }
    }

    private fun editCustomBtnDialog() {
        val confirmDialog = ConfirmDialog(this)
        val centerView = LinearLayout.inflate(this, R.layout.dialog_confirm_edittext_layout, null)
        confirmDialog.setCenterView(centerView)
        val etConfirm = centerView.findViewById<EditText>(R.id.et_confirm)
        etConfirm.setHint(R.string.device_remote_input_key)
        // Places the cursor at the end of the field's current text.
        etConfirm.setSelection(etConfirm.text.toString().length)
        confirmDialog.setTitleInfo(getString(R.string.device_remote_input_key))
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) {
                confirmDialog.dismiss()
                showMatchResultDialog(false)
            }

            override fun onRightClick(v: View) {
                val newKeyInfo = etConfirm.text.toString()
                when {
                    // An empty name shows a toast, but the dialog still closes below, so no key is
                    // added.
                    newKeyInfo.isEmpty() -> showToast(getString(R.string.device_remote_input_key))
                    else -> {
                        // Removing the tile, adding the name and then adding the tile back keeps
                        // the tile last: with only the tile, entering a name gives the name first,
                        // then the tile.
                        btnList.removeAt(btnList.size - 1)
                        btnList.add(newKeyInfo)
                        btnList.add(getString(R.string.elevator_customize))
                        rvBtnAdapter.notifyDataSetChanged()
                        showMatchDialog()
                    }
                }
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

    private fun showMatchDialog() {
        val dialog = CommonCenterDialog(this)
        dialog.setCenterView(LinearLayout.inflate(this, R.layout.dialog_matching_layout, null))
        dialog.show()
    }

    private fun showMatchResultDialog(succeed: Boolean) {
        val confirmDialog = ConfirmDialog(this)
        when (succeed) {
            true -> {
                confirmDialog.setTitleInfo(R.string.device_remote_matching_succeed)
                confirmDialog.setContentText(R.string.device_remote_matching_succeed_hint)
                // Success uses a single button, so only the left handler matters here.
                confirmDialog.setBtnNum(1)
            }
            else -> {
                confirmDialog.setTitleInfo(R.string.device_remote_matching_failed)
                confirmDialog.setContentText(R.string.device_remote_matching_failed_hint)
                // On failure the left button is labelled retry, and its handler below opens the
                // matching dialog again.
                confirmDialog.setLeftBtnText(R.string.add_device_retry)
            }
        }
        confirmDialog.setTitleTextColor(resources.getColor(R.color.colorWhite))
        confirmDialog.setTitleTextSize(18)
        confirmDialog.setContentTextColor(resources.getColor(R.color.colorWhite050))
        confirmDialog.setContentTextSize(15)

        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) {
                if (!succeed) {
                    showMatchDialog()
                }
                confirmDialog.dismiss()
            }

            override fun onRightClick(v: View) {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

}
