// Stand-in for the Rong push SDK's PushNotificationMessage: a small working replacement of the client side, not the
// vendor's code. It is read from the extras of a push broadcast or of a RongBridgeActivity launch:
// pushData, targetId, targetUserName, pushContent.
package io.rong.push.notification;

import android.os.Bundle;

public class PushNotificationMessage {
    private final String pushData;
    private final String targetId;
    private final String targetUserName;
    private final String pushContent;

    private PushNotificationMessage(Bundle extras) {
        Bundle e = extras == null ? Bundle.EMPTY : extras;
        pushData = e.getString("pushData");
        targetId = e.getString("targetId");
        targetUserName = e.getString("targetUserName");
        pushContent = e.getString("pushContent");
    }

    static PushNotificationMessage fromExtras(Bundle extras) {
        return new PushNotificationMessage(extras);
    }

    public String getPushData() {
        return pushData;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
