/*
 * Routes log calls through a few core methods that read the shared AdQualityConfig: when logging
 * is enabled the message is built with the primary tag, and when it is off some paths still build
 * it with the level tag if the configured ISAdQualityLogLevel allows it. The convenience overloads
 * fill in defaults (the same tag twice, a null throwable or value, a force flag) and delegate to
 * logInfoFull, logErrorFull, logVerboseFull or logObjectFull. buildMessage puts a prefix in front
 * of the text, and that prefix is decoded from encodedChars under a shared lock. Two static
 * counters are rewritten on every call, and their parity picks branches, so each call changes
 * which branches later calls take.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;

/**
 * Logging utility that builds log messages according to the configured log level.
 */
public final class AdQualityLogger {
    // Counters that drive the control-flow branches of this class.
    public static int flowCounter;
    /**
     * flowToggle starts at 1 and flowCounter at 0; each step adds an odd constant to one counter
     * and stores the result mod 128 in the other, so both stay within 0..127 and the stored value
     * has the opposite parity of its source.
     */
    public static int flowToggle = 1;

    /**
     * Read at offset + i by decode, so every offset and length passed in must stay inside this
     * array.
     */
    public static char[] encodedChars = {};
    /**
     * Multiplied by each character's position and XORed into it during decode.
     */
    public static long cipherKey = -1824991615592579264L;

    /**
     * Builds the message with the tag only while logging is enabled and never consults the log
     * level, so with logging off there is no fallback path.
     */
    public static void printUnfiltered(String tag, String message) {
        int i = flowToggle + 39;
        flowCounter = i % 128;
        if (isLoggingEnabled()) {
            int i2 = flowCounter + 41;
            flowToggle = i2 % 128;
            boolean trap = i2 % 2 == 0;
            buildMessage(tag);
            if (trap) {
                throw null;
            }
            int i4 = flowCounter + 11;
            flowToggle = i4 % 128;
        }
        int i2 = flowCounter + 57;
        flowToggle = i2 % 128;
    }

    /**
     * Reads the level from the AdQualityConfig singleton on every call, so a level change applies
     * to the next log call.
     */
    public static ISAdQualityLogLevel getLogLevel() {
        int i = flowToggle + 49;
        flowCounter = i % 128;
        ISAdQualityLogLevel logLevel = AdQualityConfig.getInstance().getLogLevel();
        int i2 = flowToggle + 41;
        flowCounter = i2 % 128;
        return logLevel;
    }

    /**
     * Decodes a string from the encoded character table.
     */
    public static String decode(int length, char key, int offset) {
        // The loop index lives in the shared CharCipherState, so the lock keeps concurrent decodes
        // from advancing each other's index; each output char is key XOR encodedChars[offset + i]
        // XOR i * cipherKey, cut down to 16 bits.
        synchronized (CharCipherState.lock) {
            char[] c = new char[length];
            CharCipherState.index = 0;
            while (CharCipherState.index < c.length) {
                c[CharCipherState.index] = (char) (key ^ encodedChars[offset + CharCipherState.index] ^ CharCipherState.index * cipherKey);
                CharCipherState.index++;
            }
            return new String(c);
        }
    }

