/*
 * Shows a splash image for three seconds, then opens the main screen if the account state is 1 and
 * the login screen otherwise, and finishes itself. An instance that is not the task root finishes
 * at once without starting the timer. The timer is cancelled on navigation and on destroy.
 */
package com.bridanix.test.projectApp

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.toActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {

    private var countDownTimer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds; the 1000 ms ticks do nothing.
     */
    private val totalTime: Long = 3000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)
        findViewById<ImageView>(R.id.adImage).setImageDrawable(getDrawable(R.drawable.loading_2))
        App.getInstance().startCompleted()

        //倒计时相关初始化
        countDownTimer = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                toNextAct()
            }
        }

        //判定是否多开
        if (!isTaskRoot) {
            finish()
            return
        }

        countDownTimer?.start()//启动倒计时任务
    }

    /**
     * Launches a coroutine that switches to the main thread to start the next activity and finish
     * the splash screen.
     */
    private fun toNextAct() {
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (AccountManager.getInstance().accountState == 1)
                    toActivity(MainActivity::class.java)
                else
                    toActivity(LoginActivity::class.java)
                this@SplashActivity.finish()
            }
        }
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
