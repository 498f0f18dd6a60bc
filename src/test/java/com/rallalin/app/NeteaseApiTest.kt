/*
 * Checks how NeteaseApi reads answers from the MusicStub backend and from a throwaway HttpServer
 * that returns one fixed status and body for every path. Each answer call replaces the previous
 * server and points ThemeState.apiBaseUrl at the new one, so each NeteaseApi call that follows
 * reads only that answer. These tests run without Robolectric.
 */
package com.rallalin.app

import com.rallalin.app.music.NeteaseApi
import com.rallalin.app.music.Song
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import music.MusicStub

/** NeteaseApi's reading of the stub's answers and of crafted ones. */
class NeteaseApiTest {
    private var server: HttpServer? = null
    private var stub: MusicStub? = null

    @After
    fun stop() {
        server?.stop(0)
        stub?.stop()
    }

    /** A backend that answers every request with [status] and [body]. */
    private fun answer(status: Int, body: String) {
        server?.stop(0)
        // Binding to port 0 on loopback picks a free port, which is read back from server.address
        // to build the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val bytes = body.toByteArray()
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        ThemeState.apiBaseUrl = "http://127.0.0.1:${server!!.address.port}"
    }

    @Test
    fun searchJoinsArtistsAndPlayUrlPointsAtTheAudio() {
        val stub = MusicStub(0).also { stub = it }
        ThemeState.apiBaseUrl = stub.address()
        assertEquals(listOf(Song(1002, "Paper Boats", "Mira Chen / Kai Lun", "Northern Coast")), NeteaseApi.search("paper"))
        assertEquals("${stub.address()}/audio/1002.wav", NeteaseApi.playUrl(1002))
        assertNull(NeteaseApi.playUrl(1005))
    }

    @Test
    fun blankOrNullUrlReadsAsNone() {
        answer(200, """{"data":[{"id":1,"url":""}]}""")
        assertNull(NeteaseApi.playUrl(1))
        // The literal text "null" reads like an empty url, and so does an empty data array.
        answer(200, """{"data":[{"id":1,"url":"null"}]}""")
        assertNull(NeteaseApi.playUrl(1))
        answer(200, """{"data":[]}""")
        assertNull(NeteaseApi.playUrl(1))
    }

    @Test
    fun errorStatusOrMalformedBodyReadsAsNoResult() {
        val hit = """{"result":{"songs":[{"id":1,"name":"A","artists":[],"album":{"name":"B"}}]}}"""
        // The same body parses at the end of this test but yields nothing under status 500, so
        // here the status alone decides the result.
        answer(500, hit)
        assertTrue(NeteaseApi.search("a").isEmpty())
        answer(500, """{"data":[{"id":1,"url":"http://x/1.mp3"}]}""")
        assertNull(NeteaseApi.playUrl(1))
        answer(200, "<html>busy</html>")
        assertTrue(NeteaseApi.search("a").isEmpty())
        answer(200, """{"result":{"songs":["not a song"]}}""")
        assertTrue(NeteaseApi.search("a").isEmpty())
        answer(200, hit)
        // An empty artists array joins to an empty artist string.
        assertEquals(listOf(Song(1, "A", "", "B")), NeteaseApi.search("a"))
    }
}
