// Stand-in for the IMA SDK's AdsLoader (an ad service, not served here): it fetches nothing and
// answers at once, with an error for an empty ad tag URL, else with a manager for the request.
package com.google.ads.interactivemedia.v3.api;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    /**
     * Listeners run before requestAds returns, whereas IMA answers later, after fetching the ad
     * tag.
     */
    public void requestAds(AdsRequest request) {
        if (request.adTagUrl == null || request.adTagUrl.isEmpty()) {
            AdErrorEvent event = new AdErrorEvent(new Exception("The ad tag URL is empty"));
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(event);
            }
            return;
        }
        AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(
                new AdsManager(request.adTagUrl, request.adDisplayContainer.player));
        for (AdsLoadedListener listener : loadedListeners) {
            listener.onAdsManagerLoaded(event);
        }
    }
}
