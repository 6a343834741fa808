package com.prirerio.android.sdk;

/**
 * <p>
 *     提供获取参数的标准接口.
 * </p>
 * <p>
 *     CLPropertiesHolder
 * </p>
 */
public class CLPropertiesHolder {

    public String getDevicePlatform() {
        return "Android";
    }

    /**
     * 主机地址.
     * @return Host URL; the system property prirerio.host.url, when set, points it elsewhere.
     */
    public String getHostUrl() {
        return System.getProperty("prirerio.host.url", "https://gateway.example/pgw/api/v1/");
    }


    /**
     * 阅读器集合.
     * @return 前缀
     */
    public String[] getReaderNamePrefixes() {
        // Returns a new array on each call, so callers may change it. The first entry is the
        // literal text "null", not a null reference.
        return new String[]{
                "null",
                "iCMP",
                "PP",
                "CP100S",
                "CP100P"
        };
    }

    /**
     * 打印机集合
     * @return 前缀
     */
    public String[] getPrinterNamePrefixes() {
        // Same form as the reader list: a fresh array whose first entry is the text "null".
        return new String[]{
                "null",
                "AB",
                "DPP-2",
                "DPP-3",
                "FTP",
                "CP100P",
                "SIMPLYP"
        };
    }
}
