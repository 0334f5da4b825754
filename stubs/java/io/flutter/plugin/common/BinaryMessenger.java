// Stand-in for the Flutter embedding's BinaryMessenger: a plain stand-in of the Flutter host, not Flutter's code.
// Calls pass as MethodCall objects (no codec); the Dart side is whoever drives the DartExecutor.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the native handler for calls from Dart on a channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from native code to Dart on a channel. */
    void send(String channel, MethodCall call);
}
