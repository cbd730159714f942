package features.game.presentation.songs;

import com.innovation.gameofsongs.R;

import r0.u.b.l;
import r0.u.c.k;

/**
 * Back-stack predicate that matches only the navGameSongs destination.
 */
public final class IsSongsNavDestination extends k implements l {
    public static final IsSongsNavDestination INSTANCE = new IsSongsNavDestination();

    public IsSongsNavDestination() {
        super(1);
    }

    @Override
    public Object invoke(Object id) {
        // The argument must be a Number, or the cast throws ClassCastException.
        return ((Number) id).intValue() == R.id.navGameSongs;
    }
}
