// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.app;

public class LanguageUtils {

    /** The language with this Chinese name ("中文", "日文", ...); AUTO for any other name. */
    public static Language getLangByName(String name) {
        for (Language language : Language.values()) {
            if (language.getName().equals(name)) return language;
        }
        return Language.AUTO;
    }
}
