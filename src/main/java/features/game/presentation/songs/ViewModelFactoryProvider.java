/*
 * Supplies the ViewModelProvider.Factory for a fragment's activity-scoped view model lazy.
 * Selectors 0 and 1 both return the host activity's default factory, and any other selector throws
 * a NullPointerException. requireActivity throws if the fragment is not attached, so the view
 * model lazy must be read only after attachment.
 */
package features.game.presentation.songs;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    /**
     * Picks the branch in invoke; the fragment passes 0 for the shared view model and 1 for the
     * music view model.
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
            ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
            return factory;
        }
        ComponentActivity activity = ((Fragment) owner).requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }

    public ViewModelFactoryProvider(int which, Object owner) {
        super(0);
        selector = which;
        this.owner = owner;
    }
}
