package features.game.presentation.songs;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import h0.r.w0;

import r0.u.b.a;
import r0.u.c.j;
import r0.u.c.k;

/**
 * Supplies the activity's default view-model factory. Selector values 0 and 1 give the same
 * result, one per view model.
 */
public final class ViewModelFactoryProvider extends k implements a {
    public final int switching_field;
    public final Object $owner$delegate;

    @Override
    public final Object invoke() {
        int which = switching_field;
        if (which != 0) {
            if (which != 1) {
                // Any other selector value throws a NullPointerException.
                throw null;
            }
            ComponentActivity activity = ((Fragment) $owner$delegate).requireActivity();
            j.b(activity, "requireActivity()");
            w0.b factory = activity.getDefaultViewModelProviderFactory();
            j.b(factory, "requireActivity().defaultViewModelProviderFactory");
            return factory;
        }
        ComponentActivity activity = ((Fragment) $owner$delegate).requireActivity();
        j.b(activity, "requireActivity()");
        w0.b factory = activity.getDefaultViewModelProviderFactory();
        j.b(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(int which, Object owner) {
        super(0);
        switching_field = which;
        $owner$delegate = owner;
    }
}
