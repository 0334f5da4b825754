/*
 * Checks that EffectExtension's bef_effect_ai_* wrappers reach the host engine through
 * ExtensionManager. RecordingEngine overrides the printing RtcEngine and keeps each call as
 * Arrays.toString of its arguments. A manager must be initialised and the effect enabled before a
 * wrapper runs. Each wrapper then shows up as one setExtensionProperty call, with provider
 * ByteDance, extension Effect, the wrapper's name as key and its arguments as JSON, compared as
 * whole text.
 */
package io.agora.rte.extension.bytedance;

import static org.junit.Assert.assertEquals;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants.Rotation;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.effect.EffectExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectExtensionTest {
    /** The host's engine, keeping each call that it receives. */
    static class RecordingEngine extends RtcEngine {
        /**
         * One entry per call, in call order; for example, record("ByteDance", "license", "{}")
         * adds "[ByteDance, license, {}]".
         */
        final List<String> received = new ArrayList<>();

        @Override public int enableExtension(String provider, String extension, boolean enable) {
            return record(provider, extension, enable);
        }

        @Override public int setExtensionProviderProperty(String provider, String key, String value) {
            return record(provider, key, value);
        }

        @Override public int setExtensionProperty(String provider, String extension, String key, String value) {
            return record(provider, extension, key, value);
        }

        private int record(Object... args) {
            received.add(Arrays.toString(args));
            // Answers 0 to every call, as the RtcEngine it overrides does; the first test expects
            // bef_effect_ai_init to return 0 as well.
            return 0;
        }
    }

    private final RecordingEngine engine = new RecordingEngine();
    private final EffectExtension effect = EffectExtension.getInstance();

    private ExtensionManager enabled() {
        ExtensionManager manager = ExtensionManager.getInstance(engine);
        manager.initialize(RuntimeEnvironment.getApplication());
        manager.enableExtension(effect, true);
        return manager;
    }

    @Test public void initialisesEnablesAndSendsProperties() {
        // setProperty goes out as a provider property with no extension name, hence the three-part
        // [ByteDance, license, {}].
        enabled().setProperty("license", "{}");
        assertEquals(0, effect.bef_effect_ai_init("/models", "Pixel"));
        // The model path's slash is expected escaped as \/ inside the JSON.
        assertEquals(Arrays.asList("[ByteDance, Effect, true]", "[ByteDance, license, {}]",
                "[ByteDance, Effect, bef_effect_ai_init, {\"strModelDir\":\"\\/models\",\"deviceName\":\"Pixel\"}]"),
                engine.received);
    }

    @Test public void eachWrapperSendsItsJson() {
        enabled();
        // Drops the record of the enable call, so the list holds only the wrapper calls.
        engine.received.clear();
        effect.bef_effect_ai_check_license("lic");
        effect.bef_effect_ai_composer_set_mode(1, 2);
        // ROTATE_90 is sent as its id, which the constant sets to 1.
        effect.bef_effect_ai_set_orientation(Rotation.ROTATE_90);
        effect.bef_effect_ai_composer_set_nodes(new String[] {"a", "b"});
        // A null array is expected as an empty nodePaths list, [] in the JSON.
        effect.bef_effect_ai_composer_set_nodes(null);
        effect.bef_effect_ai_composer_update_node("a", "smooth", 0.5f);
        effect.bef_effect_ai_set_effect("fx");
        effect.bef_effect_ai_set_color_filter_v2("cf");
        // 0.25 and 0.5 are exact in binary floating point, so they are expected to print as 0.25
        // and 0.5.
        effect.bef_effect_ai_set_intensity(0.25f);
        assertEquals(Arrays.asList(
                "[ByteDance, Effect, bef_effect_ai_check_license, {\"licensePath\":\"lic\"}]",
                "[ByteDance, Effect, bef_effect_ai_composer_set_mode, {\"mode\":1,\"orderType\":2}]",
                "[ByteDance, Effect, bef_effect_ai_set_orientation, {\"orientation\":" + Rotation.ROTATE_90.id + "}]",
                "[ByteDance, Effect, bef_effect_ai_composer_set_nodes, {\"nodePaths\":[\"a\",\"b\"]}]",
                "[ByteDance, Effect, bef_effect_ai_composer_set_nodes, {\"nodePaths\":[]}]",
                "[ByteDance, Effect, bef_effect_ai_composer_update_node, {\"nodePath\":\"a\",\"nodeTag\":\"smooth\",\"value\":0.5}]",
                "[ByteDance, Effect, bef_effect_ai_set_effect, {\"strPath\":\"fx\"}]",
                "[ByteDance, Effect, bef_effect_ai_set_color_filter_v2, {\"strPath\":\"cf\"}]",
                "[ByteDance, Effect, bef_effect_ai_set_intensity, {\"fIntensity\":0.25}]"),
                engine.received);
    }
}
