package com.rallalin.app.music

import com.rallalin.app.ThemeState
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Talks to a NeteaseCloudMusicApi-compatible REST backend whose base URL comes from
 * [ThemeState.apiBaseUrl].
 *
 * Endpoints we call:
 *   GET /search?keywords=...   → { result: { songs: [{ id, name, artists[], album }] } }
 *   GET /song/url?id=...       → { data: [{ id, url, ... }] }
 *
 * A single shared [OkHttpClient] is reused; per-call [Request] builders avoid mutating
 * global state.
 */
object NeteaseApi {
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    fun base(): String = ThemeState.apiBaseUrl.ifBlank { "" }

    /** Returns search hits, or empty on any failure. */
    fun search(keyword: String): List<Song> {
        val b = base()
        // With no backend configured, this returns empty without touching the network.
        if (b.isBlank()) return emptyList()
        // The keyword is form-encoded, so "a b" becomes "a+b". At most 30 hits are requested.
        val url = "$b/search?keywords=${URLEncoder.encode(keyword, "UTF-8")}&limit=30"
        // execute() blocks, so call this off the main thread. Network errors, timeouts and
        // malformed JSON all end up as an empty list.
        return runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { res ->
                if (!res.isSuccessful) return@use emptyList()
                val body = res.body?.string() ?: return@use emptyList()
                val result = JSONObject(body).optJSONObject("result") ?: return@use emptyList()
                val songs = result.optJSONArray("songs") ?: return@use emptyList()
                val out = ArrayList<Song>()
                for (i in 0 until songs.length()) {
                    // One non-object entry throws here and turns the whole result into an empty
                    // list.
                    val s = songs.getJSONObject(i)
                    val artists = s.optJSONArray("artists")
                    val artistNames = buildString {
                        if (artists != null) for (j in 0 until artists.length()) {
                            // Artists are joined in order, e.g. "A / B". With none, the result is
                            // "".
                            if (j > 0) append(" / ")
                            append(artists.getJSONObject(j).optString("name"))
                        }
                    }
                    out.add(
                        Song(
                            id = s.optLong("id"),
                            title = s.optString("name"),
                            artist = artistNames,
                            album = s.optJSONObject("album")?.optString("name").orEmpty()
                        )
                    )
                }
                out
            }
        }.getOrDefault(emptyList())
    }

    /**
     * Fetches a playable URL for [songId], or null on any failure or when the backend
     * returns a blank or "null" `url`.
     */
    fun playUrl(songId: Long): String? {
        val b = base()
        if (b.isBlank()) return null
        val url = "$b/song/url?id=$songId"
        return runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { res ->
                if (!res.isSuccessful) return@use null
                val body = res.body?.string() ?: return@use null
                val data = JSONObject(body).optJSONArray("data") ?: return@use null
                // An empty data array means there is no URL for this id.
                if (data.length() == 0) return@use null
                val u = data.getJSONObject(0).optString("url")
                // A JSON null url comes back from optString as the text "null", so it is treated
                // like a blank url.
                if (u.isNullOrBlank() || u == "null") null else u
            }
        }.getOrNull()
    }
}
