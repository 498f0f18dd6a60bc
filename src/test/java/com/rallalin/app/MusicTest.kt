/*
 * Drives the music tab end to end in Robolectric, against a local MusicStub backend, with
 * ShadowMediaPlayer standing in for the decoder. Each test starts from a granted launch and a
 * running panel made taller with the resize handle, with the stub's address saved through the UI
 * tab. Searches and URL lookups finish on other threads, so assertions wait with waitFor, while
 * playback time is advanced with the main looper's idleFor. After each test MusicPlayer is
 * released before the service and the stub stop.
 */
package com.rallalin.app

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.rallalin.app.music.MusicPlayer
import java.time.Duration
import music.MusicStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/** The music tab against the stub backend, with the stub's address saved in the UI tab. */
@RunWith(RobolectricTestRunner::class)
class MusicTest {
    private val host = Host()
    private lateinit var stub: MusicStub
    private lateinit var panel: View
    /** What the device's decoder makes of each url: 30 s of audio, ready at once. */
    private var decoded = MediaInfo(30_000, 0)

    @Before
    fun start() {
        stub = MusicStub(0)
        // The lambda reads the decoded field each time it is asked, so a test that reassigns
        // decoded before playback changes what the next song decodes to.
        ShadowMediaPlayer.setMediaInfoProvider { decoded }
        panel = host.startPanel(host.launch(granted = true).get())
        // The user drags the panel taller, so that the rows fit below a now-playing bar.
        val handle = panel.findViewById<View>(R.id.resize_handle)
        // A DOWN at (0,0) followed by a MOVE to (0,140) adds 140 px to the window's height and
        // leaves its width unchanged.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 140f, 0))
        panel.click(R.id.nav_ui)
        panel.findViewById<EditText>(R.id.api_input).setText(stub.address())
        panel.click(R.id.api_save)
        panel.click(R.id.nav_music)
    }

    @After
    fun stop() {
        // MusicPlayer is reached without an instance, so its playback is released explicitly
        // before the service is destroyed and the stub stops.
        MusicPlayer.release()
        host.stop()
        stub.stop()
    }

    private val rows get() = panel.findViewById<RecyclerView>(R.id.song_list)

    private fun search(keyword: String) {
        panel.findViewById<EditText>(R.id.search_input).setText(keyword)
        panel.click(R.id.search_btn)
    }

    private fun rowTexts(): List<String> {
        return (0 until rows.childCount).map { rows.getChildAt(it).text(R.id.song_title) + " | " + rows.getChildAt(it).text(R.id.song_artist) }
    }

    private fun play(row: Int, viewId: Int? = null) {
        val item = rows.getChildAt(row)
        if (viewId == null) item.performClick() else item.findViewById<View>(viewId).performClick()
    }

    /** Searches [keyword], taps the one row found and waits until it plays. */
    private fun playOnly(keyword: String) {
        search(keyword)
        // Waits for exactly one row whose lower-cased title contains the keyword, so a row left
        // from an earlier search is never tapped.
        waitFor { rows.childCount == 1 && rows.getChildAt(0).text(R.id.song_title).lowercase().contains(keyword) }
        play(0)
        waitFor { MusicPlayer.isPlaying }
    }

    @Test
    fun searchShowsRowsByButtonAndByKeyboardAction() {
        search("northern")
        waitFor { rows.childCount == 2 }
        // Neither title contains the keyword, so both hits come through the album, which the
        // artist line shows after " · ".
        assertEquals(listOf("Harbour Lights | Mira Chen · Northern Coast", "Paper Boats | Mira Chen / Kai Lun · Northern Coast"), rowTexts())

        val input = panel.findViewById<EditText>(R.id.search_input)
        input.setText("night TRAIN")
        // The keyboard's search action runs the same search as the button, and the mixed-case
        // "night TRAIN" still finds "Night Train".
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { rows.childCount == 1 }
        assertEquals(listOf("Night Train | Kai Lun"), rowTexts())
    }

