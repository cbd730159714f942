package features.game.presentation.games

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.common.ui.game.list.GameItemMapper
import app.events.Event
import app.events.EventBus
import app.events.EventListener
import app.main.data.api.ApiEntryPoint
import app.main.data.api.GameApi
import com.google.gson.Gson
import com.innovation.gameofsongs.R
import dagger.hilt.android.EntryPointAccessors
import data.repository.ConfigsRepositoryImpl
import data.repository.SearchRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import songserver.SongServer

/** Stands in for the other version's Hilt activity, whose factory made the game list's view model. */
class GamesHostActivity : FragmentActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer {
                val api = EntryPointAccessors.fromApplication(this@GamesHostActivity, ApiEntryPoint::class.java).retrofit().create(GameApi::class.java)
                GameListViewModel(GameItemMapper(), SearchRepositoryImpl(api, cacheDir.resolve("games.json"), Gson()), ConfigsRepositoryImpl(api))
            }
        }
}

@RunWith(RobolectricTestRunner::class)
class GameListingFragmentTest {
    private val server = SongServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun listsTheFeaturedGameAndTheGamesAndAClickIsTrackedAndOpensTheGame() {
        val events = mutableListOf<Event>()
        EventBus.addListener(object : EventListener {
            override fun onEvent(event: Event) { events.add(event) }
        })
        val activity = Robolectric.buildActivity(GamesHostActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        nav.graph = nav.createGraph(startDestination = 1) { fragment<GameListingFragment>(1); fragment<Fragment>(R.id.navGameSongs) }
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcvGames)
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val rows = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Tiles Hop\nHop on the beat", "Tiles Hop", "Beat Blade", "Dancing Road"), rows)
        // nothing is purchased: the free-trial button shows
        assertEquals(View.VISIBLE, host.requireView().findViewById<View>(R.id.btnFreeTrial).visibility)
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(mapOf("game_id" to "game-2", "screen" to "GameList"), events.single { it.name == "game_selected" }.params)
        assertEquals(R.id.navGameSongs, nav.currentDestination!!.id)
        assertEquals("Beat Blade", nav.backStack.last().arguments!!.getString("gameName"))
    }
}
