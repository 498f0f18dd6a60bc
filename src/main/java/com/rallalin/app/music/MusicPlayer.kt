package com.rallalin.app.music

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Tiny single-track MediaPlayer wrapper. Plays one song at a time and can seek it.
 * State changes are reported through a [Listener].
 */
object MusicPlayer {
    interface Listener {
        fun onPrepared(song: Song, durationMs: Int)
        fun onProgress(positionMs: Int)
        fun onPlayState(playing: Boolean)
        fun onError(msg: String)
    }

    private var mp: MediaPlayer? = null
    private var currentSong: Song? = null
    private var listener: Listener? = null
    /** False from play() until async preparation finishes; the player can't start before that. */
    private var prepared = false

    fun setListener(l: Listener?) { listener = l }
    val current: Song? get() = currentSong
    val isPlaying: Boolean get() = mp?.isPlaying == true
    /**
     * MediaPlayer throws when queried in a state that does not allow it, so any failure reads as
     * 0, as does having no player.
     */
    val durationMs: Int get() = runCatching { mp?.duration ?: 0 }.getOrDefault(0)
    val positionMs: Int get() = runCatching { mp?.currentPosition ?: 0 }.getOrDefault(0)

    /** Drops any previous MediaPlayer and starts playing [url] for [song]. */
    fun play(song: Song, url: String) {
        // Releasing first keeps at most one player alive. A new song always replaces the old one,
        // never overlaps it.
        release()
        currentSong = song
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // Playback starts only once async preparation finishes, so play() returns before any
            // audio and onPrepared arrives later.
            setOnPreparedListener { mp ->
                prepared = true
                mp.start()
                listener?.onPrepared(song, mp.duration)
                listener?.onPlayState(true)
            }
            setOnCompletionListener { listener?.onPlayState(false) }
            setOnErrorListener { _, what, extra ->
                listener?.onError("err $what/$extra")
                // Returning true marks the error handled, so MediaPlayer does not also fire the
                // completion listener.
                true
            }
            // Held before setDataSource, so a player whose source throws is still released by the
            // next play() or release().
            mp = this
            setDataSource(url)
            prepareAsync()
        }
    }

    fun togglePause() {
        val p = mp?.takeIf { prepared } ?: return
        if (p.isPlaying) {
            p.pause()
            listener?.onPlayState(false)
        } else {
            p.start()
            listener?.onPlayState(true)
        }
    }

    fun seekTo(ms: Int) {
        mp?.seekTo(ms)
    }

    fun release() {
        // Failures from release are swallowed so mp is always cleared.
        runCatching { mp?.release() }
        mp = null
        prepared = false
    }
}