    /**
     * With logging on, the message is built with tag; otherwise levelTag is built only when force
     * is set and the level allows INFO, so logInfo, which passes false, builds nothing while
     * logging is off.
     */
    public static void logInfoFull(String tag, String levelTag, String message, boolean force) {
        int i = flowToggle + 101;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            if (isLoggingEnabled()) {
                int i3 = flowToggle + 95;
                flowCounter = i3 % 128;
                buildMessage(tag);
                return;
            }
            if (force && getLogLevel().shouldPrintLog(ISAdQualityLogLevel.INFO)) {
                buildMessage(levelTag);
            }
            int i3 = flowCounter + 91;
            flowToggle = i3 % 128;
            return;
        }
        isLoggingEnabled();
        throw null;
    }

    /**
     * showDetail is the parity of the counter step just taken, so whether logObjectFull's DEBUG
     * fallback applies changes from call to call.
     */
    public static void logDebugFull(String tag, String levelTag, String message, Object value) {
        int i = flowCounter + 43;
        flowToggle = i % 128;
        logObjectFull(tag, levelTag, message, value, i % 2 != 0);
    }

    /**
     * Same shape as logInfoFull but checked against ERROR; message and throwable are accepted, but
     * only tag or levelTag is passed to buildMessage.
     */
    public static void logErrorFull(String tag, String levelTag, String message, Throwable throwable, boolean force) {
        int i = flowToggle + 3;
        flowCounter = i % 128;
        boolean enabled = isLoggingEnabled();
        if (i % 2 != 0) {
            int trap = 66 / 0;
        }
        if (enabled) {
            buildMessage(tag);
            int i1 = flowCounter + 101;
            flowToggle = i1 % 128;
            if (i1 % 2 != 0) {
                return;
            }
            throw null;
        }
        if (force) {
            int i1 = flowToggle + 35;
            flowCounter = i1 % 128;
            if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.ERROR)) {
                buildMessage(levelTag);
            }
        }
    }

    /**
     * Reads the enabled flag from AdQualityConfig on each call; every logging path tests it before
     * any level check.
     */
    public static boolean isLoggingEnabled() {
        int i = flowToggle + 107;
        flowCounter = i % 128;
        boolean isLoggingEnabled = AdQualityConfig.getInstance().isLoggingEnabled();
        int i2 = flowCounter + 17;
        flowToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return isLoggingEnabled;
        }
        throw null;
    }

    /**
     * Color.blue(0) is 0, so decode is asked for a 22-character prefix; interning lets repeated
     * calls share one prefix String, and the given text follows it.
     */
    public static String buildMessage(String message) {
        String builtMessage = new StringBuilder()
                .append(decode(22 - Color.blue(0), (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 14676),
                        1 - (android.os.Process.myPid() >> 22)).intern())
                .append(message)
                .toString();
        int i = flowToggle + 85;
        flowCounter = i % 128;
        return builtMessage;
    }

    /**
     * Takes no force flag: with logging off, the VERBOSE level check alone decides whether
     * levelTag is built.
     */
    public static void logVerboseFull(String tag, String levelTag, String message) {
        int i = flowCounter + 27;
        flowToggle = i % 128;
        if (i % 2 != 0) {
            if (!isLoggingEnabled()) {
                if (getLogLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
                    int i1 = flowCounter + 27;
                    flowToggle = i1 % 128;
                    buildMessage(levelTag);
                }
                return;
            }
            buildMessage(tag);
            return;
        }
        isLoggingEnabled();
        throw null;
    }

    /**
     * Passes a null value, so logObjectFull skips the value concatenation.
     */
    public static void logDebug(String tag, String message) {
        int i = flowCounter + 65;
        flowToggle = i % 128;
        boolean trap = i % 2 == 0;
        logDebugFull(tag, tag, message, null);
        if (!trap) {
            return;
        }
        throw null;
    }

    /**
     * With a null value and showDetail false, nothing is built unless logging is enabled.
     */
    public static void logPlain(String tag, String message) {
        int i = flowCounter + 125;
        flowToggle = i % 128;
        boolean trap = i % 2 == 0;
        logObject(tag, message, null);
        if (!trap) {
            return;
        }
        throw null;
    }

    public static void logVerbose(String tag, String message) {
        int i = flowToggle + 51;
        flowCounter = i % 128;
        logVerboseFull(tag, tag, message);
        int i2 = flowToggle + 5;
        flowCounter = i2 % 128;
    }

    /**
     * Replaces the throwable with null and keeps the caller's force flag.
     */
    public static void logErrorMessage(String tag, String levelTag, String message, boolean force) {
        int i = flowToggle + 93;
        flowCounter = i % 128;
        logErrorFull(tag, levelTag, message, null, force);
        int i2 = flowToggle + 107;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int trap = 60 / 0;
        }
    }

    /**
     * Delegates with a null throwable; the three-argument overload then sets force from counter
     * parity.
     */
    public static void logException(String tag, String message) {
        int i = flowToggle + 99;
        flowCounter = i % 128;
        boolean trap = i % 2 != 0;
        logException(tag, message, null);
        if (trap) {
            int zeroDivision = 99 / 0;
        }
    }

    /**
     * Passes force as true, so with logging off an ERROR-permitting level still builds levelTag.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        int i = flowToggle + 99;
        flowCounter = i % 128;
        logErrorFull(tag, tag, message, throwable, true);
        int i2 = flowToggle + 113;
        flowCounter = i2 % 128;
    }

    /**
     * Adds a null throwable, then follows the forced ERROR path of the three-argument overload.
     */
    public static void logError(String tag, String message) {
        int i = flowToggle + 97;
        flowCounter = i % 128;
        logError(tag, message, null);
        int i2 = flowCounter + 91;
        flowToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        throw null;
    }

    public static void logInfo(String tag, String message) {
        int i = flowCounter + 105;
        flowToggle = i % 128;
        logInfoFull(tag, tag, message, false);
        int i2 = flowCounter + 61;
        flowToggle = i2 % 128;
    }

    /**
     * Unlike logInfo, force here is the parity of the counter step, so the INFO fallback applies
     * only on some calls.
     */
    public static void logInfoMessage(String tag, String message) {
        int i = flowToggle + 57;
        flowCounter = i % 128;
        logInfoFull(tag, tag, message, i % 2 == 0);
        int i1 = flowCounter + 89;
        flowToggle = i1 % 128;
        if (i1 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * force is taken from counter parity rather than from the caller, and tag is used for both
     * tags.
     */
    public static void logException(String tag, String message, Throwable throwable) {
        int i = flowToggle + 5;
        flowCounter = i % 128;
        logErrorFull(tag, tag, message, throwable, i % 2 != 0);
    }

    /**
     * Goes through logErrorMessage, which drops the throwable slot while keeping this force flag.
     */
    public static void logError(String tag, String message, boolean force) {
        int i = flowCounter + 93;
        flowToggle = i % 128;
        boolean trap = i % 2 == 0;
        logErrorMessage(tag, tag, message, force);
        if (!trap) {
            return;
        }
        throw null;
    }

    /**
     * showDetail is false, so the DEBUG fallback is skipped and, with logging off, nothing is
     * built.
     */
    public static void logObject(String tag, String message, Object value) {
        int i = flowToggle + 107;
        flowCounter = i % 128;
        logObjectFull(tag, tag, message, value, false);
        int i2 = flowCounter + 71;
        flowToggle = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Forwards all arguments unchanged, with tag used as levelTag.
     */
    public static void logError(String tag, String message, Throwable throwable, boolean force) {
        int i = flowCounter + 41;
        flowToggle = i % 128;
        boolean trap = i % 2 == 0;
        logErrorFull(tag, tag, message, throwable, force);
        if (!trap) {
            int i2 = flowToggle + 65;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int zeroDivision = 55 / 0;
            }
            return;
        }
        throw null;
    }

    public static void logUnfiltered(String tag, String message) {
        int i = flowToggle + 27;
        flowCounter = i % 128;
        boolean trap = i % 2 != 0;
        printUnfiltered(tag, message);
        if (!trap) {
            int i2 = flowToggle + 31;
            flowCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int zeroDivision = 83 / 0;
            }
            return;
        }
        throw null;
    }

    /**
     * Uses tag as levelTag; logDebugFull makes the showDetail choice.
     */
    public static void logDebugResult(String tag, String message, Object value) {
        int i = flowToggle + 125;
        flowCounter = i % 128;
        boolean trap = i % 2 != 0;
        logDebugFull(tag, tag, message, value);
        if (!trap) {
            int i2 = flowCounter + 61;
            flowToggle = i2 % 128;
            return;
        }
        throw null;
    }

    /**
     * With logging enabled the message is built with tag; with it off, levelTag is built only when
     * showDetail is true and the level allows DEBUG, and showDetail false returns without
     * building.
     */
    public static void logObjectFull(String tag, String levelTag, String message, Object value, boolean showDetail) {
        int i = flowCounter + 5;
        flowToggle = i % 128;
        if (i % 2 == 0) {
            int trap = 65 / 0;
        }
        // The message with the value appended is built but not used.
        if (value != null) {
            // Color.argb(0, 0, 0, 0) is 0, so one decoded character separates the message from
            // value.toString().
            new StringBuilder().append(message)
                    .append(decode(Color.argb(0, 0, 0, 0) + 1,
                            (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 3099),
                            android.os.Process.getGidForName("") + 1).intern())
                    .append(value.toString());
        }
        if (!isLoggingEnabled()) {
            if (showDetail) {
                int i1 = flowCounter + 75;
                flowToggle = i1 % 128;
                if (i1 % 2 != 0) {
                    if (!getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG)) {
                        return;
                    }
                } else {
                    boolean shouldPrint = getLogLevel().shouldPrintLog(ISAdQualityLogLevel.DEBUG);
                    int trap = 73 / 0;
                    if (!shouldPrint) {
                        return;
                    }
                }
                buildMessage(levelTag);
            }
            return;
        }
        int i1 = flowToggle + 91;
        flowCounter = i1 % 128;
        buildMessage(tag);
    }
}
