/*
 * Hosts the version screen by inflating a toolbar-plus-container layout, setting a fixed toolbar
 * title and placing a VersionFragment in the container. When a list row is tapped, the fragment
 * calls showDetailFragment, which layers a VerDetailFragment over the list, and the toolbar's home
 * arrow goes back through onBackPressed.
 */
package com.bridanix.test.projectApp.mine.about.version

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bridanix.test.R
import com.bridanix.test.utils.ext.getFragment
import com.bridanix.test.utils.ext.replaceFragment
import com.bridanix.test.utils.ext.setupActionBar

class VersionActivity : AppCompatActivity() {
    /**
     * Kept so showDetailFragment can hide it; it is set in onCreate, which must run before any
     * detail is shown.
     */
    private lateinit var versionFragment: VersionFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_container_with_toolbar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)
        findViewById<TextView>(R.id.toolbarTitle).text = "版本信息"
        versionFragment = getFragment(VersionFragment::class.java)
        replaceFragment(versionFragment)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like the system back key, so it also pops the detail
        // fragment's back-stack entry.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    fun showDetailFragment() {
        val fragment = getFragment(VerDetailFragment::class.java)
        // The detail fragment is added over the hidden list rather than replacing it, so the list
        // keeps its view and scroll state, and popping the back stack undoes both the add and the
        // hide.
        supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, fragment, fragment.javaClass.name)
                .addToBackStack(fragment.javaClass.name)
                .hide(versionFragment).commit()
    }
}
