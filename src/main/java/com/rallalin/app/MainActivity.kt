/*
 * Shows the launcher screen, sends the user to the system's overlay permission page and toggles
 * OverlayService with one button. The button reads OverlayService.running to choose between
 * stopping, starting when Settings.canDrawOverlays allows it, and showing the permission prompt.
 * onResume refreshes the status text and the button label, so both match whatever changed while
 * the activity was away.
 */
package com.rallalin.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.rallalin.app.databinding.ActivityMainBinding

/**
 * Launcher screen: grants the permission to draw over other apps and starts or stops the panel.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnGrant.setOnClickListener {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
        binding.btnStart.setOnClickListener {
            val intent = Intent(this, OverlayService::class.java)
            // The order matters: a running panel is stopped even if the permission was revoked
            // meanwhile, and the permission is checked only when no panel runs.
            when {
                OverlayService.running -> {
                    stopService(intent)
                    binding.btnStart.setText(R.string.start_panel)
                }
                Settings.canDrawOverlays(this) -> {
                    startForegroundService(intent)
                    binding.btnStart.setText(R.string.stop_panel)
                }
                else -> binding.status.setText(R.string.open_overlay)
            }
        }
    }

    /** Runs on the way back from the system's permission screen too. */
    override fun onResume() {
        super.onResume()
        binding.status.text =
            if (Settings.canDrawOverlays(this)) "悬浮窗权限已开启" else getString(R.string.open_overlay)
        binding.btnStart.setText(if (OverlayService.running) R.string.stop_panel else R.string.start_panel)
    }
}
