// Stand-in for the Rong push SDK's IPushPlugin (a vendor channel plugin): a small working replacement of the client
// side, not the vendor's code. No plugin ships here; RongPushPlugin skips the absent ones.
package io.rong.push;

import android.content.Context;

import io.rong.push.pushconfig.PushConfig;

public interface IPushPlugin {
    void initConfig(Context context, PushConfig.Builder builder);
}
