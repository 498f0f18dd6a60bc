package com.rallalin.app.music

/** One search hit: the song's id on the backend, its title, its artists joined, and its album. */
data class Song(val id: Long, val title: String, val artist: String, val album: String)
