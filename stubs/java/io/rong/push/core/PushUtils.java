// Stand-in for the Rong push SDK's PushUtils: a small working replacement of the client side, not the vendor's code.
package io.rong.push.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class PushUtils {
    public static void setComponentStateDisabled(Context context, Class<?> component) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
