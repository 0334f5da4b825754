/*
 * Drives the effect extension from a plain main method. It builds an engine and takes the manager
 * bound to it. It then tries enabling the extension once before initialize; if that throws a
 * RuntimeException, the message is printed and the run goes on. After initialize it enables the
 * same singleton again, sets one JSON property, and calls the effect methods in a fixed order,
 * with init first.
 */
import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.ExtensionManager;
import io.agora.rte.extension.bytedance.effect.EffectExtension;

/**
 * Does the host's part for the effect extension: it holds an engine (here the stand-in, which
 * prints each call it receives), initialises the manager, enables the effect extension and sets a
 * few effect properties. Run it with the README's command.
 */
public class EffectExtensionExample {
    public static void main(String[] args) {
        RtcEngine engine = new RtcEngine();
        ExtensionManager manager = ExtensionManager.getInstance(engine);
        try {
            manager.enableExtension(EffectExtension.getInstance(), true);
        } catch (RuntimeException e) {
            System.out.println("before initialize: " + e.getMessage());
        }
        // A plain JVM has no Android Context; the stand-in native library does not read it.
        manager.initialize(null);
        EffectExtension effect = EffectExtension.getInstance();
        manager.enableExtension(effect, true);
        manager.setProperty("example_key", "{\"on\":true}");
        effect.bef_effect_ai_init("/models", "Pixel");
        effect.bef_effect_ai_composer_set_nodes(new String[] {"a", "b"});
        // A null node list follows the two-node one, so both kinds of input reach the extension.
        effect.bef_effect_ai_composer_set_nodes(null);
        effect.bef_effect_ai_set_orientation(EffectsSDKEffectConstants.Rotation.ROTATE_90);
    }
}
