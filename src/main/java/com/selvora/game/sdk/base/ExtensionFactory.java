package com.selvora.game.sdk.base;

import android.content.Context;

import com.selvora.common.Log;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展组件工厂：按 assets 中的配置（名称=类名）创建扩展组件
 */
final class ExtensionFactory {
    private static final String EXTENSION_FILE_NAME = "yj_extension_config.properties";
    private static ExtensionFactory instance;

    private ExtensionFactory() {
    }

    static ExtensionFactory getInstance() {
        if (instance == null) {
            instance = new ExtensionFactory();
        }
        return instance;
    }

    Map<String, IExtensionComponent> init(Context context) {
        Map<String, IExtensionComponent> extensions = new HashMap<>();
        Map<String, String> configs = Utils.getAssetPropConfig(context, EXTENSION_FILE_NAME);
        if (configs == null) {
            return extensions;
        }
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            try {
                extensions.put(entry.getKey(), (IExtensionComponent) Class.forName(entry.getValue().trim()).newInstance());
            } catch (Exception e) {
                Log.e("load extension failed: " + entry.getValue());
            }
        }
        return extensions;
    }
}
