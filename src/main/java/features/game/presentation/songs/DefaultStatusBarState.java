package features.game.presentation.songs;

import h0.r.j0_2;

import r0.u.b.a;
import r0.u.c.k;

import statusbar.StatusBarStyle;

/**
 * Creates the initial status bar state, which always starts as DarkStatusBar.
 */
public final class DefaultStatusBarState extends k implements a {
    public static final DefaultStatusBarState INSTANCE = new DefaultStatusBarState();

    @Override
    public Object invoke() {
        return new j0_2<>(StatusBarStyle.DarkStatusBar);
    }

    public DefaultStatusBarState() {
        super(0);
    }
}
