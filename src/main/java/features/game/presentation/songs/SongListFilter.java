/*
 * Builds the song list for the tabs by reading every song of the current game's catalog and
 * keeping them in catalog order, minus any the feature check below excludes. Each invoke makes a
 * new list; the view model caches one through a lazy.
 */
package features.game.presentation.songs;

import catalog.data.SongCatalog;
import catalog.data.games.Games;
import catalog.data.model.Song;
import catalog.features.Feature;
import catalog.features.Features;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SongListFilter extends Lambda implements Function0 {
    public static final SongListFilter INSTANCE = new SongListFilter();

    @Override
    public Object invoke() {
        Iterable songs = SongCatalog.forGame(Games.CURRENT).getSongs();
        ArrayList list = new ArrayList<>();
        for (Object item : songs) {
            Song song = (Song) item;
            // Monstercat songs are dropped while that feature is disabled
            if (!(!Features.isEnabled(Feature.Monstercat) && song.isMonstercat())) {
                list.add(item);
            }
        }
        return list;
    }

    public SongListFilter() {
        super(0);
    }
}
