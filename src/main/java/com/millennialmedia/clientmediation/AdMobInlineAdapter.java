/*
 * Connects the host ad SDK's inline placement to an AdMob AdView. init stores the adapter listener
 * and reports success at once, and setMediationInfo supplies the AdMob ad unit id. display then
 * checks its inputs, picks a standard AdMob size, forwards the host activity's pause, resume and
 * destroy events to the AdView, and builds, loads and attaches the view on the UI thread. AdMob
 * callbacks are turned into adapter listener events. init and setMediationInfo must run before
 * display, because display reads both the listener (also through onDisplayFailed) and the
 * mediation info.
 */
package com.millennialmedia.clientmediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.millennialmedia.MMLog;
import com.millennialmedia.internal.ActivityListenerManager;
import com.millennialmedia.internal.adadapters.InlineAdapter;
import com.millennialmedia.internal.adadapters.MediatedAdAdapter;
import com.millennialmedia.internal.utils.EnvironmentUtils;
import com.millennialmedia.internal.utils.ThreadUtils;
import com.millennialmedia.internal.utils.Utils;
import com.millennialmedia.internal.utils.ViewUtils;

/**
 * Mediation adapter for AdMob inline ads.
 */
public class AdMobInlineAdapter extends InlineAdapter implements View.OnAttachStateChangeListener, MediatedAdAdapter {
    private static final String TAG = AdMobInlineAdapter.class.getSimpleName();

    /**
     * Set only by init and used by every AdMob callback and by onDisplayFailed, so it is null
     * until init has run.
     */
    private InlineAdapterListener adapterListener;
    private AdView adView;
    private MediationInfo mediationInfo;
    private AdListener adListener;
    /**
     * Holds -1 when display could not find a host activity; onViewDetachedFromWindow checks it
     * before unregistering.
     */
    private int activityHash;
    private ActivityListenerManager.ActivityListener activityListener;

    @Override
    public void display(final RelativeLayout containerLayout, int width, int height) {
        // Each failed check reports displayFailed and returns before any listener is registered or
        // any view is created.
        if (containerLayout == null) {
            MMLog.e(TAG, "Unable to display, containerLayout is null.");
            onDisplayFailed();
            return;
        }

        final Context context = containerLayout.getContext();
        if (context == null) {
            MMLog.e(TAG, "Unable to display, context is null.");
            onDisplayFailed();
            return;
        }

        // Null means the placement is smaller than every AdMob size that getAdSize tries.
        final AdSize selectedAdSize = getAdSize(width, height);

        if (selectedAdSize == null) {
            MMLog.e(TAG, "Unable to determine compatible ad size for placement.");
            onDisplayFailed();
            return;
        }

        if (mediationInfo == null || Utils.isEmpty(mediationInfo.spaceId)) {
            MMLog.e(TAG, "AdMob Ad Unit ID was not specified in the Mediation Info.");
            onDisplayFailed();
            return;
        }

        // The activity hash is the key under which the lifecycle listener is registered and later
        // unregistered.
        activityHash = ViewUtils.getActivityHashForView(containerLayout);
        if (activityHash == -1) {
            MMLog.e(TAG, "Could locate host activity needed to manage AdView lifecycle.");
            onDisplayFailed();
            return;
        }

        // The null checks are needed because lifecycle events can arrive before the UI-thread
        // runnable below has created the AdView.
        activityListener = new ActivityListenerManager.ActivityListener() {
            @Override
            public void onDestroyed(Activity activity) {
                super.onDestroyed(activity);
                if (adView != null) {
                    adView.destroy();
                }
            }

            @Override
            public void onPaused(Activity activity) {
                super.onPaused(activity);
                if (adView != null) {
                    adView.pause();
                }
            }

            @Override
            public void onResumed(Activity activity) {
                super.onResumed(activity);
                if (adView != null) {
                    adView.resume();
                }
            }
        };


        // Lifecycle forwarding starts here and stops when the container detaches from its window.
        ActivityListenerManager.registerListener(activityHash, activityListener);
        // Register attach listener for lifecycle management
        containerLayout.addOnAttachStateChangeListener(this);

        // onAdOpened reports both a click and an expansion, and onAdClosed is reported as a
        // collapse.
        adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                if (MMLog.isDebugEnabled()) {
                    MMLog.d(TAG, "onAdClosed called from AdMob.");
                }
                adapterListener.onCollapsed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (MMLog.isDebugEnabled()) {
                    MMLog.d(TAG, "onAdFailedToLoad called from AdMob with error code: " + errorCode);
                }
                // A load failure goes through the same off-UI-thread failure path as the input
                // checks above.
                onDisplayFailed();
            }

