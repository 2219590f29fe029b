// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this app: the ad service is not rebuilt, no ad is ever served.
package com.bytedance.sdk.openadsdk.mediation;

/** Mediation side of a loaded ad. */
public interface MediationManager {
    void destroy();
}
