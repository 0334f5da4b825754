// Stand-in for the Rong push SDK's RongPushClient: a small working replacement of the client side, not the vendor's
// code. It keeps the registered event listener (which RongBridgeActivity hands clicks to) and the published config.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static volatile PushEventListener pushEventListener;
    private static volatile PushConfig pushConfig;

    public static void setPushEventListener(PushEventListener listener) {
        pushEventListener = listener;
    }

    public static PushEventListener getPushEventListener() {
        return pushEventListener;
    }

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
