// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.ydtranslate;

public class Translate {
    private String speakUrl;

    public String getSpeakUrl() {
        return speakUrl;
    }
}
