// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this app: the ad service is not rebuilt, no ad is ever served.
package com.bytedance.sdk.openadsdk;

/** One reason for hiding an ad. */
public class FilterWord {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
