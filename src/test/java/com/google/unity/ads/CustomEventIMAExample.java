/*
 * Runs under Robolectric and prints each step instead of asserting. The listener calls
 * showInterstitial from within onAdLoaded. The main looper is drained so that the dialog fragment
 * exists before it is looked up by its tag, and the first child of the fragment's view is taken as
 * the VideoView. Playback end is then driven by hand through the shadow.
 */
package com.google.unity.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Does the host's part: requests an interstitial, shows it once loaded and lets the video end.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEventIMAExample {
  @Test
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final CustomEventIMA customEvent = new CustomEventIMA();
    customEvent.requestInterstitialAd(activity, new CustomEventInterstitialListener() {
      @Override
      public void onAdLoaded() {
        System.out.println("onAdLoaded");
        customEvent.showInterstitial();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        System.out.println("onAdFailedToLoad " + errorCode);
      }

      @Override
      public void onAdOpened() {
        System.out.println("onAdOpened");
      }

      @Override
      public void onAdClosed() {
        System.out.println("onAdClosed");
      }
    }, "https://ads.example.com/interstitial.mp4", null, null);
    // Runs the work posted to the main thread, so the fragment transaction from showing has been
    // applied before findFragmentByTag.
    shadowOf(Looper.getMainLooper()).idle();

    ViewGroup container = (ViewGroup)
        activity.getFragmentManager().findFragmentByTag("Interstitial Dialog").getView();
    ShadowVideoView video = shadowOf((VideoView) container.getChildAt(0));
    // The path is expected to be the ad tag URL, because the IMA stub plays that URL itself as the
    // media.
    System.out.println("dialog shows " + video.getVideoPath() + ", playing: "
        + (video.getCurrentVideoState() == ShadowVideoView.START));
    // The shadow never plays to the end, so completion is fired by hand. Idling afterwards applies
    // the dismissal, and the tests expect the last lookup to print null.
    video.getOnCompletionListener().onCompletion(null);
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("dialog after the video ended: "
        + activity.getFragmentManager().findFragmentByTag("Interstitial Dialog"));
  }
}
