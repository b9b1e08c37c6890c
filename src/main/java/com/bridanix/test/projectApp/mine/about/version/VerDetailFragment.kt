package com.bridanix.test.projectApp.mine.about.version

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bridanix.test.R
import com.bridanix.test.utils.ext.obtainViewModel

/**
 * One entry of the version history: the version and its change log, as VersionFragment set them on
 * the activity's VersionViewModel before VersionActivity.showDetailFragment.
 */
class VerDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_mine_about_ver_detail_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = (activity as VersionActivity).obtainViewModel(VersionViewModel::class.java)
        view.findViewById<TextView>(R.id.versionName).text = viewModel.getCurrentVersion()
        view.findViewById<TextView>(R.id.content).text = viewModel.getCurrentDetail()
    }
}
