package com.velsafen.sdk;

import java.util.HashMap;

/**
 * 获取当前用户偏好设置
 */
public interface GetUserSettingListener {

    /**
     * 返回结果
     */
    void onReceiveUserSettings(HashMap<String,String> params);

    /**
     * 返回错误信息
     */
    void onReceiveUserSettingsError(int getUserSettingsCode, String error);

}
