/*
 * Holds state shared by the song screen and its tabs: the injected profile, two refresh signal
 * streams, the filtered song list, the index of the catalog's current song and a LiveData of song
 * states built from two StateFlows. The list, the index and the LiveData are lazies computed on
 * first read and then kept. The index is computed from the list, so both reflect the catalog as it
 * stood when each was first read.
 */
package features.game.presentation.songs;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.game.ui.songs.SongStateCombiner;
import app.game.ui.songs.state.SongState;
import app.profile.UserProfile;

import base.BaseViewModel;

import catalog.data.SongCatalog;
import catalog.data.games.Games;
import catalog.data.model.Song;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import ui.live.event.LiveEvent;

@HiltViewModel
public final class SongsSharedViewModel extends BaseViewModel {
    public final UserProfile userProfile;
    /**
     * A LiveEvent exposed read-only as refreshSignals, which is the field the fragment observes.
     */
    public final LiveEvent<Boolean> refreshSignal;
    public final LiveData<Boolean> refreshSignals;
    /**
     * Exposed read-only to callers as publishedSignals.
     */
    public final MutableLiveData<Boolean> mutableRefreshSignals;
    public final LiveData<Boolean> publishedSignals;
    public final MutableStateFlow<Map<String, SongState>> songsByCategory;
    public final MutableStateFlow<String> selectedCategory;
    public final Lazy filteredSongsLazy;
    public final Lazy currentTabIndexLazy;
    public final Lazy songsLiveDataLazy;

    @Inject
    public SongsSharedViewModel(UserProfile userProfile) {
        super();
        Intrinsics.checkNotNullParameter(userProfile, "userProfile");
        this.userProfile = userProfile;
        refreshSignal = new LiveEvent<>();
        refreshSignals = refreshSignal;
        mutableRefreshSignals = new MutableLiveData<>();
        publishedSignals = mutableRefreshSignals;
        // Starts as an empty map, and selectedCategory starts as null; both feed
        // songsLiveDataLazy.
        songsByCategory = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        selectedCategory = StateFlowKt.MutableStateFlow(null);
        filteredSongsLazy = LazyKt.lazy(SongListFilter.INSTANCE);
        // Position of the catalog's current song among the filtered songs, or -1
        final class CurrentTabIndexFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Iterator<Song> iterator = SongsSharedViewModel.this.getFilteredSongs().iterator();
                int index = 0;
                while (true) {
                    if (iterator.hasNext()) {
                        // Ids are compared with areEqual, which handles null ids; e.g. filtered
                        // songs a, b, c with current id b give index 1.
                        if (!Intrinsics.areEqual(iterator.next().getId(), SongCatalog.forGame(Games.CURRENT).getCurrentSongId())) {
                            index++;
                            continue;
                        }
                    } else {
                        // Reached when no song matched, such as when the filter removed the
                        // current song or the list is empty.
                        index = -1;
                    }
                    return index;
                }
            }

            public CurrentTabIndexFactory() {
                super(0);
            }
        }
        currentTabIndexLazy = LazyKt.lazy(new CurrentTabIndexFactory());
        final class SongsLiveDataFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                SongsSharedViewModel model = SongsSharedViewModel.this;
                MutableStateFlow<Map<String, SongState>> songs = model.songsByCategory;
                MutableStateFlow<String> category = model.selectedCategory;
                SongStateCombiner combiner = new SongStateCombiner(null);
                // combine emits only once both flows have a value, which StateFlows always do, so
                // the first emission comes right away and another follows each change to either
                // flow.
                return FlowLiveDataConversions.asLiveData(FlowKt.combine(songs, category, combiner),
                        ViewModelKt.getViewModelScope(SongsSharedViewModel.this).getCoroutineContext());
            }

            public SongsLiveDataFactory() {
                super(0);
            }
        }
        songsLiveDataLazy = LazyKt.lazy(new SongsLiveDataFactory());
    }

    /**
     * Returns the list cached by the lazy, so every caller gets the same result of the first
     * SongListFilter run.
     */
    public final List<Song> getFilteredSongs() {
        return (List) filteredSongsLazy.getValue();
    }
}
