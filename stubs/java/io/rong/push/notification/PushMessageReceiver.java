// Stand-in for the Rong push SDK's PushMessageReceiver: a small working replacement of the client side, not the
// vendor's code. onReceive turns the broadcast's extras (pushType, a PushType name, RONG when absent; pushData,
// targetId, targetUserName, pushContent; for the state broadcast also action and resultCode) into the callback
// that the broadcast's action names.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? Bundle.EMPTY : intent.getExtras();
        PushType pushType = pushTypeOf(extras);
        PushNotificationMessage message = PushNotificationMessage.fromExtras(extras);
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ACTION_MESSAGE_ARRIVED:
                onNotificationMessageArrived(context, pushType, message);
                break;
            case ACTION_MESSAGE_CLICKED:
                onNotificationMessageClicked(context, pushType, message);
                break;
            case ACTION_THIRD_PARTY_PUSH_STATE:
                Object resultCode = extras.get("resultCode");
                onThirdPartyPushState(pushType, extras.getString("action"),
                        resultCode instanceof Number ? ((Number) resultCode).longValue() : 0L);
                break;
            default:
                break;
        }
    }

    static PushType pushTypeOf(Bundle extras) {
        String name = extras.getString("pushType");
        return name == null ? PushType.RONG : PushType.valueOf(name);
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType,
            PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType,
            PushNotificationMessage message);

    public abstract void onThirdPartyPushState(PushType pushType, String action, long resultCode);
}
