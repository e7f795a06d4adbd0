// Stand-in for the IMA SDK's AdsManager (an ad service, not served here): it plays the ad tag
// URL itself as the ad's media through the request's player, and reports ALL_ADS_COMPLETED when
// the player says the ad ended.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

public class AdsManager implements VideoAdPlayer.VideoAdPlayerCallback {
    private final String adTagUrl;
    private final VideoAdPlayer player;
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();

    AdsManager(String adTagUrl, VideoAdPlayer player) {
        this.adTagUrl = adTagUrl;
        this.player = player;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        // The stand-in raises no errors of its own once loaded.
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void init() {
        player.addCallback(this);
    }

    public void start() {
        player.loadAd(adTagUrl);
        player.playAd();
    }

    public void pause() {
        player.pauseAd();
    }

    public void resume() {
        player.resumeAd();
    }

    public void destroy() {
        player.stopAd();
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onEnded() {
        AdEvent event = new AdEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(event);
        }
    }
}
