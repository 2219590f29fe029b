/*
 * Wraps the Bundle from a rewarded video's reward callback and reads fixed keys from it. A null
 * bundle is replaced by an empty one, so every getter then returns its default.
 */
package com.prilanor.dev.util.ttutil;

import android.os.Bundle;

/** Reads the extra info of a rewarded video's reward callback. */
public class RewardBundleModel {

    public static final String KEY_REWARD_NAME = "reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_propose";
    public static final String KEY_ERROR_CODE = "server_error_code";
    public static final String KEY_ERROR_MSG = "server_error_msg";

    private final Bundle extra;

    public RewardBundleModel(Bundle extra) {
        this.extra = extra == null ? new Bundle() : extra;
    }

    public String getRewardName() {
        return extra.getString(KEY_REWARD_NAME, "");
    }

    public int getRewardAmount() {
        // A missing key gives 0 for the numbers and "" for the strings, so a real 0 cannot be told
        // apart from an absent value.
        return extra.getInt(KEY_REWARD_AMOUNT);
    }

    /** The share of the full reward that the ad suggests giving. */
    public float getRewardPropose() {
        return extra.getFloat(KEY_REWARD_PROPOSE);
    }

    public int getServerErrorCode() {
        return extra.getInt(KEY_ERROR_CODE);
    }

    public String getServerErrorMsg() {
        return extra.getString(KEY_ERROR_MSG, "");
    }
}
