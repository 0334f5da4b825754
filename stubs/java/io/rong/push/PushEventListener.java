// Stand-in for the Rong push SDK's PushEventListener: a small working replacement of the client side, not the
// vendor's code. Parameters carry no nullness annotations, so Kotlin may override them as nullable or not.
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.pushconfig.PushConfig;

public interface PushEventListener {
    boolean preNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    void afterNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    void onThirdPartyPushState(PushType pushType, String action, long resultCode);

    void onTokenReceived(PushType pushType, String token);

    void onTokenReportResult(PushType reportType, int code, PushType finalType, String finalToken);

    /** Called with the config builder before it is built; the listener may still change it. */
    default void onPushConfigInitFinish(PushConfig.Builder builder) {}
}
