/*
 * Adapts a mediation custom-event interstitial to the IMA video SDK by handing the work to a
 * dialog fragment. requestInterstitialAd must run first: it builds the fragment and starts the ad
 * request. showInterstitial then asks that same fragment to start and display the loaded ad.
 */
package com.google.unity.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * The CustomEvent class for Android interstitial videos, using Google's IMA SDK.
 */
public class CustomEventIMA implements CustomEventInterstitial {
  private CustomEventIMADialogFragment mInterstitialDialog;

  @Override
  public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
      String adTagUrl, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
    // A missing or non-Activity context is reported as an invalid request and no fragment is
    // created, because the fragment needs an Activity for its views and fragment manager.
    if (context == null || !(context instanceof Activity)) {
      Log.w("SampleCustomEvent", "SampleCustomEventInterstitial requires an Activity context");
      listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
      return;
    }

    mInterstitialDialog = CustomEventIMADialogFragment.newInstance((Activity) context, listener);
    mInterstitialDialog.requestAds(adTagUrl);
  }

  @Override
  public void showInterstitial() {
    mInterstitialDialog.showInterstitial();
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }
}
