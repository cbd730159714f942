/*
 * Builds GosGameInfoView from an attribute set that carries its title, description and action
 * text. It checks that the binding shows those texts and that clicking btnPlay calls the listener.
 */
package features.game.presentation.component

import androidx.fragment.app.FragmentActivity
import com.innovation.gameofsongs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GosGameInfoViewTest {
    @Test
    fun showsTheTextsItsAttributesGiveAndItsActionRunsTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Robolectric builds the AttributeSet directly, so the custom attributes reach the view's
        // constructor without a layout file.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.gosTitle, "Tiles Hop")
            .addAttribute(R.attr.gosDescription, "Hop on the beat")
            .addAttribute(R.attr.gosActionText, "Play")
            .build()
        val view = GosGameInfoView(activity, attrs)
        val clicked = mutableListOf<Any>()
        view.setActionListener { clicked.add(it) }
        view.binding.btnPlay.performClick()

        assertEquals(listOf("Tiles Hop", "Hop on the beat", "Play"),
            listOf(view.binding.tvTitle.text, view.binding.tvDescription.text, view.binding.btnPlay.text).map { it.toString() })
        // The listener receives the clicked view, so exactly one entry, btnPlay itself, is
        // expected.
        assertEquals(listOf(view.binding.btnPlay), clicked)
    }
}
