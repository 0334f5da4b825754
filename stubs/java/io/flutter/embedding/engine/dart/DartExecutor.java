// Stand-in for the Flutter engine's DartExecutor: a plain stand-in of the Flutter host, not Flutter's code. No Dart
// runs here: the host that plays the Dart side delivers calls through dispatch and hears native calls through its
// DartSide.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side: hears every call that native code sends to Dart. */
    public interface DartSide {
        void onNativeCall(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartSide dartSide;

    public BinaryMessenger getBinaryMessenger() {
        // Returns itself; Flutter's DartExecutor returns a separate wrapping messenger.
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        if (dartSide != null) dartSide.onNativeCall(channel, call);
    }

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    /** Delivers a call from Dart to the handler registered for the channel; no handler answers notImplemented. */
    public void dispatch(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }
}
