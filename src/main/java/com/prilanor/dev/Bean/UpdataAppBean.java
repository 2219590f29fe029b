/*
 * Eight public fields with no accessors; the four ints read 0 and the four strings read null until
 * they are assigned.
 */
package com.prilanor.dev.Bean;

/**
 * 交给 AppUpdateUtils.checkUpdate 的升级信息
 */
public class UpdataAppBean {

    public int versionCode;
    public int isForceUpdate;
    public int preBaselineCode;
    public String versionName;
    public String downurl;
    public String updateLog;
    public String size;
    public String hasAffectCodes;
}
