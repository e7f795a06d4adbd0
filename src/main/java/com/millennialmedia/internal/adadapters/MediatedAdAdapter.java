/*
 * Lets the host give an adapter its space ID; the AdMob inline adapter in the tests uses it as the
 * ad unit ID.
 */
package com.millennialmedia.internal.adadapters;

/**
 * An adapter that takes its placement from the mediation info.
 */
public interface MediatedAdAdapter {
    class MediationInfo {
        public final String spaceId;

        public MediationInfo(String spaceId) {
            this.spaceId = spaceId;
        }
    }

    void setMediationInfo(MediationInfo info);
}
