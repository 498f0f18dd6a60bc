package com.rallalin.app

/** What the UI tab sets, kept in memory while the app runs. */
object ThemeState {
    const val DEFAULT_ALPHA = 95
    const val DEFAULT_BLUR = 0
    const val DEFAULT_CORNER = 16

    /** The music backend's base address; blank until the user saves one. */
    var apiBaseUrl = ""

    /** The panel's opacity in percent, the window's blur-behind radius in px, its corners in dp. */
    var alpha = DEFAULT_ALPHA
    var blur = DEFAULT_BLUR
    var corner = DEFAULT_CORNER

    /** Set by the running panel: applies the look above whenever the UI tab changes it. */
    var onChange: (() -> Unit)? = null
}
