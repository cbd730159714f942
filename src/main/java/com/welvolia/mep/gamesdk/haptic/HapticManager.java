/*
 * Singleton whose static entry point delegates to the instance, which performs a long-press haptic
 * effect on the view returned by CocosV2.getInstance().getView().
 */
package com.welvolia.mep.gamesdk.haptic;

import android.view.HapticFeedbackConstants;

import org.cocos2dx.lib.CocosV2;

public final class HapticManager  {
    public static final HapticManager INSTANCE = new HapticManager();

    private HapticManager() {
    }

    public static final void createHapticFeedback(int feedbackType) {
         INSTANCE.doHapticFeedback(feedbackType);
    }

    private final void doHapticFeedback(int feedbackType) {
        // The feedback type is ignored; every request uses the same effect.
        CocosV2.getInstance()
                .getView()
                .performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
