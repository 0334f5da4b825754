/*
 * Unlike Agora's abstract RtcEngine, which is obtained through create, this class is concrete, so
 * tests construct or subclass it directly.
 */
package io.agora.rtc2;

import java.util.Arrays;

/**
 * Stand-in for Agora's RtcEngine (an AAR whose native core cannot load on this JVM): a plain engine
 * with only the three members that the effect extension calls. Each call is printed with its
 * arguments and answers 0 (success). It prints through System.out rather than android.util.Log,
 * because Log needs Android's native runtime and so fails on the plain JVM that runs the example,
 * while System.out works there and under Robolectric alike.
 */
public class RtcEngine {
    public int enableExtension(String provider, String extension, boolean enable) {
        return received("enableExtension", provider, extension, enable);
    }

    public int setExtensionProviderProperty(String provider, String key, String value) {
        return received("setExtensionProviderProperty", provider, key, value);
    }

    public int setExtensionProperty(String provider, String extension, String key, String value) {
        return received("setExtensionProperty", provider, extension, key, value);
    }

    private int received(String method, Object... args) {
        String list = Arrays.toString(args);
        System.out.println("RtcEngine." + method + "(" + list.substring(1, list.length() - 1) + ")");
        return 0;
    }
}
