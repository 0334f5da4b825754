// Stand-in for VasDolly's channel reader: a small working replacement, not the vendor's code. It reads the channel
// written into the installed APK's zip comment, through the same zip-comment reader as the Afexter stand-in.
package com.tencent.vasdolly.helper;

import android.content.Context;

import com.bianfeng.afext.Afexter;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        // Reads the zip comment only; VasDolly also reads channels from its V2 signing block.
        return Afexter.readChannel(context.getApplicationInfo().sourceDir);
    }
}
