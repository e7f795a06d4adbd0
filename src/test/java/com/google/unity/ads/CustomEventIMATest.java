/*
 * Checks CustomEventIMA under Robolectric against the IMA stubs, which answer a request before
 * requestAds returns. Every host listener call is recorded as a string in heard, and each test
 * asserts the exact sequence. Helpers request and show an ad, drain the main looper, find the
 * dialog fragment by its tag, and take the VideoView as the first child of its view. The tests
 * cover loading, contexts that are not an Activity, playback in a full-screen dialog, closing on
 * video end and on error, and pause, resume, first-frame and rotation handling.
 */
package com.google.unity.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class CustomEventIMATest {
  /**
   * The stub plays this URL as the media, so the video path must equal it.
   */
  private static final String AD_TAG = "https://ads.example.com/interstitial.mp4";

  private final List<String> heard = new ArrayList<>();
  private final CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
    public void onAdLoaded() { heard.add("loaded"); }
    public void onAdFailedToLoad(int errorCode) { heard.add("failed " + errorCode); }
    public void onAdOpened() { heard.add("opened"); }
    public void onAdClosed() { heard.add("closed"); }
  };
  /**
   * JUnit creates a new test instance for each test, so every test gets its own activity, ad and
   * heard list.
   */
  private final ActivityController<Activity> controller =
      Robolectric.buildActivity(Activity.class).setup();
  private final CustomEventIMA customEvent = new CustomEventIMA();

  /**
   * Idles the main looper first so that pending fragment transactions and dismissals are applied;
   * returns null when no fragment carries the tag.
   */
  private CustomEventIMADialogFragment dialog() {
    shadowOf(Looper.getMainLooper()).idle();
    return (CustomEventIMADialogFragment)
        controller.get().getFragmentManager().findFragmentByTag("Interstitial Dialog");
  }

  private CustomEventIMADialogFragment show() {
    customEvent.requestInterstitialAd(controller.get(), listener, AD_TAG, null, null);
    customEvent.showInterstitial();
    return dialog();
  }

  private static VideoView video(CustomEventIMADialogFragment fragment) {
    return (VideoView) ((ViewGroup) fragment.getView()).getChildAt(0);
  }

  @Test
  public void requestFromActivityLoads() {
    customEvent.requestInterstitialAd(controller.get(), listener, AD_TAG, null, null);
    // "loaded" is heard at once because the stub loader answers inside requestAds, and no dialog
    // may exist until showInterstitial.
    assertEquals(Arrays.asList("loaded"), heard);
    assertNull(dialog());
  }

  @Test
  public void requestWithoutActivityIsInvalid() {
    customEvent.requestInterstitialAd(RuntimeEnvironment.getApplication(), listener, AD_TAG, null,
        null);
    customEvent.requestInterstitialAd(null, listener, AD_TAG, null, null);
    // Both an Application context and a null context must fail with code 1, once each.
    assertEquals(Arrays.asList("failed 1", "failed 1"), heard);
  }

  @Test
  public void showPlaysAdInFullScreenDialog() {
    CustomEventIMADialogFragment fragment = show();
    assertEquals(Arrays.asList("loaded", "opened"), heard);
    assertTrue(fragment.getDialog().isShowing());
    ShadowVideoView video = shadowOf(video(fragment));
    assertEquals(AD_TAG, video.getVideoPath());
    // Showing must start playback straight away, with no extra step from the host.
    assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
  }

  @Test
  public void videoEndClosesAndDismisses() {
    ShadowVideoView video = shadowOf(video(show()));
    // Ending the video must close the ad exactly once and stop the view; after idling, the
    // fragment must be gone.
    video.getOnCompletionListener().onCompletion(null);
    assertEquals(Arrays.asList("loaded", "opened", "closed"), heard);
    assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    assertNull(dialog());
  }

  @Test
  public void adErrorFailsLoadOrClosesAndDismissesShownAd() {
    // An empty ad tag makes the stub loader raise an error, which must reach the host only as a
    // load failure with code 0.
    customEvent.requestInterstitialAd(controller.get(), listener, "", null, null);
    assertEquals(Arrays.asList("failed 0"), heard);
    // Cleared so that the second half asserts a fresh sequence.
    heard.clear();

    // Once the ad is shown, an error is reported as closed, not as a failed load, and the dialog
    // is dismissed.
    show().onAdError(new AdErrorEvent(new Exception("playback failed")));
    assertEquals(Arrays.asList("loaded", "opened", "closed"), heard);
    assertNull(dialog());
  }

  @Test
  @Config(qualifiers = "w640dp-h360dp")
  public void pauseResumeRenderingAndRotation() {
    CustomEventIMADialogFragment fragment = show();
    VideoView video = video(fragment);
    // Seeking to 4000 ms, pausing, rewinding to 0 and then resuming checks that pause saves the
    // position and resume restores it.
    video.seekTo(4000);
    controller.pause();
    assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    video.seekTo(0);
    controller.resume();
    assertEquals(4000, video.getCurrentPosition());
    // After resume the view has a black background, and it stays black until the first frame
    // renders.
    assertEquals(Color.BLACK, ((ColorDrawable) video.getBackground()).getColor());
    assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

    final boolean[] started = {false};
    // A MediaPlayer whose start only sets a flag, so the test can see whether the fragment starts
    // it.
    MediaPlayer player = new MediaPlayer() {
      @Override
      public void start() {
        started[0] = true;
      }
    };
    // Buffering start must be consumed (true) without starting the player; only rendering start
    // starts it and turns the background transparent.
    assertTrue(fragment.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
    assertFalse(started[0]);
    fragment.onInfo(player, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    assertTrue(started[0]);
    assertEquals(Color.TRANSPARENT, ((ColorDrawable) video.getBackground()).getColor());

    // Passing the current configuration again must resize the video to the full 640 by 360 screen.
    fragment.onConfigurationChanged(controller.get().getResources().getConfiguration());
    assertEquals(640, video.getLayoutParams().width);
    assertEquals(360, video.getLayoutParams().height);
  }
}
