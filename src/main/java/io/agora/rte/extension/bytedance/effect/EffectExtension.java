/*
 * Turns effect commands into JSON payloads and sends them to the RtcEngine as extension properties
 * named by PROPERTY_KEY. Each bef_ method puts its arguments under fixed field names. It then
 * passes through setProperty(PROPERTY_KEY), then setProperty(String), then
 * mRtcEngine.setExtensionProperty with the vendor literal and "Effect". injectRtcEngine must run
 * first; ExtensionManager.enableExtension does this. Until then mRtcEngine is null and any
 * setProperty call throws NullPointerException. A JSONException while building returns -2;
 * otherwise the engine's return code is passed back unchanged.
 */
package io.agora.rte.extension.bytedance.effect;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.IExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectExtension implements IExtension<EffectExtension.PROPERTY_KEY> {
    public static final String EXTENSION_NAME = "Effect";
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still produce
     * one instance.
     */
    private static EffectExtension instance;

    /**
     * Null until injectRtcEngine is called; every setProperty call dereferences it.
     */
    private RtcEngine mRtcEngine;

    /**
     * 获取 EffectExtension 单例实例
     * @return EffectExtension 实例
     */
    public static synchronized EffectExtension getInstance() {
        if (instance == null) {
            instance = new EffectExtension();
        }
        return instance;
    }

    private EffectExtension() { }

    @Override
    public String getExtensionName() {
        return EXTENSION_NAME;
    }

    @Override
    public void injectRtcEngine(RtcEngine engine) {
        mRtcEngine = engine;
    }

    @Override
    public int setProperty(String key, String jsonValue) {
        // The vendor literal here equals ExtensionManager.VENDOR_NAME, which enableExtension uses,
        // but this line does not reference that constant.
        return mRtcEngine.setExtensionProperty("ByteDance", getExtensionName(), key, jsonValue);
    }

    @Override
    public int setProperty(PROPERTY_KEY key, String jsonValue) {
        // getName supplies the lowercase property string, e.g. BEF_EFFECT_AI_INIT becomes
        // "bef_effect_ai_init".
        return setProperty(key.getName(), jsonValue);
    }

    public int bef_effect_ai_check_license(String licensePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("licensePath", licensePath);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_CHECK_LICENSE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON threw; a successful send returns from inside the
        // try.
        return -2;
    }

    public int bef_effect_ai_init(String modelPath, String deviceName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strModelDir", modelPath);
            jsonObject.put("deviceName", deviceName);
            // For modelPath "/m" and deviceName "d", the payload holds strModelDir "/m" and
            // deviceName "d" under key "bef_effect_ai_init".
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_INIT, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_composer_set_mode(int mode, int orderType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", mode);
            jsonObject.put("orderType", orderType);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_COMPOSER_SET_MODE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_set_orientation(EffectsSDKEffectConstants.Rotation rotation) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The rotation's id field, not the enum itself, is sent as the orientation value.
            jsonObject.put("orientation", rotation.id);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_ORIENTATION, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_composer_set_nodes(String[] nodes) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray nodeArray = new JSONArray();
            // A null array is sent as {"nodePaths":[]} rather than failing.
            if (nodes != null) {
                // Elements are appended in array order, e.g. {"a","b"} is sent as nodePaths
                // ["a","b"].
                for (String node : nodes) {
                    nodeArray.put(node);
                }
            }
            jsonObject.put("nodePaths", nodeArray);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_COMPOSER_SET_NODES, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_composer_update_node(String nodePath,
                                                  String key,
                                                  float value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nodePath", nodePath);
            // The key argument is sent under the field name nodeTag, not key.
            jsonObject.put("nodeTag", key);
            // The float is widened to double by put(String, double), so 0.1f is sent as
            // 0.10000000149011612; NaN or infinity makes put throw JSONException, giving -2.
            jsonObject.put("value", value);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_COMPOSER_UPDATE_NODE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_set_effect(String effectPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Effect and color filter both use the field strPath, so only the property key tells
            // the two commands apart.
            jsonObject.put("strPath", effectPath);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_EFFECT, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_set_color_filter_v2(String colorFilterPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strPath", colorFilterPath);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_COLOR_FILTER_V2, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_set_intensity(float fValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            // As with update_node, a NaN or infinite intensity makes put throw and the method
            // returns -2.
            jsonObject.put("fIntensity", fValue);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_INTENSITY, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Maps each command to the property string the engine receives; the constant name is the
     * uppercase form of that string.
     */
    public enum PROPERTY_KEY {
        BEF_EFFECT_AI_CHECK_LICENSE("bef_effect_ai_check_license"),
        BEF_EFFECT_AI_INIT("bef_effect_ai_init"),
        BEF_EFFECT_AI_COMPOSER_SET_MODE("bef_effect_ai_composer_set_mode"),
        BEF_EFFECT_AI_SET_ORIENTATION("bef_effect_ai_set_orientation"),
        BEF_EFFECT_AI_COMPOSER_SET_NODES("bef_effect_ai_composer_set_nodes"),
        BEF_EFFECT_AI_COMPOSER_UPDATE_NODE("bef_effect_ai_composer_update_node"),
        BEF_EFFECT_AI_SET_EFFECT("bef_effect_ai_set_effect"),
        BEF_EFFECT_AI_SET_COLOR_FILTER_V2("bef_effect_ai_set_color_filter_v2"),
        BEF_EFFECT_AI_SET_INTENSITY("bef_effect_ai_set_intensity"),
        ;

        private final String name;
        PROPERTY_KEY(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    //------------------------ 加载 Native 方法 ------------------------

    static {
        // Runs at class initialization, which ExtensionManager.getInstance triggers through
        // EffectExtension.getInstance.
        System.loadLibrary("effect");
    }
}
