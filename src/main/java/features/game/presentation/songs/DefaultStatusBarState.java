/*
 * Supplies the initial status bar state: each invoke creates a new MutableLiveData holding the
 * dark style, and the shared INSTANCE serves as a lazy initializer.
 */
package features.game.presentation.songs;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import statusbar.StatusBarStyle;

public final class DefaultStatusBarState extends Lambda implements Function0 {
    public static final DefaultStatusBarState INSTANCE = new DefaultStatusBarState();

    @Override
    public Object invoke() {
        return new MutableLiveData<>(StatusBarStyle.DarkStatusBar);
    }

    public DefaultStatusBarState() {
        super(0);
    }
}
