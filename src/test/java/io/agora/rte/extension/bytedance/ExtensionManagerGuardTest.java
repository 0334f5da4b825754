/*
 * Checks that an ExtensionManager made on a fresh RtcEngine refuses work until initialize is
 * called. Both enableExtension and setProperty must throw a RuntimeException whose message is
 * exactly "Please init first!".
 */
package io.agora.rte.extension.bytedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.effect.EffectExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtensionManagerGuardTest {
    @Test public void refusesBeforeInitialize() {
        ExtensionManager manager = ExtensionManager.getInstance(new RtcEngine());
        assertEquals("Please init first!", assertThrows(RuntimeException.class,
                () -> manager.enableExtension(EffectExtension.getInstance(), true)).getMessage());
        assertEquals("Please init first!", assertThrows(RuntimeException.class,
                () -> manager.setProperty("key", "{}")).getMessage());
    }
}
