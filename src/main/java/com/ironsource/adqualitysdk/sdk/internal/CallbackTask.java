/*
 * Runnable task with two modes: it either fires a stored completion callback or invokes a
 * FieldInfo function with its environment, scope and arguments.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

public final class CallbackTask extends AbstractTask {

    public List args;
    public FieldInfo function;
    public Environment env;
    public Scope scope;
    public ExpiringStorage.CompletionCallback callback;

    public CallbackTask(List args, FieldInfo function, Environment env, Scope scope) {
        this.args = args;
        this.function = function;
        this.env = env;
        this.scope = scope;
    }

    public CallbackTask(ExpiringStorage.CompletionCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onDone();
            return;
        }
        // The task itself is passed as the first argument during the call and removed afterwards,
        // so args must be mutable.
        args.add(0, this);
        function.invoke(env, scope, args);
        args.remove(0);
    }

}
