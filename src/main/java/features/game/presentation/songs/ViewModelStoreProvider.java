/*
 * Supplies the ViewModelStore for a fragment's view model lazy. Selectors 0 and 1 both return the
 * host activity's store, so view models created through them live as long as the activity. Any
 * other selector throws a NullPointerException, and requireActivity throws if the fragment is not
 * yet attached.
 */
package features.game.presentation.songs;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    /**
     * Picks the branch in invoke and matches the selector given to the factory provider for the
     * same view model.
     */
    public final int selector;
    /**
     * Must be a Fragment, since invoke casts it before calling requireActivity.
     */
    public final Object owner;

    @Override
    public final Object invoke() {
        int which = selector;
        if (which != 0) {
            if (which != 1) {
                throw null;
            }
            ComponentActivity activity = ((Fragment) owner).requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ViewModelStore store = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
            return store;
        }
        ComponentActivity activity = ((Fragment) owner).requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(int which, Object owner) {
        super(0);
        selector = which;
        this.owner = owner;
    }
}
