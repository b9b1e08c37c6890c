/*
 * Fragment helpers here overlay a LoadingLayout on the fragment view's parent, block or restore
 * touches on the host window, start activities, fetch ViewModels and build message dialogs. The
 * dialogs share one path: asString turns a string resource id or any other value into text,
 * customizeView inflates common_dialog and fills title and content, then each showDialog wires its
 * buttons, shows the dialog and only then calls customizeDialog.
 */
package com.bridanix.test.utils.ext

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout

fun Fragment.addLoadingLyToRoot(view: View, isFullScreen: Boolean = false): LoadingLayout {
	// The given view's parent must be a FrameLayout, or this cast throws.
	val root = view.parent as FrameLayout
	return LoadingLayout(context).also { tempView ->
		tempView.layoutParams = FrameLayout.LayoutParams(if (isFullScreen) -1 else -2, if (isFullScreen) -1 else -2).also { it.gravity = Gravity.CENTER }
		root.addView(tempView)
	}
}

fun Fragment.screenTouchEnable(enable: Boolean) {
	if (enable) {
		activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
	} else {
		// The window ignores all touches until screenTouchEnable(true) clears the flag; with no
		// activity both branches do nothing.
		activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
	}
}

fun Fragment.toActivity(cls: Class<*>) {
	startActivity(Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
}

/**
 * 获取ViewModel
 */
fun <T : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>): T = ViewModelProvider(this).get(viewModelClass)

/**
 * Any Int is read as a string resource id, so a number meant as plain text must be passed as a
 * String.
 */
fun Fragment.asString(any: Any) = if(any is Int) getString(any) else any.toString()

/**
 * The parent only supplies layout params (attach is false); the cast throws if the fragment has no
 * view yet.
 */
fun Fragment.customizeView(msg: Any, title:Any? = null) = layoutInflater.inflate(R.layout.common_dialog, view?.parent as ViewGroup, false).also {view->
	if (title != null){
		view.findViewById<TextView>(R.id.title).let {
			it.visibility = View.VISIBLE
			it.text = asString(title)
		}
	}
	view.findViewById<TextView>(R.id.content).text =  asString(msg)
}


fun Fragment.showDialog(msg: Any, title: Any? = null) :AlertDialog{
	val view = customizeView(msg,  title)
	val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
	view.findViewById<Button>(R.id.confirm).setOnClickListener {
		dialog.dismiss()
	}
	dialog.show()
	dialog.customizeDialog(72f)
	return dialog
}

fun Fragment.showDialog(msg: Any, title: Any? = null, hasCancelBt: Boolean = false, confirm: ()->Unit) :AlertDialog{
	val view = customizeView(msg, title)
	// Not cancelable, so only the buttons close this dialog.
	val dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()
	if (hasCancelBt){
		view.findViewById<Button>(R.id.cancel).let {
			it.visibility = View.VISIBLE
			it.setOnClickListener {
				dialog.dismiss()
			}
		}
	}
	view.findViewById<Button>(R.id.confirm).setOnClickListener {
		dialog.dismiss()
		confirm()
	}
	dialog.show()
	dialog.customizeDialog(72f)
	return dialog
}

fun Fragment.showDialog(msg: Any, title: Any? = null, confirm: ()->Unit, cancel: ()->Unit) :AlertDialog{
	val view = customizeView(msg, title)
	val dialog = AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create()
	// The cancel button is always shown here, unlike the hasCancelBt overload.
	view.findViewById<TextView>(R.id.cancel).let {
		it.visibility = View.VISIBLE
		it.setOnClickListener {
			dialog.dismiss()
			cancel()
		}
	}
	view.findViewById<TextView>(R.id.confirm).setOnClickListener {
		dialog.dismiss()
		confirm()
	}
	dialog.show()
	dialog.customizeDialog(72f)
	return dialog
}
