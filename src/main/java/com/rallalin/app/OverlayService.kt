/*
 * Keeps one panel window over other apps from onCreate to onDestroy while running as a foreground
 * service. onCreate posts the notification, inflates the panel under the app theme, wires its
 * tabs, fold button and resize handle, applies ThemeState's look, adds the window and then
 * subscribes to ThemeState.onChange. The fold, resize and restyle handlers share params and
 * height, and each pushes them with updateViewLayout. onDestroy unsubscribes before it removes the
 * window.
 */
package com.rallalin.app

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.IBinder
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.rallalin.app.databinding.PanelRootBinding
import com.rallalin.app.ui.MusicPage
import com.rallalin.app.ui.UiPage
import com.rallalin.app.ui.VulnPage

/**
 * Foreground service that shows panel_root as a window over other apps while it runs.
 */
class OverlayService : Service() {
    companion object {
        /**
         * Set only inside this service: true from onCreate until onDestroy. MainActivity reads it
         * to choose between stop and start.
         */
        var running = false
            private set
        private const val CHANNEL = "panel"
    }

    private lateinit var wm: WindowManager
    private lateinit var panel: PanelRootBinding
    private lateinit var params: WindowManager.LayoutParams
    /** The panel's height when unfolded; folding sets the window to wrap its header. */
    private var height = 0

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        running = true
        val nm = getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        // A service started with startForegroundService must call startForeground soon after it
        // starts, so this comes before any view work.
        startForeground(
            1,
            Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_app)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notif_running))
                .build()
        )

        // This themed context gives views inflated outside an activity the app's styles, and each
        // page factory gets the same context.
        val ctx = ContextThemeWrapper(this, R.style.Theme_Sterling)
        wm = getSystemService(WindowManager::class.java)
        panel = PanelRootBinding.inflate(LayoutInflater.from(ctx))
        height = dp(320)
        params = WindowManager.LayoutParams(
            dp(420), height,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            // Touches outside the panel go to the app below; the panel itself takes the keyboard.
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }

        val tabs = listOf(
            panel.navMusic to MusicPage::create,
            panel.navUi to UiPage::create,
            panel.navVuln to VulnPage::create,
        )
        // Recolors every tab and swaps the host's only child for a newly built page, so each
        // switch rebuilds the page from scratch. Any state meant to survive a switch must live
        // outside the view.
        fun select(tab: TextView, page: (Context) -> View) {
            for ((t, _) in tabs) {
                t.setTextColor(getColor(if (t == tab) R.color.nav_selected else R.color.text_secondary))
            }
            panel.contentHost.removeAllViews()
            panel.contentHost.addView(page(ctx))
        }
        for ((tab, page) in tabs) tab.setOnClickListener { select(tab, page) }
        select(panel.navMusic, MusicPage::create)

        panel.btnCollapse.setOnClickListener {
            val fold = panel.panelContentRoot.visibility == View.VISIBLE
            panel.panelContentRoot.visibility = if (fold) View.GONE else View.VISIBLE
            panel.resizeHandle.visibility = panel.panelContentRoot.visibility
            panel.btnCollapse.text = if (fold) "＋" else "－"
            // Unfolding restores height rather than the old params value, so a resize made before
            // folding survives a fold and unfold.
            params.height = if (fold) WindowManager.LayoutParams.WRAP_CONTENT else height
            wm.updateViewLayout(panel.root, params)
        }

        panel.resizeHandle.setOnTouchListener(object : View.OnTouchListener {
            var downX = 0f
            var downY = 0f
            var downWidth = 0
            var downHeight = 0
            override fun onTouch(v: View, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // The raw screen position and the starting size are captured once per
                        // gesture, and each move adds the finger's total offset to them rather
                        // than summing per-event deltas. For example, a down at raw (10,10)
                        // followed by a move to (110,60) makes the window 100 px wider and 50 px
                        // taller than it was at the down, as long as both sizes stay above the 160
                        // dp and 120 dp floors.
                        downX = e.rawX; downY = e.rawY; downWidth = params.width; downHeight = height
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A floor keeps the size positive: -1 and -2 would mean match and wrap.
                        params.width = (downWidth + e.rawX - downX).toInt().coerceAtLeast(dp(160))
                        height = (downHeight + e.rawY - downY).toInt().coerceAtLeast(dp(120))
                        params.height = height
                        wm.updateViewLayout(panel.root, params)
                    }
                }
                return true
            }
        })

        // applyLook runs before addView, so the window is added with the current look; later
        // changes arrive through onChange.
        applyLook()
        wm.addView(panel.root, params)
        ThemeState.onChange = { applyLook(); wm.updateViewLayout(panel.root, params) }
    }

    private fun applyLook() {
        panel.panelOuter.alpha = ThemeState.alpha / 100f
        (panel.panelOuter.background.mutate() as GradientDrawable).cornerRadius = dp(ThemeState.corner).toFloat()
        // blurBehindRadius exists on LayoutParams only from Android 12 (S).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) params.blurBehindRadius = ThemeState.blur
    }

    /**
     * Converts dp to px and truncates: at density 2.75, dp(16) is 44.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    override fun onDestroy() {
        // Cleared first, so a slider moved after this point no longer updates a removed window.
        ThemeState.onChange = null
        wm.removeView(panel.root)
        running = false
        super.onDestroy()
    }
}
