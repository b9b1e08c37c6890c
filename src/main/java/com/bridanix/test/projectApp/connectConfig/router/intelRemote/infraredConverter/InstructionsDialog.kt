/*
 * Builds and shows two one-button confirmation dialogs over the activity passed in: usage
 * instructions for the infrared remote, and a device-offline notice. Each call makes a new
 * ConfirmDialog, styles it, wires a listener and shows it, so nothing is kept between calls.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter

import android.app.Activity
import android.view.View

import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.ConfirmDialog

class InstructionsDialog(private val context: Activity) {

    /**
     * Title is white at size 18; content is dimmer white at size 15, left-aligned, in a dialog 300
     * wide.
     */
    fun showInstructionsDialog() {
        val dialog = ConfirmDialog(context)
        dialog.setTitleInfo(R.string.device_remote_directions_for_use)
        dialog.setContentText(R.string.device_remote_directions_for_use_hint)
        dialog.setBtnNum(1)
        dialog.setTitleTextColor(context.resources.getColor(R.color.colorWhite))
        dialog.setRightBtnText(R.string.ok)
        dialog.setTitleTextSize(18)
        dialog.setContentTextColor(context.resources.getColor(R.color.colorWhite050))
        dialog.setContentTextSize(15)
        dialog.setContentTextLeft()
        dialog.setDialogWidth(300f)
        // Both callbacks only dismiss, so whichever button the dialog shows simply closes it.
        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(v: View) {
                dialog.dismiss()
            }

            override fun onLeftClick(v: View) {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    fun showDeviceOfflineHintDialog() {
        // The dialog is built and shown only when this activity equals App.instance.activity;
        // otherwise the call does nothing.
        if (context == App.instance.activity) {
            val dialog = ConfirmDialog(context)
            dialog.setBtnNum(1)
            dialog.setRightBtnText(R.string.confirm)
            // Passes strings already resolved through getString, while the instructions dialog
            // passes resource ids.
            dialog.setTitleInfo(context.getString(R.string.device_offline_hint))
            dialog.setContentText(context.getString(R.string.device_offline_content))
            dialog.setContentTextLeft()
            dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
                override fun onRightClick(v: View) {
                    dialog.dismiss()
                }

                override fun onLeftClick(v: View) {
                    dialog.dismiss()
                }

            })
            dialog.show()
        }
    }

}
