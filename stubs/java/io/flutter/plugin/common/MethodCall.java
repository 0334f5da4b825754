// Stand-in for the Flutter embedding's MethodCall: a plain stand-in of the Flutter host, not Flutter's code.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    /** Null, a Map (named arguments) or any other value. */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when there are no arguments; throws when the arguments are not a Map. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        // Flutter's MethodCall also reads keys from a JSONObject, where this stub throws.
        throw new ClassCastException("arguments are not a Map: " + arguments);
    }
}
