// Stand-in for the Rong push SDK's RongBridgeActivity: a small working replacement of the client side, not the
// vendor's code. It is the page a vendor notification click opens: it hands the click (its extras as a
// PushNotificationMessage, pushType as in PushMessageReceiver) to the registered PushEventListener and finishes.
package io.rong.push.notification;

import android.app.Activity;
import android.os.Bundle;

import io.rong.push.PushEventListener;
import io.rong.push.RongPushClient;

public class RongBridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? Bundle.EMPTY : getIntent().getExtras();
        PushEventListener listener = RongPushClient.getPushEventListener();
        if (listener != null) {
            listener.onNotificationMessageClicked(this, PushMessageReceiver.pushTypeOf(extras),
                    PushNotificationMessage.fromExtras(extras));
        }
        finish();
    }
}
