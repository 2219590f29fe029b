// Stand-in for the update library's update info (com.cretin.www.cretinautoupdatelibrary), written for this app.
package com.cretin.www.cretinautoupdatelibrary.model;

import java.io.Serializable;

/** Parsed from the update JSON (field names as the app's UpdataAppBean writes them). */
public class DownloadInfo implements Serializable {
    private int versionCode;
    private int isForceUpdate;
    private String downurl;
    private String updateLog;
    private String hasAffectCodes;
    private String md5Check;
    private boolean forceUpdateFlag;

    public int getVersionCode() {
        return versionCode;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getHasAffectCodes() {
        return hasAffectCodes;
    }

    public String getMd5Check() {
        return md5Check;
    }

    public boolean isForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public void setForceUpdateFlag(boolean forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
    }
}
