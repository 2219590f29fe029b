// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.app;

public enum Language {
    AUTO("自动"), CHINESE("中文"), ENGLISH("英文"), SPANISH("西班牙文"), JAPANESE("日文"), KOREAN("韩文"), FRENCH("法文");

    private final String name;

    Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
