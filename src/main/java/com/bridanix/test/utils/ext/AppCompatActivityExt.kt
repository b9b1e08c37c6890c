/*
 * Extension helpers for an AppCompatActivity: they overlay a centered loading view, swap fragments
 * tagged with their class name, start activities, wire up toolbars, and build message dialogs.
 * Fragments are tagged with their class name by replaceFragment, so getFragment and
 * replaceFragmentView can find them again by cls.name. The dialog overloads all build their
 * content view through customizeView, which turns Int arguments into string resources via
 * asString.
 */
package com.bridanix.test.utils.ext

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout

/**
 * Adds a LoadingLayout on top of the current content view and returns it so the caller can control
 * it.
 */
fun AppCompatActivity.addLoadingLyToRoot(isFullScreen: Boolean = false) = LoadingLayout(this).also {
    // Used for both width and height, so full screen fills the parent in both directions;
    // otherwise the layout wraps its content.
    val s = if (isFullScreen) {
        ViewGroup.LayoutParams.MATCH_PARENT
    } else {
        ViewGroup.LayoutParams.WRAP_CONTENT
    }
    addContentView(it, FrameLayout.LayoutParams(s, s).apply {
        gravity = Gravity.CENTER
    })
}

/**
 * If no fragment has the tag, a new instance is made by reflection, so T needs a public no-arg
 * constructor; that instance is not added to the manager.
 */
inline fun <reified T : Fragment> AppCompatActivity.getFragment(cls: Class<T>): T =
    (supportFragmentManager.findFragmentByTag(cls.name) ?: cls.newInstance()) as T

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    container: Int = R.id.fragmentContainer
) {
    // The class-name tag is what getFragment and replaceFragmentView search for; commit() applies
    // the change asynchronously.
    supportFragmentManager.beginTransaction()
        .replace(container, fragment, fragment.javaClass.name)
        .commit()
}

/**
 * Does nothing if a fragment of this class is already tagged, so repeated calls don't stack
 * copies; the default container here is R.id.content, not R.id.fragmentContainer.
 */
inline fun <reified T : Fragment> AppCompatActivity.replaceFragmentView(
    cls: Class<T>,
    container: Int = R.id.content
) {
    if (supportFragmentManager.findFragmentByTag(cls.name) == null) {
        val fragment = cls.newInstance()
        replaceFragment(fragment, container)
    }
}

fun AppCompatActivity.toActivity(cls: Class<*>) {
    Intent(this, cls)
        .apply {
            // If the target activity is already in the task, the activities above it are cleared
            // instead of a second copy being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        .also {
            startActivity(it)
        }
}

/**
 * The JvmName is needed because this function compiles to the same JVM signature as the extension
 * above.
 */
@JvmName("toActivityOf") fun toActivity(activity: AppCompatActivity, cls: Class<*>) = activity.toActivity(cls)

/**
 * Scoped to this activity, so the same instance is returned across configuration changes.
 */
inline fun <reified T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>) =
    ViewModelProvider(this).get(viewModelClass)

fun AppCompatActivity.setupActionBar(toolbar: Toolbar, title: String? = null) {
    setSupportActionBar(toolbar)
    // The title goes into the toolbar's own R.id.title view, and the built-in title is hidden
    // below.
    title?.also{
        toolbar.findViewById<TextView>(R.id.title).text = it
    }
    toolbar.setNavigationOnClickListener {
        onBackPressed()
    }
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowTitleEnabled(false)
    }
}

/**
 * The lambda runs with the ActionBar as receiver and is skipped if no support action bar is set.
 */
fun AppCompatActivity.setupActionBar(toolbar: Toolbar, action: ActionBar.() -> Unit) {
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        action()
    }
}


//Int values are treated as string resource ids, anything else via toString()
fun AppCompatActivity.asString(any: Any): String {
    return if (any is Int) {
        getString(any)
    } else {
        any.toString()
    }
}

fun AppCompatActivity.customizeView(msg: Any, title: Any? = null): View {
    // The content view is passed only to supply layout params; attachToRoot is false, so the view
    // stays detached for the dialog.
    val view =
        layoutInflater.inflate(R.layout.common_dialog, findViewById(android.R.id.content), false)
    // The title view stays in its layout-defined state unless a title is given.
    title?.let { t ->
        view.findViewById<TextView>(R.id.title).apply {
            visibility = View.VISIBLE
            text = this@customizeView.asString(t)
        }
    }
    view.findViewById<TextView>(R.id.content).text = asString(msg)
    return view
}

/**
 * This dialog stays cancelable, so back or an outside tap also closes it; confirm only dismisses.
 */
fun AppCompatActivity.displayDialog(msg: Any, title: Any? = null) =
    customizeView(msg, title).let { view ->
        AlertDialog.Builder(this).setView(view).create()
            .also {
                view.findViewById<Button>(R.id.confirm)
                    .setOnClickListener { _ ->
                        it.dismiss()
                    }
                it.show()
                // customizeDialog runs after show(), the same order the other overloads use.
                it.customizeDialog(72f)
            }
    }


fun AppCompatActivity.displayDialog(
    msg: Any,
    title: Any? = null,
    hasCancelBt: Boolean = false,
    confirm: () -> Unit
) =
    customizeView(msg, title).let { view ->
        AlertDialog.Builder(this).setView(
            view
        ).setCancelable(false).create().also {
            // The cancel button is shown only on request and just dismisses.
            if (hasCancelBt) {
                view.findViewById<Button>(R.id.cancel)
                    .also { bt ->
                        bt.visibility = View.VISIBLE
                        bt.setOnClickListener { _ ->
                            it.dismiss()
                        }
                    }
            }
            view.findViewById<Button>(R.id.confirm)
                .setOnClickListener { _ ->
                    it.dismiss()
                    confirm.invoke()
                }
            it.show()
            it.customizeDialog(72f)
        }
    }

@SuppressLint("InflateParams")
fun AppCompatActivity.displayDialog(
    msg: Any,
    title: Any? = null,
    confirm: () -> Unit,
    cancel: () -> Unit
) =
    customizeView(msg, title).let { view ->
        AlertDialog.Builder(this).setView(
            view
        ).setCancelable(false).create().also {
            // Here the cancel button is always visible and runs its callback after dismissing.
            view.findViewById<TextView>(R.id.cancel)
                .also { bt ->
                    bt.visibility = View.VISIBLE
                    bt.setOnClickListener { _ ->
                        it.dismiss()
                        cancel()
                    }
                }
            view.findViewById<TextView>(R.id.confirm)
                .setOnClickListener { _ ->
                    it.dismiss()
                    confirm.invoke()
                }
            it.show()
            //define dialog show width
            val width = resources.displayMetrics.widthPixels - dpToPx(72f)
            // Set after show() so the dialog's own sizing during show doesn't override it; the
            // transparent background lets the layout's own background show.
            it.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
