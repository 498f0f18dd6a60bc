/*
 * Exercises MainActivity and OverlayService together in Robolectric through Host. The tests launch
 * with or without the overlay permission, start and stop the service, and inspect the panel window
 * registered with the shadow WindowManager. Panel tests cover tab switching, folding, resizing,
 * the look sliders, the saved API address and the switch state on the vuln tab. Host.stop runs
 * after each test, so a service started by one test leaves no window for the next.
 */
package com.rallalin.app

import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The launcher screen and the panel it starts, joined as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class PanelTest {
    private val host = Host()
    private val app get() = host.app

    @After
    fun stopService() = host.stop()

    @Test
    fun startShowsTheLauncherScreen() {
        // Without the permission, the status shows the open_overlay prompt rather than the granted
        // text.
        val root = host.launch(granted = false).get().window.decorView
        assertEquals("Sterling", root.text(R.id.title))
        assertEquals(app.getString(R.string.hint_landscape), root.text(R.id.subtitle))
        assertEquals(app.getString(R.string.open_overlay), root.text(R.id.status))
        assertEquals(app.getString(R.string.grant_overlay), root.text(R.id.btn_grant))
        assertEquals(app.getString(R.string.start_panel), root.text(R.id.btn_start))
    }

    @Test
    fun grantOpensTheOverlaySettingsAndStatusTellsOnReturn() {
        val controller = host.launch(granted = false)
        controller.get().findViewById<View>(R.id.btn_grant).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.action)
        assertEquals("package:com.rallalin.app", intent.dataString)

        // Granting happens outside the app, so the test flips the shadow setting and runs pause
        // and resume; onResume then redraws the status.
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        assertEquals("悬浮窗权限已开启", controller.get().window.decorView.text(R.id.status))
    }

    @Test
    fun withoutThePermissionNothingStarts() {
        val activity = host.launch(granted = false).get()
        // The status is blanked first, so the assertion shows that the click itself wrote the
        // prompt, not onResume.
        activity.findViewById<TextView>(R.id.status).text = ""
        activity.findViewById<View>(R.id.btn_start).performClick()
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(app.getString(R.string.open_overlay), activity.window.decorView.text(R.id.status))
        assertEquals(app.getString(R.string.start_panel), activity.window.decorView.text(R.id.btn_start))
    }

    @Test
    fun startButtonStartsAndStopsThePanel() {
        val activity = host.launch(granted = true).get()
        host.startPanel(activity)
        assertEquals(app.getString(R.string.stop_panel), activity.window.decorView.text(R.id.btn_start))
        val notification = shadowOf(host.service!!.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.notif_running), shadowOf(notification).contentText)

        // The stop button only asks the system to stop the service. The test then destroys the
        // service itself, as the system would, and checks that the window is gone.
        activity.findViewById<View>(R.id.btn_start).performClick()
        assertEquals(OverlayService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        host.stop()
        assertNull(host.panelWindow())
        assertEquals(app.getString(R.string.start_panel), activity.window.decorView.text(R.id.btn_start))
    }

    @Test
    fun tabsPutTheirPageInTheHostAndMarkTheSelectedOne() {
        val panel = host.startPanel(host.launch(granted = true).get())
        val selected = app.getColor(R.color.nav_selected)
        // Music is the first tab shown, recognised here by its search field.
        assertTrue(panel.findViewById<View>(R.id.search_input) != null)
        assertEquals(selected, panel.findViewById<TextView>(R.id.nav_music).currentTextColor)

        panel.click(R.id.nav_ui)
        assertTrue(panel.findViewById<View>(R.id.api_input) != null)
        // Pages replace each other in the content host, so the music page's search field is no
        // longer in the view tree.
        assertNull(panel.findViewById<View>(R.id.search_input))
        assertEquals(selected, panel.findViewById<TextView>(R.id.nav_ui).currentTextColor)
        assertTrue(selected != panel.findViewById<TextView>(R.id.nav_music).currentTextColor)

        panel.click(R.id.nav_vuln)
        assertEquals(app.getString(R.string.vuln_box), panel.text(R.id.card_title))
    }

    @Test
    fun collapseFoldsThePanelToItsHeaderAndBack() {
        val panel = host.startPanel(host.launch(granted = true).get())
        panel.click(R.id.btn_collapse)
        assertEquals(View.GONE, panel.findViewById<View>(R.id.panel_content_root).visibility)
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, panel.layoutParams.height)
        panel.click(R.id.btn_collapse)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.panel_content_root).visibility)
        // Unfolding restores a positive pixel height rather than WRAP_CONTENT, which is negative.
        assertTrue(panel.layoutParams.height > 0)
    }

    @Test
    fun draggingTheHandleResizesTheWindow() {
        val panel = host.startPanel(host.launch(granted = true).get())
        val width = panel.layoutParams.width
        val height = panel.layoutParams.height
        val handle = panel.findViewById<View>(R.id.resize_handle)
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The finger moves by (100, 50), and the window grows by the same number of pixels because
        // both sizes stay above their floors.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 110f, 60f, 0))
        assertEquals(width + 100, panel.layoutParams.width)
        assertEquals(height + 50, panel.layoutParams.height)
    }

    @Test
    fun uiSlidersSetTheLookAndResetRestoresTheDefaults() {
        val panel = host.startPanel(host.launch(granted = true).get())
        panel.click(R.id.nav_ui)
        // Setting progress in code fires the same listeners as dragging does, so each of these
        // lines restyles the live window.
        panel.findViewById<SeekBar>(R.id.sb_alpha).progress = 50
        panel.findViewById<SeekBar>(R.id.sb_blur).progress = 30
        panel.findViewById<SeekBar>(R.id.sb_corner).progress = 4
        // 50 percent opacity becomes alpha 0.5 on the window's root, which is panel_outer.
        assertEquals(0.5f, panel.alpha)
        assertEquals(30, (panel.layoutParams as WindowManager.LayoutParams).blurBehindRadius)
        val density = app.resources.displayMetrics.density
        // Corners are set in px converted from dp and truncated, just as OverlayService's dp does.
        assertEquals((4 * density).toInt().toFloat(), (panel.background as GradientDrawable).cornerRadius)
        assertEquals(app.getString(R.string.ui_alpha, 50), panel.text(R.id.lbl_alpha))
        assertEquals(app.getString(R.string.ui_blur, 30), panel.text(R.id.lbl_blur))

        // Reset moves the sliders back, and their listeners store and apply the defaults.
        panel.click(R.id.btn_reset)
        assertEquals(ThemeState.DEFAULT_ALPHA, panel.findViewById<SeekBar>(R.id.sb_alpha).progress)
        assertEquals(ThemeState.DEFAULT_ALPHA / 100f, panel.alpha)
        assertEquals(ThemeState.DEFAULT_BLUR, (panel.layoutParams as WindowManager.LayoutParams).blurBehindRadius)
        assertEquals(app.getString(R.string.ui_corner, ThemeState.DEFAULT_CORNER), panel.text(R.id.lbl_corner))
    }

    @Test
    fun apiAddressIsSavedTrimmedAndAnEmptyOneStopsTheSearch() {
        val panel = host.startPanel(host.launch(granted = true).get())
        panel.click(R.id.nav_ui)
        panel.findViewById<EditText>(R.id.api_input).setText("  http://127.0.0.1:3000 ")
        panel.click(R.id.api_save)
        assertEquals("http://127.0.0.1:3000", ThemeState.apiBaseUrl)

        // Leaving and reopening the UI tab rebuilds it, so the field now shows the stored, trimmed
        // address.
        panel.click(R.id.nav_vuln)
        panel.click(R.id.nav_ui)
        assertEquals("http://127.0.0.1:3000", panel.text(R.id.api_input))
        panel.findViewById<EditText>(R.id.api_input).setText("")
        panel.click(R.id.api_save)

        panel.click(R.id.nav_music)
        panel.findViewById<EditText>(R.id.search_input).setText("晴天")
        panel.click(R.id.search_btn)
        // With an empty address saved, the prompt to fill it in appears right after the click,
        // with no wait for another thread.
        assertEquals("请先在 UI 类填入 API 地址", panel.text(R.id.empty_hint))
    }

    @Test
    fun vulnSwitchKeepsItsStateWhenTheTabReopens() {
        val panel = host.startPanel(host.launch(granted = true).get())
        panel.click(R.id.nav_vuln)
        // Checking the switch in code runs its listener, which keeps the state outside the page
        // that the music tab then discards.
        panel.findViewById<Switch>(R.id.card_switch).isChecked = true
        panel.click(R.id.nav_music)
        panel.click(R.id.nav_vuln)
        assertTrue(panel.findViewById<Switch>(R.id.card_switch).isChecked)
    }
}
