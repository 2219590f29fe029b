// Stand-in for the update library's AppUpdateUtils (com.cretin.www.cretinautoupdatelibrary), written for this app.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.google.gson.Gson;

/** Offers an update when the given info names a newer version code than the installed one. */
public class AppUpdateUtils {
    static final String EXTRA_INFO = "update_download_info";
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private final UpdateConfig config = new UpdateConfig();

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    /** setCustomActivityClass here names the offer activity (a RootActivity). */
    public UpdateConfig getUpdateConfig() {
        return config;
    }

    /**
     * json: versionCode, isForceUpdate (1 = forced for the codes in hasAffectCodes, "a|b|"), downurl,
     * updateLog, optional md5Check. Starts the configured activity with the info when it is newer.
     */
    public void checkUpdate(String json) {
        Context context = application();
        if (context == null || config.getCustomActivityClass() == null) {
            Log.w("AppUpdateUtils", "no application or no offer activity configured");
            return;
        }
        DownloadInfo info = new Gson().fromJson(json, DownloadInfo.class);
        int installed = AppUtils.installedVersionCode(context);
        if (info == null || info.getVersionCode() <= installed) return;
        boolean affected = false;
        if (info.getHasAffectCodes() != null) {
            for (String code : info.getHasAffectCodes().split("\\|")) {
                affected |= code.trim().equals(String.valueOf(installed));
            }
        }
        info.setForceUpdateFlag(info.getIsForceUpdate() == 1 && affected);
        Intent intent = new Intent(context, config.getCustomActivityClass());
        intent.putExtra(EXTRA_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The running Application: the app never hands one in. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
