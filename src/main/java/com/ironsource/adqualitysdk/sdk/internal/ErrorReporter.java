package com.ironsource.adqualitysdk.sdk.internal;

import android.util.Log;

/** Reports an error caught inside the SDK: it is logged. */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(String tag, String message, Throwable error, boolean send) {
        Log.e(tag, message, error);
    }
}
