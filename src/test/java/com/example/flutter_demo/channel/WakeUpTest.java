/*
 * A deep link in the launch intent is held until initOpenInstall. The external channel is empty
 * before init; after it, the link's hqChannelCode B wins over channelCode A. A later wake-up
 * carrying only C replaces it.
 */
package com.example.flutter_demo.channel;

import static org.junit.Assert.assertEquals;

import com.example.flutter_demo.NativeApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WakeUpTest {
    @Test
    public void aWakeUpBeforeInitIsQueuedThenConsumedAndALaterOneReplacesIt() {
        NativeApp app = new NativeApp(NativeApp.deepLink("flutterdemo://open?channelCode=A&hqChannelCode=B"));
        assertEquals("", app.call("getExternalChannel"));

        app.call("initOpenInstall");
        assertEquals("B", app.call("getExternalChannel"));

        app.wakeUp("flutterdemo://open?channelCode=C");
        assertEquals("C", app.call("getExternalChannel"));
    }
}
