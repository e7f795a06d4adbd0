// Stand-in for the IMA SDK's AdErrorEvent (an ad service, not served here).
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {
    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final Exception error;

    public AdErrorEvent(Exception error) {
        this.error = error;
    }

    /**
     * This stub returns an Exception; the IMA SDK's getError returns an AdError.
     */
    public Exception getError() {
        return error;
    }
}
