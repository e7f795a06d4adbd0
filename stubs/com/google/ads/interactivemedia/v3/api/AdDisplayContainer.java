// Stand-in for the IMA SDK's AdDisplayContainer (an ad service, not served here).
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
    VideoAdPlayer player;

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }

    public void setAdContainer(ViewGroup container) {
        // The stand-in draws no ad UI of its own into the container.
    }
}
