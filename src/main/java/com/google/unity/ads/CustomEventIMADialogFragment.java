/*
 * Plays an IMA video interstitial inside a full-screen dialog and reports its lifecycle to the
 * mediation listener. newInstance places a VideoView inside a FrameLayout container. requestAds
 * creates an ads loader and a VideoAdPlayer that drives the VideoView and relays playback to the
 * callbacks the SDK registers in mAdCallbacks. onAdsManagerLoaded stores the AdsManager and
 * signals loaded, after which showInterstitial starts it and shows the dialog. Completion or an
 * error destroys the manager, notifies the listener and dismisses the dialog, while onPause and
 * onResume save and restore the playback position.
 */
package com.google.unity.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

public class CustomEventIMADialogFragment extends DialogFragment implements
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnPreparedListener,
    AdErrorEvent.AdErrorListener,
    AdEvent.AdEventListener,
    AdsLoader.AdsLoadedListener {
  /**
   * Set by playAd and cleared by stopAd; onResume seeks back to the saved position only while it
   * is true.
   */
  private boolean mAdInProgress;
  private Activity mActivity;
  private AdsManager mAdsManager;
  private FrameLayout mAdUiContainer;
  private CustomEventInterstitialListener mListener;
  /**
   * Playback position in milliseconds, saved in onPause and restored in onResume.
   */
  private int mCurrentPosition;
  private VideoView mVideoView;

  /**
   * Callbacks the IMA SDK adds and removes through the player; completion, play and pause are
   * reported to each one.
   */
  private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks =
      new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>();

  public static CustomEventIMADialogFragment newInstance(
      Activity activity, CustomEventInterstitialListener listener) {
    CustomEventIMADialogFragment fragment = new CustomEventIMADialogFragment();
    fragment.initializeAdPlayer(activity, listener);

    // No frame and a black theme, so the video sits in a plain full-screen dialog.
    fragment.setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black);
    return fragment;
  }

  public void initializeAdPlayer(Activity activity, CustomEventInterstitialListener listener) {
    mActivity = activity;
    mListener = listener;

    mVideoView = new VideoView(mActivity);

    mAdUiContainer = new FrameLayout(mActivity);

    // Width fills the container and height wraps the video until onConfigurationChanged sets
    // explicit pixel sizes.
    FrameLayout.LayoutParams videoParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    mAdUiContainer.addView(mVideoView, videoParams);

    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
            callback.onEnded();
          }
        }
   });
   // From API 17 the player starts on the first rendered frame (MEDIA_INFO_VIDEO_RENDERING_START);
   // older versions start on prepare instead, and both paths make the background transparent.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      mVideoView.setOnInfoListener(this);
    } else {
      mVideoView.setOnPreparedListener(this);
    }
    mAdInProgress = false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeping the instance across configuration changes preserves the views, the manager and the
    // playback state instead of recreating the fragment.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The same container is returned each time a view is created, so it is first detached from any
    // earlier parent; adding a view that still has a parent throws.
    if (mAdUiContainer.getParent() != null) {
      ((ViewGroup) mAdUiContainer.getParent()).removeView(mAdUiContainer);
    }

    return mAdUiContainer;
  }

  @Override
  public void onResume() {
    // The black background hides the video until rendering restarts and onInfo or onPrepared makes
    // it transparent again.
    if (mAdInProgress) {
      mVideoView.seekTo(mCurrentPosition);
      mVideoView.setBackgroundColor(Color.BLACK);
    }

    mAdsManager.resume();
    super.onResume();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Compute new layout parameters for video player.
    DisplayMetrics metrics = new DisplayMetrics();
    // Resizes the video to the full display, so a 1080x1920 screen gives 1920x1080 after rotation.
    mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    mVideoView.setLayoutParams(
        new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
  }

  public void requestAds(String adTagUrl) {
    ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
    // A new loader is made per request, and this fragment receives both the loaded manager and any
    // load error.
    AdsLoader adsLoader = sdkFactory.createAdsLoader(mActivity);
    adsLoader.addAdErrorListener(this);
    adsLoader.addAdsLoadedListener(this);

    AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
    adDisplayContainer.setPlayer(new VideoAdPlayer() {
      @Override
      public void playAd() {
        mVideoView.start();
        mAdInProgress = true;
        for (VideoAdPlayerCallback callback : mAdCallbacks) {
          callback.onPlay();
        }
      }

      // This only sets the path; playback begins when the media player reports prepare or the
      // first frame.
      @Override
      public void loadAd(String url) {
        mVideoView.setVideoPath(url);
      }

      @Override
      public void stopAd() {
        mVideoView.stopPlayback();
        mAdInProgress = false;
      }

      @Override
      public void pauseAd() {
        mVideoView.pause();
        for (VideoAdPlayerCallback callback : mAdCallbacks) {
          callback.onPause();
        }
      }

      // Resuming reuses playAd, so it also marks the ad in progress and reports onPlay to the
      // callbacks.
      @Override
      public void resumeAd() {
        playAd();
      }

      @Override
      public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        mAdCallbacks.add(videoAdPlayerCallback);
      }

      @Override
      public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        mAdCallbacks.remove(videoAdPlayerCallback);
      }

      @Override
      public VideoProgressUpdate getAdProgress() {
        // Position and duration both come from the VideoView in milliseconds.
        return new VideoProgressUpdate(mVideoView.getCurrentPosition(),
            mVideoView.getDuration());
      }
    });
    adDisplayContainer.setAdContainer(mAdUiContainer);

    AdsRequest request = sdkFactory.createAdsRequest();
    request.setAdTagUrl(adTagUrl);
    request.setAdDisplayContainer(adDisplayContainer);
    adsLoader.requestAds(request);
  }

  @Override
  public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
    // Attaching listeners here routes later ad events and errors to this fragment, and onAdLoaded
    // lets the mediation side call showInterstitial.
    mAdsManager = adsManagerLoadedEvent.getAdsManager();
    mAdsManager.addAdErrorListener(this);
    mAdsManager.addAdEventListener(this);
    mListener.onAdLoaded();
  }

  public void showInterstitial() {
    // The manager is initialised before playback starts; the dialog then attaches mAdUiContainer
    // through onCreateView.
    mAdsManager.init();
    mAdsManager.start();
    mListener.onAdOpened();

    show(mActivity.getFragmentManager(), "Interstitial Dialog");
  }

  @Override
  public void onAdEvent(AdEvent adEvent) {
    Log.i("ImaExample", "Event: " + adEvent.getType());

    switch (adEvent.getType()) {
      // Once every ad has finished, the manager is released, the listener is told the ad closed
      // and the dialog is dismissed.
      case ALL_ADS_COMPLETED:
        if (mAdsManager != null) {
          mAdsManager.destroy();
          mAdsManager = null;
        }
        mListener.onAdClosed();
        dismiss();
      default:
        break;
    }
  }

  @Override
  public void onAdError(AdErrorEvent adErrorEvent) {
    Log.e("ImaExample", "Ad Error: " + adErrorEvent.getError().getMessage());

    boolean loaded = mAdsManager != null;
    if (loaded) {
      mAdsManager.destroy();
      mAdsManager = null;
    }
    // A failure before the ads manager loaded fails the load; one after the ad was shown closes it.
    // Dismissal happens only when visible, since an error can arrive before the dialog was shown.
    if (!loaded) {
      mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
    } else if (isAdded()) {
      mListener.onAdClosed();
    }
    if (isVisible()) {
      dismiss();
    }
  }

  @Override
  public void onPause() {
    // The manager is null after completion or an error, so it is paused only when present; the
    // position is saved either way for onResume.
    if (mAdsManager != null) {
      mAdsManager.pause();
    }

    mCurrentPosition = mVideoView.getCurrentPosition();
    super.onPause();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mVideoView.setBackgroundColor(Color.TRANSPARENT);
    mp.start();
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    // Other info codes are ignored but still reported as handled by returning true.
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      mVideoView.setBackgroundColor(Color.TRANSPARENT);
      mp.start();
    }
    return true;
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = getDialog();
    // Clearing the dismiss message stops the dialog's teardown during a configuration change from
    // being delivered as a dismissal of this retained fragment.
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }
}