            @Override
            public void onAdLeftApplication() {
                if (MMLog.isDebugEnabled()) {
                    MMLog.d(TAG, "onAdLeftApplication called from AdMob.");
                }
                adapterListener.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                if (MMLog.isDebugEnabled()) {
                    MMLog.d(TAG, "onAdLoaded called from AdMob.");
                }
                adapterListener.displaySucceeded();
            }

            @Override
            public void onAdOpened() {
                if (MMLog.isDebugEnabled()) {
                    MMLog.d(TAG, "onAdOpened called from AdMob.");
                }
                adapterListener.onClicked();
                adapterListener.onExpanded();
            }
        };

        // All AdView creation, loading and attachment happen inside this posted runnable, so
        // adView stays null until it runs.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(context);

                adView.setAdUnitId(mediationInfo.spaceId);
                adView.setAdSize(selectedAdSize);
                adView.setAdListener(adListener);

                AdRequest.Builder adBuilder = new AdRequest.Builder();
                // The mediator tag and the user data are both applied to the builder before build,
                // so they are part of the loaded request.
                AdMobMediationAdapter.setMediator(context, adBuilder);

                // Apply user data
                AdMobMediationAdapter.applyUserData(adBuilder);

                adView.loadAd(adBuilder.build());

                containerLayout.addView(adView);
            }
        });
    }

    @Override
    public void init(Context context, InlineAdapterListener listener) {
        // No AdMob initialization is done here; success is reported as soon as the listener is
        // stored.
        adapterListener = listener;
        listener.initSucceeded();
    }

    @Override
    public void setMediationInfo(MediationInfo info) {
        mediationInfo = info;
    }

    /**
     * Selects an appropriate AdSize for the AdMob ad.
     *
     * @param width  Placement's width.
     * @param height Placement's height.
     * @return AdSize an AdMob AdSize that's the best fit for the width and height.
     */
    private AdSize getAdSize(int width, int height) {
        AdSize adSize = null;
        // Converts the pixel size to density-independent units, rounding up. For example, 1080 by
        // 150 px at density 3.0 becomes 360 by 50, which matches BANNER.
        int requestedWidth = (int) Math.ceil(width / EnvironmentUtils.getDisplayDensity());
        int requestedHeight = (int) Math.ceil(height / EnvironmentUtils.getDisplayDensity());

        // The checks run in a fixed order and the first match wins. For example, 480 by 260 fails
        // LEADERBOARD but takes MEDIUM_RECTANGLE, even though FULL_BANNER would also fit. Anything
        // smaller than 320 by 50 leaves the size null.
        if (requestedWidth >= 728 && requestedHeight >= 90) {
            adSize = AdSize.LEADERBOARD;
        }
        else if (requestedWidth >= 300 && requestedHeight >= 250) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        else if (requestedWidth >= 468 && requestedHeight >= 60) {
            adSize = AdSize.FULL_BANNER;
        }
        else if (requestedWidth >= 320 && requestedHeight >= 50) {
            adSize = AdSize.BANNER;
        }

        if (MMLog.isDebugEnabled()) {
            MMLog.d(TAG, "Selected AdSize = " + adSize + " for requested width = " + requestedWidth
                    + " and requested height = " + requestedHeight);
        }

        return adSize;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Unregister the activity lifecycle listener
        if (activityHash != -1 && activityListener != null) {
            // This only unregisters the listener, so after detaching, later pause, resume or
            // destroy events no longer reach this AdView.
            ActivityListenerManager.unregisterListener(activityHash, activityListener);
        }
    }

    /**
     * Reports the display failure to the adapter listener off the UI thread.
     */
    private void onDisplayFailed() {
        // Failures are always reported from a background thread, even when a check fails on the UI
        // thread.
        ThreadUtils.runOffUiThread(new Runnable() {
            @Override
            public void run() {
                adapterListener.displayFailed();
            }
        });
    }
}
