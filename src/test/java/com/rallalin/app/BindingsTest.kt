/*
 * Inflates every generated view binding once under the app theme in Robolectric. A layout that no
 * longer matches its binding, or that fails to inflate with the theme's attributes, then fails
 * here rather than in the panel at run time. The test also checks that the api_input id keeps its
 * resource name.
 */
package com.rallalin.app

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.rallalin.app.databinding.ActivityMainBinding
import com.rallalin.app.databinding.ItemSongBinding
import com.rallalin.app.databinding.ItemVulnCardBinding
import com.rallalin.app.databinding.PageMusicBinding
import com.rallalin.app.databinding.PageUiBinding
import com.rallalin.app.databinding.PageVulnBinding
import com.rallalin.app.databinding.PanelRootBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayoutUnderTheAppTheme() {
        // This is the theme OverlayService uses, since the panel is inflated outside an activity.
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Sterling)
        val inflater = LayoutInflater.from(ctx)
        // bind throws when a view is missing or of another type, inflate when an id drifted.
        ActivityMainBinding.inflate(inflater)
        PanelRootBinding.inflate(inflater)
        PageMusicBinding.inflate(inflater)
        ItemSongBinding.inflate(inflater)
        PageUiBinding.inflate(inflater)
        PageVulnBinding.inflate(inflater)
        ItemVulnCardBinding.inflate(inflater)
        assertEquals("com.rallalin.app:id/api_input", ctx.resources.getResourceName(R.id.api_input))
    }
}
