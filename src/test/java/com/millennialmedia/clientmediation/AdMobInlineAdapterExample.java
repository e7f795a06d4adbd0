/*
 * Runs the inline adapter end to end under Robolectric and prints what happens instead of
 * asserting. The SDK is initialized before the activity is built, so the lifecycle manager sees
 * every later event. Keyword user data is set, and a RelativeLayout becomes the activity's
 * content. init, setMediationInfo and display then run in that order, and the AdView the adapter
 * added is read back as the container's first child. The prints show the ad unit, size, request
 * agent and keywords, then which lifecycle calls reached the AdView.
 */
package com.millennialmedia.clientmediation;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;
import com.millennialmedia.internal.adadapters.InlineAdapter;
import com.millennialmedia.internal.adadapters.MediatedAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part: starts the SDK, shows an inline ad in an activity, then pauses, resumes
 * and destroys the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobInlineAdapterExample {
    @Test
    public void run() {
        // This must come before the activity's lifecycle calls, because only events after
        // registration reach the manager.
        MMSDK.initialize(RuntimeEnvironment.getApplication());
        MMSDK.setUserData(new UserData("sports"));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        RelativeLayout container = new RelativeLayout(controller.get());
        controller.get().setContentView(container);

        AdMobInlineAdapter adapter = new AdMobInlineAdapter();
        adapter.init(controller.get(), new InlineAdapter.InlineAdapterListener() {
            public void initSucceeded() { System.out.println("initSucceeded"); }
            public void displaySucceeded() { System.out.println("displaySucceeded"); }
            public void displayFailed() { System.out.println("displayFailed"); }
            public void onClicked() { System.out.println("onClicked"); }
            public void onExpanded() { System.out.println("onExpanded"); }
            public void onCollapsed() { System.out.println("onCollapsed"); }
            public void onAdLeftApplication() { System.out.println("onAdLeftApplication"); }
        });
        // The space ID must be set before display, since display uses it as the AdView's ad unit
        // ID.
        adapter.setMediationInfo(new MediatedAdAdapter.MediationInfo("example-space"));
        // The test suite expects a 320 by 50 slot at the default density to give AdSize.BANNER.
        adapter.display(container, 320, 50);

        AdView adView = (AdView) container.getChildAt(0);
        System.out.println("AdView " + adView.getAdUnitId() + " " + adView.getAdSize() + ", agent "
                + adView.getLastRequest().getRequestAgent() + ", keywords "
                + adView.getLastRequest().getKeywords());
        // The manager does not pass stop on, so the AdView is expected to have received pause,
        // resume, pause and destroy.
        controller.pause().resume().pause().stop().destroy();
        System.out.println("AdView got " + adView.getLifecycle());
    }
}
