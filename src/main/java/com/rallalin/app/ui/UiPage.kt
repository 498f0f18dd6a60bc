/*
 * Builds the UI tab's page. It has three sliders bound to ThemeState's opacity, blur and corner
 * values, a reset button, and the field that stores the backend's base address.
 */
package com.rallalin.app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.rallalin.app.R
import com.rallalin.app.ThemeState
import com.rallalin.app.databinding.PageUiBinding
import kotlin.reflect.KMutableProperty0

/**
 * 面板外观与 API 地址页面。
 */
object UiPage {
    fun create(ctx: Context): View {
        val b = PageUiBinding.inflate(LayoutInflater.from(ctx))
        slider(b.sbAlpha, b.lblAlpha, R.string.ui_alpha, ThemeState::alpha)
        slider(b.sbBlur, b.lblBlur, R.string.ui_blur, ThemeState::blur)
        slider(b.sbCorner, b.lblCorner, R.string.ui_corner, ThemeState::corner)
        // Moving the sliders runs their listeners, which store, label and apply the defaults.
        b.btnReset.setOnClickListener {
            b.sbAlpha.progress = ThemeState.DEFAULT_ALPHA
            b.sbBlur.progress = ThemeState.DEFAULT_BLUR
            b.sbCorner.progress = ThemeState.DEFAULT_CORNER
        }

        b.apiInput.setText(ThemeState.apiBaseUrl)
        // The address is trimmed before it is stored; an empty field is stored as an empty string.
        b.apiSave.setOnClickListener { ThemeState.apiBaseUrl = b.apiInput.text.toString().trim() }
        return b.root
    }

    /**
     * Binds one SeekBar to a ThemeState property through a property reference. The bar first shows
     * the stored value. Every later progress change, whether by the user or by code such as reset,
     * stores the value, rewrites the label and calls onChange. onChange restyles the panel only
     * while one is running.
     */
    private fun slider(bar: SeekBar, label: TextView, text: Int, value: KMutableProperty0<Int>) {
        bar.progress = value.get()
        label.text = label.context.getString(text, value.get())
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                value.set(progress)
                label.text = label.context.getString(text, progress)
                ThemeState.onChange?.invoke()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }
}
