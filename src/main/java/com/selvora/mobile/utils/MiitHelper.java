package com.selvora.mobile.utils;

/**
 * 移动安全联盟（MSA）设备标识的获取帮助类
 */
public class MiitHelper {

    /**
     * 设备标识获取完成的回调
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
