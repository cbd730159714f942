/*
 * Predicate that takes a destination id as a Number and returns true only when it equals
 * navGameSongs; the fragment counts matching back stack entries with it.
 */
package features.game.presentation.songs;

import com.innovation.gameofsongs.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsSongsNavDestination extends Lambda implements Function1 {
    public static final IsSongsNavDestination INSTANCE = new IsSongsNavDestination();

    public IsSongsNavDestination() {
        super(1);
    }

    @Override
    public Object invoke(Object id) {
        return ((Number) id).intValue() == R.id.navGameSongs;
    }
}
