package features.game.presentation.songs;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import h0.r.x0;

import r0.u.b.a;
import r0.u.c.j;
import r0.u.c.k;

/**
 * Supplies the activity's ViewModelStore, so view models resolved through it are shared across the
 * activity's fragments.
 */
public final class ViewModelStoreProvider extends k implements a {
    public final int switching_field;
    public final Object $owner$delegate;

    @Override
    public final Object invoke() {
        int which = switching_field;
        if (which != 0) {
            if (which != 1) {
                // Any selector value other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            ComponentActivity activity = ((Fragment) $owner$delegate).requireActivity();
            j.b(activity, "requireActivity()");
            x0 store = activity.getViewModelStore();
            j.b(store, "requireActivity().viewModelStore");
            return store;
        }
        ComponentActivity activity = ((Fragment) $owner$delegate).requireActivity();
        j.b(activity, "requireActivity()");
        x0 store = activity.getViewModelStore();
        j.b(store, "requireActivity().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(int which, Object owner) {
        super(0);
        switching_field = which;
        $owner$delegate = owner;
    }
}
