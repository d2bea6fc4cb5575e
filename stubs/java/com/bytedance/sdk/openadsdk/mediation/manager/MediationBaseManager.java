// Stand-in for the ad SDK's mediation (com.bytedance.sdk.openadsdk, an ad service no registry
// serves): only the members this app calls. The mediation side of one loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    /** The stand-in serves every ad itself, as the SDK's own network, and earns nothing. */
    private static final String SDK_NAME = "pangle";
    private static final String ECPM = "0";

    private final String slotId;
    private boolean shown;

    public MediationBaseManager(String slotId) {
        this.slotId = slotId;
    }

    /** A loaded ad is ready until it has been shown once. */
    public boolean isReady() {
        return !shown;
    }

    /** Called by the stand-in ad when it goes on screen. */
    public void setShown() {
        shown = true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(SDK_NAME, "", slotId, ECPM);
    }
}
