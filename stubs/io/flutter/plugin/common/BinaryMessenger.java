// Stand-in for the Flutter embedding's messenger (io.flutter is not served here): it keeps one handler per
// channel and lets a run or a test act as the Dart side.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    /** The Dart side: answers what the program sends to Dart. */
    public interface DartSide {
        void onMethodCall(String channel, MethodCall call, MethodChannel.Result result);
    }

    /** A call that the program made to Dart. */
    public static final class SentCall {
        public final String channel;
        public final MethodCall call;

        SentCall(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final List<SentCall> sent = new ArrayList<>();
    private volatile DartSide dartSide;

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void send(String channel, MethodCall call, MethodChannel.Result result) {
        synchronized (sent) {
            sent.add(new SentCall(channel, call));
        }
        DartSide side = dartSide;
        if (side != null) {
            side.onMethodCall(channel, call, result != null ? result : new MethodChannel.Result() {
                @Override public void success(Object value) { }
                @Override public void error(String code, String message, Object details) { }
                @Override public void notImplemented() { }
            });
        } else if (result != null) {
            result.notImplemented();
        }
    }

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** What the program has sent to Dart so far, oldest first. */
    public List<SentCall> sentCalls() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Calls the program's handler of a channel as Dart would; false when nothing handles the channel. */
    public boolean callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }
}
