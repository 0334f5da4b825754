// Stand-in for Kwai's channel payload reader (TurboHelper): a small working replacement, not the vendor's code. It
// reads the channel written into the installed APK's zip comment, through the same reader as the Afexter stand-in.
package com.kwai.monitor.payload;

import android.content.Context;

import com.bianfeng.afext.Afexter;

public class TurboHelper {
    public static String getChannel(Context context) {
        return Afexter.readChannel(context.getApplicationInfo().sourceDir);
    }
}
