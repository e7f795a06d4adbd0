// Stand-in for the Google Mobile Ads SDK's AdView (an ad service, not served here): it shows
// nothing, answers loadAd at once and keeps what it was asked to do for the example and tests.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private AdRequest lastRequest;
    private final List<String> lifecycle = new ArrayList<>();

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    /** What pause, resume and destroy were called, in order. */
    public List<String> getLifecycle() {
        return lifecycle;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        // Unlike the real AdView, which throws IllegalStateException when size or unit ID is unset
        // and loads asynchronously, this stub calls the listener at once.
        if (adUnitId == null || adSize == null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            adListener.onAdLoaded();
        }
    }

    public void pause() {
        lifecycle.add("pause");
    }

    public void resume() {
        lifecycle.add("resume");
    }

    public void destroy() {
        lifecycle.add("destroy");
    }
}
