package com.ironsource.adqualitysdk.sdk.internal;

import java.util.List;

public final class CallbackTask extends AbstractTask {

    public List args;
    public FieldInfo function;
    public Environment scope;
    public Scope context;
    public ExpiringStorage.CompletionCallback callback;

    public CallbackTask(List args, FieldInfo function, Environment scope, Scope context) {
        this.args = args;
        this.function = function;
        this.scope = scope;
        this.context = context;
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
        args.add(0, this);
        function.invoke(scope, context, args);
        args.remove(0);
    }

}
