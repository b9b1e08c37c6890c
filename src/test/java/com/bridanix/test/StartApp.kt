/*
 * Drives the app through Robolectric as a printed walk rather than a check. The launcher activity
 * is found by querying the package manager and built through the private start overload. The
 * looper and StandInBackend.idleUntil are then advanced until the splash finishes, and its next
 * intent, if any, is built the same way. A class missing from the build ends the run quietly
 * instead of failing it, and texts collects the final window's visible texts.
 */
package com.bridanix.test

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/**
 * The README's start command (not part of the test run):
 *     mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in, lets Robolectric create App from the manifest, launches the launcher
 * activity, runs past the 3-second splash and prints the screen reached: its name and visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        StandInBackend.fresh()
        val app = RuntimeEnvironment.getApplication()
        println("App started: ${app.javaClass.name}")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The first match is taken; a manifest with no launcher activity makes first() throw.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        var screen = start(launcher, launch) ?: return
        // 3500 ms of looper time clears the 3-second splash delay with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        val splash = screen
        // The splash is captured in a val because screen is a var, and idleUntil polls until the
        // splash is finishing, so its next intent has been started before it is read.
        StandInBackend.idleUntil { splash.isFinishing }
        // If the next class is missing, start returns null and screen stays the splash, which is
        // then what gets printed.
        shadowOf(screen).nextStartedActivity?.let { next -> start(next.component!!.className, next)?.let { screen = it } }
        println("Screen reached: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(name: String, intent: Intent): Activity? {
        val cls = try {
            Class.forName(name) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            println("$name is not in the build yet (src/build/excluded.txt): the start stops here.")
            return null
        }
        // setup() runs create, start, post-create, resume and visible, so the returned activity
        // already has its views in a window for texts to walk.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Depth-first: a hidden view drops its whole subtree, Buttons and EditTexts count as
     * TextViews, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
