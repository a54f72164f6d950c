// Stand-in for the ad SDK's MediationSplashRequestInfo (the ad SDK is not served): the fallback
// network of a splash request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    private final String adnName;
    private final String appId;
    private final String adnSlotId;
    private final String appKey;

    public MediationSplashRequestInfo(String adnName, String appId, String adnSlotId, String appKey) {
        this.adnName = adnName;
        this.appId = appId;
        this.adnSlotId = adnSlotId;
        this.appKey = appKey;
    }
}
