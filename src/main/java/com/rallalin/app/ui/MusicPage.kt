/*
 * Builds the music page: a search box that fills a song list, and a now-playing bar with
 * play/pause and a seek bar. Searches and play-URL lookups run on the IO dispatcher inside a
 * main-thread coroutine scope, and their results update views back on the main thread. Tapping a
 * song resolves its URL, hands it to MusicPlayer and shows the bar. Player callbacks and a
 * main-looper poll keep the button label and seek position in step; both are registered while the
 * view is attached and dropped on detach. If MusicPlayer already has a current song when the page
 * is built, the bar is restored from it.
 */
package com.rallalin.app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallalin.app.R
import com.rallalin.app.ThemeState
import com.rallalin.app.music.MusicPlayer
import com.rallalin.app.music.NeteaseApi
import com.rallalin.app.music.Song
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音乐搜索与播放页面。
 */
object MusicPage {
    fun create(ctx: Context): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.page_music, null)

        val searchInput = view.findViewById<EditText>(R.id.search_input)
        val searchBtn   = view.findViewById<TextView>(R.id.search_btn)
        val songList    = view.findViewById<RecyclerView>(R.id.song_list)
        val emptyHint   = view.findViewById<TextView>(R.id.empty_hint)
        val nowPlaying  = view.findViewById<LinearLayout>(R.id.now_playing)
        val npTitle     = view.findViewById<TextView>(R.id.np_title)
        val npArtist    = view.findViewById<TextView>(R.id.np_artist)
        val npPlay      = view.findViewById<TextView>(R.id.np_play)
        val npSeek      = view.findViewById<SeekBar>(R.id.np_seek)

        // SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
        // searches and plays can still launch.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val ui = Handler(Looper.getMainLooper())

        // Runs on the main thread when a row or its play button is tapped; the bar only appears
        // once a URL has been resolved.
        val adapter = SongAdapter { song ->
            emptyHint.visibility = View.GONE
            scope.launch {
                val url = withContext(Dispatchers.IO) { NeteaseApi.playUrl(song.id) }
                // With no URL the error hint is shown and the player and now-playing bar are left
                // unchanged.
                if (url == null) {
                    emptyHint.text = "无法获取播放链接"; emptyHint.visibility = View.VISIBLE
                    return@launch
                }
                MusicPlayer.play(song, url)
                npTitle.text = song.title
                npArtist.text = song.artist
                nowPlaying.visibility = View.VISIBLE
                npSeek.visibility = View.VISIBLE
            }
        }
        songList.layoutManager = LinearLayoutManager(ctx)
        songList.adapter = adapter

        fun doSearch() {
            // Input made only of whitespace trims to empty and starts no search.
            val kw = searchInput.text.toString().trim()
            if (kw.isEmpty()) return
            if (ThemeState.apiBaseUrl.isBlank()) {
                emptyHint.text = "请先在 UI 类填入 API 地址"
                emptyHint.visibility = View.VISIBLE
                return
            }
            emptyHint.text = "搜索中..."
            emptyHint.visibility = View.VISIBLE
            scope.launch {
                val list = withContext(Dispatchers.IO) { NeteaseApi.search(kw) }
                adapter.submit(list)
                // An empty result shows the no-result string; otherwise the searching hint set
                // above is hidden.
                emptyHint.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                if (list.isEmpty()) emptyHint.text = ctx.getString(R.string.music_no_result)
            }
        }

        searchBtn.setOnClickListener { doSearch() }
        // Returning true consumes the search key; any other IME action returns false so the
        // default handling still runs.
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { doSearch(); true } else false
        }

        npPlay.setOnClickListener {
            MusicPlayer.togglePause()
            // The label is read after toggling: the bar symbol means playing (tap to pause), the
            // triangle means paused.
            npPlay.text = if (MusicPlayer.isPlaying) "‖" else "▶"
        }

        npSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the poll's programmatic progress updates would
                // otherwise seek the player to where it already is.
                if (fromUser) MusicPlayer.seekTo(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })

        val listener = object : MusicPlayer.Listener {
            override fun onPrepared(song: Song, durationMs: Int) {
                // Max is in milliseconds, so progress equals position; a three-minute track gives
                // max 180000.
                npSeek.max = durationMs
                npPlay.text = "‖"
            }
            // Position updates come from the poll below instead of this callback.
            override fun onProgress(positionMs: Int) = Unit
            override fun onPlayState(playing: Boolean) { npPlay.text = if (playing) "‖" else "▶" }
            override fun onError(msg: String) {
                emptyHint.text = "播放错误: $msg"; emptyHint.visibility = View.VISIBLE
            }
        }
        MusicPlayer.setListener(listener)

        // Reposts itself every 500 ms while the page is attached; the listener below removes it on
        // detach, with the player listener, and sets both again on attach.
        val poll = object : Runnable {
            override fun run() {
                if (MusicPlayer.current != null) npSeek.progress = MusicPlayer.positionMs
                ui.postDelayed(this, 500)
            }
        }
        ui.post(poll)

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing first keeps repeated attaches from starting a second poll loop on the
                // same handler.
                MusicPlayer.setListener(listener); ui.removeCallbacks(poll); ui.post(poll)
            }
            override fun onViewDetachedFromWindow(v: View) {
                // Clearing every callback on this handler is enough because the poll is the only
                // thing posted to it.
                ui.removeCallbacksAndMessages(null); MusicPlayer.setListener(null)
            }
        })

        MusicPlayer.current?.let {
            nowPlaying.visibility = View.VISIBLE
            npSeek.visibility = View.VISIBLE
            npTitle.text = it.title; npArtist.text = it.artist
            // Keeps max at least 1 when the player reports a duration of 0.
            npSeek.max = MusicPlayer.durationMs.coerceAtLeast(1)
            npPlay.text = if (MusicPlayer.isPlaying) "‖" else "▶"
        }

        return view
    }

    /**
     * Holds the latest search results and forwards taps on any row to onPlay.
     */
    private class SongAdapter(val onPlay: (Song) -> Unit) :
        RecyclerView.Adapter<SongVH>() {
        private var data = listOf<Song>()
        /**
         * Replaces the whole list and rebinds every row, with no item diffing.
         */
        fun submit(songs: List<Song>) { data = songs; notifyDataSetChanged() }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SongVH(LayoutInflater.from(parent.context).inflate(R.layout.item_song, parent, false))
        override fun getItemCount() = data.size
        override fun onBindViewHolder(h: SongVH, position: Int) {
            val s = data[position]
            h.title.text = s.title
            // A blank album shows the artist alone; otherwise the line reads "Artist · Album".
            h.artist.text = if (s.album.isBlank()) s.artist else "${s.artist} · ${s.album}"
            // Listeners are set again on each bind so a recycled holder always plays the song now
            // at its position.
            h.itemView.setOnClickListener { onPlay(s) }
            h.play.setOnClickListener { onPlay(s) }
        }
    }

    /**
     * Looks up the row views once per holder so binding does not search the layout again.
     */
    private class SongVH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.song_title)
        val artist: TextView = v.findViewById(R.id.song_artist)
        val play: TextView = v.findViewById(R.id.song_play)
    }
}
