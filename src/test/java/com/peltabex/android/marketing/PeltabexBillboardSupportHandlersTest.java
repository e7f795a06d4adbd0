/*
 * Checks the three handler factories of PeltabexBillboardSupportHandlers. Each must attach to the
 * very activity it was given, with its own presentation style: Dialog, Fullscreen, or None for the
 * default. Each must also return null from onAttach once the activity is finishing.
 */
package com.peltabex.android.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeltabexBillboardSupportHandlersTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * assertSame requires the handler to pass on the same Activity instance it was built with; the
     * placement ID is arbitrary.
     */
    private void assertAttaches(PeltabexBillboard.PresentationStyle style, PeltabexBillboard.Handler handler) {
        PeltabexBillboard.AttachParameters parameters = handler.onAttach("placement");
        assertSame(activity, parameters.getActivity());
        assertEquals(style, parameters.getPreferredPresentationStyle());
    }

    @Test
    public void eachFactoryAttachesItsStyle() {
        assertAttaches(PeltabexBillboard.PresentationStyle.Dialog, PeltabexBillboardSupportHandlers.forDialog(activity));
        assertAttaches(PeltabexBillboard.PresentationStyle.Fullscreen,
                PeltabexBillboardSupportHandlers.forFullscreen(activity));
        assertAttaches(PeltabexBillboard.PresentationStyle.None, PeltabexBillboardSupportHandlers.forDefault(activity));
    }

    @Test
    public void finishingActivityIsNotAttached() {
        // After finish() the activity counts as finishing, and onAttach must then return null from
        // every factory's handler.
        activity.finish();
        assertNull(PeltabexBillboardSupportHandlers.forDialog(activity).onAttach("placement"));
        assertNull(PeltabexBillboardSupportHandlers.forFullscreen(activity).onAttach("placement"));
        assertNull(PeltabexBillboardSupportHandlers.forDefault(activity).onAttach("placement"));
    }
}
