/*
 * Checks AdMobInlineAdapter under Robolectric. setUp initializes the SDK, which registers the
 * lifecycle manager, and makes a RelativeLayout the content of a fresh activity. Every listener
 * call is recorded in heard, which is synchronized because failures may arrive on background
 * threads. displayFailed also records its thread and releases a semaphore, so tests can wait for
 * failures. The tests cover init, the request built on display, size choice from the slot in dp,
 * failure reporting off the main thread, forwarding of AdMob events, and lifecycle forwarding that
 * stops once the ad's layout is detached.
 */
package com.millennialmedia.clientmediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;
import com.millennialmedia.internal.adadapters.InlineAdapter;
import com.millennialmedia.internal.adadapters.MediatedAdAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdMobInlineAdapterTest {
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    private final List<Thread> failedOn = Collections.synchronizedList(new ArrayList<Thread>());
    /**
     * Starts with no permits and gains one per displayFailed, so tryAcquire(n, ...) waits for n
     * failures.
     */
    private final Semaphore failures = new Semaphore(0);
    private final InlineAdapter.InlineAdapterListener listener = new InlineAdapter.InlineAdapterListener() {
        public void initSucceeded() { heard.add("initSucceeded"); }
        public void displaySucceeded() { heard.add("displaySucceeded"); }
        public void onClicked() { heard.add("onClicked"); }
        public void onExpanded() { heard.add("onExpanded"); }
        public void onCollapsed() { heard.add("onCollapsed"); }
        public void onAdLeftApplication() { heard.add("onAdLeftApplication"); }
        public void displayFailed() {
            heard.add("displayFailed");
            failedOn.add(Thread.currentThread());
            failures.release();
        }
    };
    private ActivityController<Activity> controller;
    private RelativeLayout container;

    @Before
    public void setUp() {
        MMSDK.initialize(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        container = new RelativeLayout(controller.get());
        controller.get().setContentView(container);
    }

    /**
     * init comes before setMediationInfo, and initSucceeded must be heard as soon as init returns.
     */
    private AdMobInlineAdapter adapter(String spaceId) {
        AdMobInlineAdapter adapter = new AdMobInlineAdapter();
        adapter.init(controller.get(), listener);
        adapter.setMediationInfo(new MediatedAdAdapter.MediationInfo(spaceId));
        return adapter;
    }

    /**
     * Takes the last child, because several ads may be displayed into one layout.
     */
    private AdView displayed(RelativeLayout layout, int width, int height) {
        adapter("space-1").display(layout, width, height);
        return (AdView) layout.getChildAt(layout.getChildCount() - 1);
    }

    @Test
    public void initSucceeds() {
        adapter("space-1");
        assertEquals(Arrays.asList("initSucceeded"), heard);
    }

    @Test
    public void displayLoadsAdViewInContainer() {
        MMSDK.setUserData(new UserData("sports", "news"));
        AdView adView = displayed(container, 320, 50);
        assertEquals("space-1", adView.getAdUnitId());
        assertEquals(AdSize.BANNER, adView.getAdSize());
        assertEquals("millennialmedia", adView.getLastRequest().getRequestAgent());
        assertEquals(Arrays.asList("sports", "news"), new ArrayList<>(adView.getLastRequest().getKeywords()));
        assertEquals(Arrays.asList("initSucceeded", "displaySucceeded"), heard);
        // User data is static on MMSDK, so it is reset to keep these keywords out of later tests.
        MMSDK.setUserData(null);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void sizeIsPickedInOrderFromSlotInDp() {
        assertEquals(AdSize.MEDIUM_RECTANGLE, displayed(container, 1404, 750).getAdSize());
        assertEquals(AdSize.BANNER, displayed(container, 959, 149).getAdSize());
    }

    @Test
    public void displayFailuresAreReportedOffUiThread() throws InterruptedException {
        // Four failures: no container, a slot narrower than 320, no space ID, and a container
        // whose context has no Activity.
        adapter("space-1").display(null, 320, 50);
        adapter("space-1").display(container, 319, 50);
        adapter(null).display(container, 320, 50);
        adapter("space-1").display(new RelativeLayout(RuntimeEnvironment.getApplication()), 320, 50);
        // Waits up to five seconds for all four failures. None of them may be reported on the main
        // thread, and nothing may be added to the container.
        assertTrue(failures.tryAcquire(4, 5, TimeUnit.SECONDS));
        assertFalse(failedOn.contains(Looper.getMainLooper().getThread()));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adMobEventsReachListener() throws InterruptedException {
        // Fires the AdMob callbacks by hand. Opened is expected to give onClicked and then
        // onExpanded, closed to give onCollapsed, leaving the app to give onAdLeftApplication, and
        // a failed load to give displayFailed.
        AdListener adListener = displayed(container, 320, 50).getAdListener();
        adListener.onAdOpened();
        adListener.onAdClosed();
        adListener.onAdLeftApplication();
        adListener.onAdFailedToLoad(0);
        // The failure is awaited because displayFailed may arrive on a background thread after the
        // other events.
        assertTrue(failures.tryAcquire(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("initSucceeded", "displaySucceeded", "onClicked", "onExpanded",
                "onCollapsed", "onAdLeftApplication", "displayFailed"), heard);
    }

    @Test
    public void activityLifecycleReachesAdViewUntilDetached() {
        AdView adView = displayed(container, 320, 50);
        // A second layout is added beside the container, shown an ad and then removed, so only the
        // first AdView stays in the view hierarchy.
        RelativeLayout detached = new RelativeLayout(controller.get());
        ((ViewGroup) container.getParent()).addView(detached);
        AdView detachedAdView = displayed(detached, 320, 50);
        ((ViewGroup) detached.getParent()).removeView(detached);

        controller.pause().resume().pause().stop().destroy();
        // The manager does not pass stop on, so the attached ad sees pause, resume, pause and
        // destroy, and the removed one must see nothing.
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), adView.getLifecycle());
        assertEquals(Collections.emptyList(), detachedAdView.getLifecycle());
    }
}
