// Stand-in for the IMA SDK's AdEvent (an ad service, not served here).
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {
    public enum AdEventType {
        /**
         * The stub has only this one type, while IMA's AdEventType has many.
         */
        ALL_ADS_COMPLETED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
