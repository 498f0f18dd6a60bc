package com.rallalin.app

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The host's part of a run under Robolectric: the system and the user around the app. */
class Host {
    val app get() = RuntimeEnvironment.getApplication()
    var service: ServiceController<OverlayService>? = null

    /** Launches MainActivity, the permission to draw over other apps held or not. */
    fun launch(granted: Boolean): ActivityController<MainActivity> {
        ShadowSettings.setCanDrawOverlays(granted)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Presses btn_start, then runs the service that it asked for, as the system would. */
    fun startPanel(activity: MainActivity): View {
        activity.findViewById<View>(R.id.btn_start).performClick()
        val intent = shadowOf(app).nextStartedService
        assertEquals(OverlayService::class.java.name, intent.component!!.className)
        service = Robolectric.buildService(OverlayService::class.java, intent).create().startCommand(0, 1)
        idle()
        return panelWindow()!!
    }

    fun panelWindow(): View? =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
            .views.singleOrNull { it.id == R.id.panel_outer }

    fun stop() {
        service?.destroy()
        service = null
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs what the main thread was handed until [done] holds, for work that other threads do. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}
