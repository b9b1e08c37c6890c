/*
 * Shows the app's version label, the version history list and a check-for-updates button. A check
 * goes through checkVer: on Android O and later it first needs the install-unknown-apps permission
 * and may send the user to system settings, with the answer handled in onActivityResult.
 * VersionViewModel reports back through LiveData: a download value opens a confirm dialog that
 * hands the value to UpgradeManager, text and resource-id notices become a toast or a dialog, and
 * a loading flag shows or hides the LoadingLayout. The fragment must sit in VersionActivity, which
 * it casts to for the view model and to open the detail screen.
 */
package com.bridanix.test.projectApp.mine.about.version

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.component.DividerItemDecoration
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.UpgradeManager
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.customizeDialog
import com.bridanix.test.utils.ext.customizeView
import com.bridanix.test.utils.ext.obtainViewModel
import com.bridanix.test.utils.ext.showDialog
import com.bridanix.test.utils.ext.showToast

class VersionFragment : Fragment() {
    private lateinit var viewModel: VersionViewModel
    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onActivityCreated
     * registers the isLoading observer that uses it.
     */
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Request code for the settings screen; onActivityResult matches against it, so the two must
     * stay equal.
     */
    var requestInstallPackages = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_mine_about_version_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingLayout = this.addLoadingLyToRoot(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        viewModel = (activity as VersionActivity).obtainViewModel(VersionViewModel::class.java)
        // The label is a fixed string, not read from the installed package.
        requireView().findViewById<TextView>(R.id.versionName).text = "1.3.1"
        initVerList()

        // An activity started with this action runs a check as soon as it opens, with no button
        // press.
        if (activity?.intent?.action == "perform_check_upgrade") {
            checkVer()
        }

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and no
        // dialog is built without a view.
        viewModel.versionMessage.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String) {
                val customizeView = customizeView(R.string.down_install_new_ver, null)
                val downloadDialog = AlertDialog.Builder(requireContext())
                        .setView(customizeView)
                        .setCancelable(false)
                        .create()
                val cancel = customizeView.findViewById<Button>(R.id.cancel)
                cancel.visibility = View.VISIBLE
                cancel.setOnClickListener { downloadDialog.dismiss() }
                customizeView.findViewById<Button>(R.id.confirm).setOnClickListener {
                    downloadDialog.dismiss()
                    // The emitted value is handed straight to the download service, and the toast
                    // only confirms the handoff.
                    UpgradeManager.startDownLoadService(t)
                    showToast(R.string.download_in_background)
                }
                downloadDialog.show()
                downloadDialog.customizeDialog(72f)
            }

        })
        viewModel.strNotice.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String) {
                showToast(t)
            }

        })
        viewModel.resIdNotice.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                // Resource-id notices are shown as a dialog, unlike text notices, which are shown
                // as a toast.
                showDialog(t)
            }

        })
        viewModel.isLoading.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    loadingLayout.show()
                } else {
                    loadingLayout.hide()
                }
            }
        })
        requireView().findViewById<Button>(R.id.checkVersion).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkVer()
            }

        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored; the permission is read again, and if it is still missing
        // nothing happens.
        if (requestCode == requestInstallPackages) {
            if (UpgradeManager.canInstall()) {
                viewModel.checkAppVersion()
            }
        }
    }

    private fun initVerList() {
        // The adapter keeps this list object itself, so it shows whatever the view model holds in
        // it.
        val list = viewModel.getVersions()
        val adapter = VersionAdapter(list)
        val verHistory = requireView().findViewById<RecyclerView>(R.id.verHistory)
        verHistory.layoutManager = LinearLayoutManager(verHistory.context)
        val decoration = DividerItemDecoration(verHistory.context, 1)
        decoration.setDrawable(verHistory.resources.getDrawable(
                R.drawable.divider_margin16_white020, verHistory.context?.theme))
        verHistory.addItemDecoration(decoration)
        verHistory.adapter = adapter
        // The tapped position indexes both getVersions and getDetails, so the two lists must line
        // up entry for entry.
        adapter.setOnItemClickListener { _, position ->
            viewModel.setCurrentVersion(viewModel.getVersions()[position])
            viewModel.setCurrentDetail((viewModel.getDetails()[position]))
            (activity as VersionActivity).showDetailFragment()
        }

    }

    /**
     * 检查新版本
     */
    private fun checkVer() {
        // While a download is in progress, a new check is refused with a toast.
        if (UpgradeManager.isLoading()) {
            showToast(R.string.notification_loading)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (UpgradeManager.canInstall())
                viewModel.checkAppVersion()
            else {
                Logs.d(this, "request Install Permissions ")
                val customizeView = customizeView(R.string.enable_install_perm, null)
                val installPermDialog = AlertDialog.Builder(requireContext())
                        .setView(customizeView)
                        .setCancelable(false)
                        .create()
                val cancel = customizeView.findViewById<Button>(R.id.cancel)
                cancel.visibility = View.VISIBLE
                cancel.setOnClickListener { installPermDialog.dismiss() }
                customizeView.findViewById<Button>(R.id.confirm).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        installPermDialog.dismiss()
                        // Opens the system page for allowing this app to install packages; the
                        // return is handled in onActivityResult under requestInstallPackages.
                        val mIntent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        startActivityForResult(mIntent, requestInstallPackages)
                    }
                })
                installPermDialog.show()
                installPermDialog.customizeDialog(72f)

            }
        } else {
            // Before Android O there is no per-app install permission, so the check goes ahead at
            // once.
            viewModel.checkAppVersion()
        }

    }

}
