/*
 * Script-callable entry points that turn an argument list into a task, hand it to a ThreadUtils
 * scheduling or threading call, and return null. Each one goes through createTask, which either
 * reuses a task given as the first argument or wraps a FieldInfo and its arguments in a
 * CallbackTask. The delayed variants also read a delay through readLongArg.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.widget.ExpandableListView;

import java.util.List;

public final class CallbackFunctions extends ArgumentReader {

    /**
     * The same argument list feeds both createTask and readLongArg, so its second or third entry
     * can serve as the delay.
     */
    public final Object scheduleWithDelay(Scope scope, List<Object> args, Environment env) {
        ThreadUtils.postWorkerDelayed(createTask(scope, args, env), readLongArg(args));
        return null;
    }

    public final Object invokeChecked(final Scope scope, final List<Object> args, final Environment env) {
        ThreadUtils.runOffMainThread(createTask(scope, args, env));
        return null;
    }

    public final Object invokeSecond(final Scope scope, final List<Object> args, final Environment env) {
        ThreadUtils.postToMain(createTask(scope, args, env));
        return null;
    }

    /**
     * An AbstractTask already in first position is returned as is. Otherwise the first argument
     * must be a FieldInfo, and the task's arguments come from index 2 when there are more than two
     * entries, else from index 1.
     */
    public final AbstractTask createTask(final Scope scope, final List<Object> args, Environment env) {
        try {
            if (!hasArg(args, 0, AbstractTask.class)) {
                FieldInfo function = getArg(args, 0, FieldInfo.class);
                List<Object> taskArgs = args.size() > 2 ?
                        getList(args, 2) : getList(args, 1);
                return new CallbackTask(taskArgs, function, env, scope);
            }
            return getArg(args, 0, AbstractTask.class);
        } catch (Exception ex) {
            AdQualityLogger.logError(scope.getLogTag(),
                    getUserIdArray("", -ExpandableListView.getPackedPositionChild(0L)).intern(), ex);
        }

        return null;
    }

    // Delay from the second argument if it is an Integer, else from the third, else zero.
    public static long readLongArg(List<Object> args) {
        long delay = 0;
        // For example, [task, 500] yields 500, while [task, list, 250] passes over the non-Integer
        // second entry and yields 250.
        if (args.size() > 1 && hasArg(args, 1, Integer.class)) {
            delay = (Integer) getArg(args, 1, Integer.class);
        } else if (args.size() > 2) {
            delay = (Integer) getArg(args, 2, Integer.class);
        }
        return delay;
    }

    public final Object invokeFirst(final Scope scope, final List<Object> args, final Environment env) {
        ThreadUtils.runOnMainThread(createTask(scope, args, env));
        return null;
    }

    public final Object scheduleRepeating(Scope scope, List<Object> args, Environment env) {
        ThreadUtils.postDelayedTask(
                createTask(scope, args, env), readLongArg(args));
        return null;
    }

    public final Object executeTask(Scope scope, List<Object> args, Environment env) {
        ThreadUtils.execute(createTask(scope, args, env));
        return null;
    }

    public static long getUserIdProvider;

    static {
        getUserIdProvider = 7869264325823767809L;
    }

    // Decodes an obfuscated string constant.
    public static String getUserIdArray(String encryptedValue, int value) {
        char[] chars = null;
        if (encryptedValue != null) {
            chars = encryptedValue.toCharArray();
        }
        // CipherState2 keeps position and keyIndex in shared static fields that ConfigItem's
        // decoder also uses, so the lock stops concurrent calls from overwriting each other's loop
        // index.
        synchronized (CipherState2.lock) {
            chars = CipherState2.transform(getUserIdProvider, chars, value);
            CipherState2.position = 4;
            while (CipherState2.position < chars.length) {
                CipherState2.keyIndex = CipherState2.position - 4;
                chars[CipherState2.position] = (char)
                        (chars[CipherState2.position] ^ chars[CipherState2.position % 4] ^ CipherState2.keyIndex * getUserIdProvider);
                CipherState2.position++;
            }
            return new String(chars, 4, chars.length - 4);
        }
    }
}
