package features.progression.presentation;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the progression screen's load signal, seeded with Unit so the first load runs as soon as
 * it is observed.
 */
public final class LoadSignalFactory extends Lambda implements Function0 {
    public static final LoadSignalFactory INSTANCE = new LoadSignalFactory();

    public LoadSignalFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData<>(Unit.INSTANCE);
    }
}
