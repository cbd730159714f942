/*
 * Wraps one Fragment as a Kotlin Function0 whose invoke returns that same fragment on every call,
 * so it can be passed where a producer of a view model store owner is expected.
 */
package features.game.presentation.result;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Fragment invoke() {
        return this.fragment;
    }
}
