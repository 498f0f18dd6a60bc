package com.rallalin.app

/** What the UI tab sets, kept in memory while the app runs. */
object ThemeState {
    /** The music backend's base address; blank until the user saves one. */
    var apiBaseUrl = ""
}
