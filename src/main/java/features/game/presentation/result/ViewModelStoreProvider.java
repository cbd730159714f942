/*
 * When invoked, returns a ViewModelStore chosen by type. Type 0 treats owner as a Fragment and
 * returns its activity's store, so view models are shared across that activity. Type 1 treats
 * owner as a Function0, calls it, and returns the store of the ViewModelStoreOwner it yields, as
 * GameResultFragment does with FragmentProvider. Any other type throws.
 */
package features.game.presentation.result;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final int type;
    public final Object owner;

    public ViewModelStoreProvider(int type, Object owner) {
        super(0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        switch (this.type) {
            case 0:
                ComponentActivity activity = ((Fragment) this.owner).requireActivity();
                return activity.getViewModelStore();
            case 1:
                return ((ViewModelStoreOwner) ((Function0) this.owner).invoke()).getViewModelStore();
            default:
                throw null;
        }
    }
}
