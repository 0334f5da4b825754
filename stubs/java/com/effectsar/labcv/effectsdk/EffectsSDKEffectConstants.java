package com.effectsar.labcv.effectsdk;

/**
 * Stand-in for the effect SDK's constants (the SDK is served nowhere): only Rotation, whose id
 * EffectExtension.bef_effect_ai_set_orientation sends to the engine. The id counts clockwise
 * quarter turns.
 */
public class EffectsSDKEffectConstants {
    public enum Rotation {
        ROTATE_0(0),
        ROTATE_90(1),
        ROTATE_180(2),
        ROTATE_270(3);

        public final int id;

        Rotation(int id) {
            this.id = id;
        }
    }
}
