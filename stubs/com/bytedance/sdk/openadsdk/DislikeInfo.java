// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this app: the ad service is not rebuilt, no ad is ever served.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** The reasons a user may give for hiding an ad. */
public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
