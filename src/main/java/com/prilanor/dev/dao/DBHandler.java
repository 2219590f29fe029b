/*
 * Builds a new xUtils DbUtils for the fixed database name at schema version DB_LEVER, creating a
 * fresh DaoConfig on every call rather than caching one.
 */
package com.prilanor.dev.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 操作本地数据库助手类
 */
public class DBHandler {

    public final static int DB_LEVER = 12;//版本号

    public static DbUtils getDbUtils(Context context) {
        DbUtils.DaoConfig mDaoConfig = new DbUtils.DaoConfig(context);
        mDaoConfig.setDbName("DB_ISPANISH");
        mDaoConfig.setDbVersion(DB_LEVER);
        DbUtils utils = DbUtils.create(mDaoConfig);
        return utils;
    }
}
