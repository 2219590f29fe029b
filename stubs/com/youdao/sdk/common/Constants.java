// Stand-in for the Youdao translation SDK (com.youdao.sdk), written for this app: the service is not rebuilt, every lookup answers onError.
package com.youdao.sdk.common;

public class Constants {
    public static final String SOUND_OUTPUT_MP3 = "mp3";
    public static final String VOICE_BOY_UK = "boy_uk";
}