    @Test
    fun noHitShowsNoResultAndABlankKeywordDoesNothing() {
        search("nothing like this")
        waitFor { panel.text(R.id.empty_hint) == host.app.getString(R.string.music_no_result) }
        // The hint is hidden by hand, so the check below shows that the blank search left it
        // untouched.
        panel.findViewById<View>(R.id.empty_hint).visibility = View.GONE
        search("   ")
        assertEquals(View.GONE, panel.findViewById<View>(R.id.empty_hint).visibility)
    }

    @Test
    fun tappingARowOrItsPlayMarkPlaysTheSong() {
        search("coast")
        waitFor { rows.childCount == 2 }
        play(0)
        waitFor { panel.text(R.id.np_title) == "Harbour Lights" }
        assertEquals("Mira Chen", panel.text(R.id.np_artist))
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.now_playing).visibility)
        waitFor { MusicPlayer.isPlaying }

        play(1, R.id.song_play)
        waitFor { panel.text(R.id.np_title) == "Paper Boats" }
        assertEquals("Mira Chen / Kai Lun", panel.text(R.id.np_artist))
    }

    @Test
    fun aSongWithoutUrlOrAPlayerErrorIsShown() {
        search("lost signal")
        waitFor { rows.childCount == 1 }
        play(0)
        waitFor { panel.text(R.id.empty_hint) == "无法获取播放链接" }

        // The next decode reports an error 1 s into playback. Its two codes appear in the panel's
        // error text once the clock has moved past that point.
        decoded.scheduleErrorAtOffset(1_000, 1, -1004)
        playOnly("harbour")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("播放错误: err 1/-1004", panel.text(R.id.empty_hint))
    }

    @Test
    fun playButtonPausesAndResumes() {
        // As on a device, a call that the player's state does not allow puts it in its error state.
        var preparing: ShadowMediaPlayer? = null
        // Each new player emulates a device's invalid-state errors. The last player created is
        // kept, so the test can wait until preparing has begun.
        ShadowMediaPlayer.setCreateListener { _, player ->
            player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
            preparing = player
        }
        // Preparing now takes 1 s, so np_play is pressed while the player is still preparing. The
        // player must still end up playing, with no error hint shown.
        decoded = MediaInfo(30_000, 1_000)
        search("harbour")
        waitFor { rows.childCount == 1 }
        play(0)
        waitFor { preparing != null }
        panel.click(R.id.np_play)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(MusicPlayer.isPlaying)
        assertEquals(View.GONE, panel.findViewById<View>(R.id.empty_hint).visibility)

        panel.click(R.id.np_play)
        assertEquals("▶", panel.text(R.id.np_play))
        assertTrue(!MusicPlayer.isPlaying)
        panel.click(R.id.np_play)
        assertEquals("‖", panel.text(R.id.np_play))
        assertTrue(MusicPlayer.isPlaying)
    }

    @Test
    fun seekBarSpansTheSongFollowsPlaybackAndSeeksWhenDragged() {
        playOnly("harbour")
        val seek = panel.findViewById<SeekBar>(R.id.np_seek)
        assertEquals(30_000, seek.max)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After 3 s on the looper's clock the bar has followed playback; the range leaves slack
        // for when progress updates are posted.
        assertTrue(seek.progress in 2_000..3_500)

        val now = SystemClock.uptimeMillis()
        val x = seek.width / 2f
        // A tap at the bar's horizontal middle maps to about half of the 30 s, which is why the
        // player's position is checked against 10 to 20 s.
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seek.height / 2f, 0))
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, seek.height / 2f, 0))
        idle()
        assertTrue(MusicPlayer.positionMs in 10_000..20_000)
    }

    @Test
    fun reopeningTheTabShowsTheSongThatPlays() {
        playOnly("雨")
        // Leaving the tab and coming back rebuilds the music page, which must restore the
        // now-playing bar for the song still playing.
        panel.click(R.id.nav_vuln)
        panel.click(R.id.nav_music)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.now_playing).visibility)
        assertEquals("雨后", panel.text(R.id.np_title))
        assertEquals("林澈", panel.text(R.id.np_artist))
        assertEquals(30_000, panel.findViewById<SeekBar>(R.id.np_seek).max)
        assertEquals("‖", panel.text(R.id.np_play))
    }
}
