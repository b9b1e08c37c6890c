/*
 * Shows the app's about screen: a toolbar with back navigation, a fixed version label, and entries
 * that lead to the version page and the agreement screen. The user agreement and the privacy
 * policy both open AgreementActivity. The only thing that tells them apart is the boolean
 * "agreement" extra, which AgreementActivity reads to choose its title.
 */
package com.bridanix.test.projectApp.mine.about

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bridanix.test.R
import com.bridanix.test.projectApp.mine.about.version.VersionActivity
import com.bridanix.test.utils.ext.setupActionBar
import com.bridanix.test.utils.ext.toActivity

/**
 * 关于、电子协议
 **/
class AboutActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_mine_about_act)
        //toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)
        findViewById<TextView>(R.id.toolbarTitle).setText(R.string.about_app)

        //version name
        val version = findViewById<TextView>(R.id.versionName)
        version.text = "1.3.1"

        findViewById<LinearLayout>(R.id.verInfo).setOnClickListener {
            toActivity(VersionActivity::class.java)
        }

        //agreement
        findViewById<TextView>(R.id.agreement).setOnClickListener {
            val intent = Intent(this,AgreementActivity::class.java)
            // true makes AgreementActivity title itself as the user agreement; false, used below
            // for the privacy policy, gives it the privacy policy title.
            intent.putExtra("agreement",true)
            startActivity(intent)
        }

        //privacy_policy
        findViewById<TextView>(R.id.privacy_policy).setOnClickListener{
            val intent = Intent(this,AgreementActivity::class.java)
            intent.putExtra("agreement",false)
            startActivity(intent)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button, and every other item falls
            // through to the default handling.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
