// Stand-in for the Google Mobile Ads SDK's CustomEventInterstitialListener (an ad service, not
// served here): what a custom event tells the host.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();
}
