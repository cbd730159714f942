package features.game.presentation.leaderboard;

import androidx.fragment.app.Fragment;

import r0.u.b.a;
import r0.u.c.k;

/**
 * Supplies this fragment as the owner whose view model store holds the leaderboard view model.
 */
public final class FragmentProvider extends k implements a {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
