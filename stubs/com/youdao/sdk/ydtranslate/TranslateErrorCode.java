// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    SERVICE_UNAVAILABLE("翻译服务不可用");

    private final String message;

    TranslateErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return name() + ": " + message;
    }
}
