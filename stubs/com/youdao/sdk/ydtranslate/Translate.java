// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.ydtranslate;

import java.util.List;

public class Translate {
    private String speakUrl;
    private List<String> translations;

    public String getSpeakUrl() {
        return speakUrl;
    }

    public List<String> getTranslations() {
        return translations;
    }
}
