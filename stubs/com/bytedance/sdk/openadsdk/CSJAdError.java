// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this app: the ad service is not rebuilt, no ad is ever served.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
