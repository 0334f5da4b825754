package io.agora.rte.extension.bytedance;

import io.agora.rtc2.RtcEngine;

/**
 * IExtension 接口
 * 定义了 setProperty 方法，用于设置扩展插件的属性
 */
public interface IExtension<T extends Enum<?>> {
    /**
     * 注入 RtcEngine
     * @param engine RtcEngine 实例
     */
    void injectRtcEngine(RtcEngine engine);

    /**
     * 获取扩展插件的名称
     * @return 扩展插件名称
     */
    String getExtensionName();

    /**
     * 设置扩展插件的属性
     * @param key 属性键
     * @param jsonValue 属性值，JSON 格式的字符串
     * @return RtcEngine 返回的结果
     */
    int setProperty(String key, String jsonValue);

    /**
     * 设置扩展插件的属性
     * @param key 属性键
     * @param jsonValue 属性值，JSON 格式的字符串
     * @return RtcEngine 返回的结果
     */
    int setProperty(T key, String jsonValue);
}
