// Stand-in for the ad SDK's mediation manager of a loaded ad (the ad SDK is not served; as no ad
// ever loads, nothing implements it).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
