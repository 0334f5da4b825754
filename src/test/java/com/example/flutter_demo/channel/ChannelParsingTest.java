/*
 * Checks how channel strings are read. The install data's channel and any wake-up channelCode
 * become the external channel. The rpCode and muid parsed from it are stored in the
 * channel_code_helper preferences, with muid as a long. System properties supply the channel and
 * data that the install-data refresh returns here.
 */
package com.example.flutter_demo.channel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import com.example.flutter_demo.NativeApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelParsingTest {
    @Test
    public void hqChannelCodeComesFromJsonOrQueryAndRpCodeAndMuidFromTheChannel() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("channel_code_helper", Context.MODE_PRIVATE);
        // JSON without the key gives no hqChannelCode, even where a value looks like a query.
        System.setProperty("openinstall.channel", "X?rpCode=7&muid=12#y");
        System.setProperty("openinstall.data", "{\"note\":\"hqChannelCode=Q\"}");
        NativeApp app = new NativeApp();
        app.call("initOpenInstall");
        app.call("refreshInstallData");
        // rpCode 7 and muid 12 come from the query part, and the #y fragment is left out of muid.
        assertEquals("X?rpCode=7&muid=12#y", app.call("getExternalChannel"));
        assertEquals("7", prefs.getString("rpCode", null));
        assertEquals(12L, prefs.getLong("muid", 0));

        // A blank rpCode and a muid that is no number leave the stored ones.
        app.wakeUp("flutterdemo://open?channelCode=A%3FrpCode%3D%26muid%3Dabc");
        // %3F, %3D and %26 decode to ?, = and &, so the channelCode value itself carries a query.
        assertEquals("A?rpCode=&muid=abc", app.call("getExternalChannel"));
        assertEquals("7", prefs.getString("rpCode", null));
        assertEquals(12L, prefs.getLong("muid", 0));

        // A query-style hqChannelCode overrides channelCode; the last repeat wins and keeps a later "=".
        app.wakeUp("flutterdemo://open?channelCode=A&hqChannelCode=B&hqChannelCode=D%3Dx");
        assertEquals("D=x", app.call("getExternalChannel"));
    }
}
