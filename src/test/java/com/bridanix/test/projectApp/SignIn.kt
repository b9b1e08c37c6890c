package com.bridanix.test.projectApp

import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.projectApp.login.LoginModel
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals

/** Signs in through the app's own login model against the backend stand-in (started by the caller). */
fun signIn(account: String, password: String = "pass1234") {
    var result: String? = null
    LoginModel().passwordLogin(object : LoginModel.OnLoginFinishedListener {
        override fun onSuccess() { result = "ok" }
        override fun onFailed(error: String) { result = error }
    }, account, password)
    StandInBackend.idleUntil { result != null }
    assertEquals("ok", result)
}

/** Lays out a list that is not on screen (a popup's) and returns the row at position. */
fun rowOf(list: RecyclerView, position: Int): View {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the row at position of a ListPopupAdapter popup. */
fun tapPopupRow(popup: PopupWindow, position: Int) =
    rowOf(popup.contentView.findViewById(R.id.listPopupRv), position).findViewById<View>(R.id.singleTextView).performClick()

/** True once a list screen has built its project filter, which it does when its project list arrives. */
fun projectsIn(screen: Any) = screen.javaClass.getDeclaredField("projectsWindow").apply { isAccessible = true }.get(screen) != null
