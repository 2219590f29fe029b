package com.prilanor.dev.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilanor.dev.ISpanishApplication;

/**
 * App settings and small caches in one SharedPreferences file of the application context. The
 * dialog times hold TimeUtils.date2String text, or "0" while never set.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return ISpanishApplication.getContext().getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    private static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    private static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** Base URL of the server ("http://127.0.0.1:PORT"), empty when the built-in hosts apply. */
    public static String getServerUrl() {
        return getString("server_url", "");
    }

    public static void setServerUrl(String url) {
        putString("server_url", url);
    }

    /** Address of the notice push (socket.io, "http://127.0.0.1:PORT"), empty when the built-in one applies. */
    public static String getSocketUrl() {
        return getString("socket_url", "");
    }

    /** Address of the invitation push (socket.io, "http://127.0.0.1:PORT"), empty when the built-in one applies. */
    public static String getPushUrl() {
        return getString("push_url", "");
    }

    public static String getLanguageId() {
        return getString("language_id", "");
    }

    public static void setLanguageId(String id) {
        putString("language_id", id);
    }

    public static String getSubjectId() {
        return getString("subject_id", "");
    }

    public static void setSubjectId(String id) {
        putString("subject_id", id);
    }

    public static void setUserId(String id) {
        putString("user_id", id);
    }

    public static String getTikuBrushTimeDialog() {
        return getString("tiku_brush_time", "0");
    }

    public static void setTikuBrushTimeDialog(String time) {
        putString("tiku_brush_time", time);
    }

    public static String getTikuBrushTimeDialog(String kid) {
        return getString("tiku_brush_time_" + kid, "0");
    }

    public static void setTikuBrushTimeDialog(String kid, String time) {
        putString("tiku_brush_time_" + kid, time);
    }

    public static String getReciteWordsTimeDialog() {
        return getString("recite_words_time", "0");
    }

    public static void setReciteWordsTimeDialog(String time) {
        putString("recite_words_time", time);
    }

    public static String getBackstageTimeDialog() {
        return getString("backstage_time", "0");
    }

    public static void setBackstageTimeDialog(String time) {
        putString("backstage_time", time);
    }

    public static String getAppScoreTimeDialog() {
        return getString("app_score_time", "0");
    }

    public static void setAppScoreTimeDialog(String time) {
        putString("app_score_time", time);
    }

    /** Set when a finished study asks for the rating prompt. */
    public static boolean isAppScore() {
        return getBoolean("app_score", false);
    }

    public static void setAppScore(boolean score) {
        putBoolean("app_score", score);
    }

    /** "1" while question ads are on. */
    public static String getBackquestionad() {
        return getString("backquestionad", "");
    }

    public static void setBackquestionad(String value) {
        putString("backquestionad", value);
    }

    /** 1 when the splash ad shows on return from the background. */
    public static int getadvertisingopen() {
        return sp().getInt("advertising_open", 0);
    }

    public static void setadvertisingopen(int open) {
        sp().edit().putInt("advertising_open", open).apply();
    }

    /** True until the first-start splash ad has run. */
    public static boolean isFirstIn() {
        return getBoolean("first_in", true);
    }

    public static void setisFirst(boolean first) {
        putBoolean("first_in", first);
    }

    /** True until the paper intro page has been shown. */
    public static boolean isFirstPage() {
        return getBoolean("first_page", true);
    }

    public static void setFirstPage(boolean first) {
        putBoolean("first_page", first);
    }

    public static boolean isIsenforce() {
        return getBoolean("isenforce", false);
    }

    public static void setIsenforce(boolean enforce) {
        putBoolean("isenforce", enforce);
    }

    public static boolean isTikuVip() {
        return getBoolean("tiku_vip", false);
    }

    public static void setTikuVip(boolean vip) {
        putBoolean("tiku_vip", vip);
    }

    public static boolean isTiKuExpire() {
        return getBoolean("tiku_expire", false);
    }

    public static void setTiKuExpire(boolean expire) {
        putBoolean("tiku_expire", expire);
    }

    public static boolean isTiKuOVerdue() {
        return getBoolean("tiku_overdue", false);
    }

    public static void setTiKuOVerdue(boolean overdue) {
        putBoolean("tiku_overdue", overdue);
    }

    /** Whether the user has accepted the privacy statement. */
    public static boolean getProtocol() {
        return getBoolean("protocol", false);
    }

    public static void setProtocol(boolean agreed) {
        putBoolean("protocol", agreed);
    }

    /** 0: the word page plays the word by itself. */
    public static int getPlayAudioWord() {
        return sp().getInt("play_audio_word", 0);
    }

    /** The last question bank reply, shown when the network fails. */
    public static String geTiku() {
        return getString("tiku", "");
    }

    public static void setTiku(String json) {
        putString("tiku", json);
    }

    /** The last "my" page reply, shown when the network fails. */
    public static String getMy() {
        return getString("my", "");
    }

    public static void setMy(String json) {
        putString("my", json);
    }

    public static boolean isWordCollect() {
        return getBoolean("word_collect", false);
    }

    public static void setWordCollect(boolean shown) {
        putBoolean("word_collect", shown);
    }

    public static boolean isWordUnknow() {
        return getBoolean("word_unknow", false);
    }

    public static void setWordUnknow(boolean shown) {
        putBoolean("word_unknow", shown);
    }

    public static void setWordMaster(boolean shown) {
        putBoolean("word_master", shown);
    }

    /** When the ad popup with this id was last closed or opened, in milliseconds. */
    public static void setTimeString(String adId, long millis) {
        sp().edit().putLong("ad_time_" + adId, millis).apply();
    }
}
