// Stand-in for the IMA SDK's VideoAdPlayer (an ad service, not served here): the player that the
// app hands the SDK.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
    interface VideoAdPlayerCallback {
        void onPlay();

        void onPause();

        void onEnded();
    }

    void playAd();

    void loadAd(String url);

    void stopAd();

    void pauseAd();

    void resumeAd();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);

    VideoProgressUpdate getAdProgress();
}
