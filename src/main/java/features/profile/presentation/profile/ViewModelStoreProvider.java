/*
 * Calls the owner producer on each invocation and returns that owner's ViewModelStore; the
 * producer's result must be a ViewModelStoreOwner or the cast fails.
 */
package features.profile.presentation.profile;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
	public final Function0 ownerProvider;

	public ViewModelStoreProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProvider = ownerProducer;
	}

	@Override
	public Object invoke() {
		return ((ViewModelStoreOwner) this.ownerProvider.invoke()).getViewModelStore();
	}
}
