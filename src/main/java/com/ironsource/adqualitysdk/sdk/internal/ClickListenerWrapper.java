package com.ironsource.adqualitysdk.sdk.internal;

import android.view.View;

public final class ClickListenerWrapper
        extends ListenerWrapper<View.OnClickListener>
        implements View.OnClickListener {

    public interface ClickHandler {
        void handleClick(ClickListenerWrapper wrapper, View view);
    }

    public static int lastSeq = 0, nextSeq = 1;
    public ClickHandler handler;

    public ClickListenerWrapper(View.OnClickListener listener, ClickHandler handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        int seq = lastSeq + 121;
        nextSeq = seq % 128;
        boolean even = seq % 2 == 0;

        try {
            if (even) {
                this.handler.handleClick(this, view);
                int n = 81 / 0;
            } else {
                this.handler.handleClick(this, view);
            }

        } catch (Throwable e) {
            ErrorReporter.report("ClickListenerWrapper", "onClick", e, false);
        }

        if (this.getListener() != null) {
            int seq2 = lastSeq + 43;
            nextSeq = seq2 % 128;
            int n2 = seq2 % 2;
            this.getListener().onClick(view);
        }
    }
}
