package com.rallalin.app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.rallalin.app.R
import com.rallalin.app.databinding.ItemVulnCardBinding
import com.rallalin.app.databinding.PageVulnBinding

/**
 * 漏洞功能开关页面。
 */
object VulnPage {
    /** The box switch's state, kept while the app runs and shown again when the tab reopens. */
    private var boxOn = false

    fun create(ctx: Context): View {
        val inflater = LayoutInflater.from(ctx)
        val b = PageVulnBinding.inflate(inflater)
        val card = ItemVulnCardBinding.inflate(inflater, b.vulnHost, true)
        card.cardTitle.setText(R.string.vuln_box)
        card.cardSwitch.isChecked = boxOn
        card.cardSwitch.setOnCheckedChangeListener { _, on -> boxOn = on }
        return b.root
    }
}
