package features.game.presentation.songs;

import a0.a.q2.d0;
import a0.a.q2.u;
import a0.a.q2.x_2;

import androidx.lifecycle.LiveData;

import app.game.ui.songs.SongStateCombiner;
import app.game.ui.songs.state.SongState;
import app.profile.UserProfile;
import app.util.Extensions;

import base.BaseViewModel;

import catalog.data.SongCatalog;
import catalog.data.games.Games;
import catalog.data.model.Song;

import h0.r.j0_2;
import h0.r.p;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import q.h.a.a;

import r0.f;
import r0.p.k;
import r0.u.c.j;

/**
 * State shared by the song screens of one activity: the filtered song list, the current song's tab
 * index and the song state per category.
 */
public final class SongsSharedViewModel extends BaseViewModel {
    public final UserProfile userProfile;
    public final a<Boolean> refreshSignal;
    public final LiveData<Boolean> refreshSignals;
    public final j0_2<Boolean> mutableRefreshSignals;
    public final LiveData<Boolean> publishedSignals;
    public final x_2<Map<String, SongState>> songsByCategory;
    public final x_2<String> selectedCategory;
    public final f filteredSongs$delegate;
    public final f currentTabIndex$delegate;
    public final f songsLiveData$delegate;

    public SongsSharedViewModel(UserProfile userProfile) {
        super();
        j.e(userProfile, "userProfile");
        this.userProfile = userProfile;
        refreshSignal = new a<>();
        // The same object is exposed as read-only LiveData.
        refreshSignals = refreshSignal;
        mutableRefreshSignals = new j0_2<>();
        publishedSignals = mutableRefreshSignals;
        songsByCategory = d0.a(k.h);
        // No category is selected at first.
        selectedCategory = d0.a(null);
        // The filtered list is built by SongListFilter.
        filteredSongs$delegate = Extensions.lazy(SongListFilter.INSTANCE);
        // Position of the catalog's current song among the filtered songs, or -1
        final class CurrentTabIndexFactory extends r0.u.c.k implements r0.u.b.a {
            @Override
            public Object invoke() {
                // Returns the position of the first filtered song whose id matches the catalog's
                // current song id. With ids [a, b, c] and current id b, the result is 1. An empty
                // list or no match gives -1.
                Iterator<Song> iterator = SongsSharedViewModel.this.getFilteredSongs().iterator();
                int index = 0;
                while (true) {
                    if (iterator.hasNext()) {
                        // The current song id is looked up again on every iteration.
                        if (!j.a(iterator.next().getId(), SongCatalog.forGame(Games.CURRENT).getCurrentSongId())) {
                            index++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    return index;
                }
            }

            public CurrentTabIndexFactory() {
                super(0);
            }
        }
        currentTabIndex$delegate = Extensions.lazy(new CurrentTabIndexFactory());
        final class SongsLiveDataFactory extends r0.u.c.k implements r0.u.b.a {
            @Override
            public Object invoke() {
                SongsSharedViewModel model = SongsSharedViewModel.this;
                x_2<Map<String, SongState>> songs = model.songsByCategory;
                x_2<String> category = model.selectedCategory;
                SongStateCombiner combiner = new SongStateCombiner(null);
                // Builds one stream from the latest songsByCategory and selectedCategory values,
                // merged by SongStateCombiner, and exposes it as LiveData.
                return p.a(Extensions.wrapFlow(new u(songs, category, combiner)),
                        h0.i.b.e.E(SongsSharedViewModel.this).y(), 0L, 2);
            }

            public SongsLiveDataFactory() {
                super(0);
            }
        }
        songsLiveData$delegate = Extensions.lazy(new SongsLiveDataFactory());
    }

    public final List<Song> getFilteredSongs() {
        return (List) filteredSongs$delegate.getValue();
    }
}
