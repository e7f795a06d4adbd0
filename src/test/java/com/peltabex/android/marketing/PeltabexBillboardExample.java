/*
 * Prints the presentation style and activity that each support handler factory returns from
 * onAttach. After finish(), the dialog handler is built again and its answer prints as null.
 */
package com.peltabex.android.marketing;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the billboard's part: asks each kind of handler to attach, before and after the activity
 * finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class PeltabexBillboardExample {
    private static void attach(String name, PeltabexBillboard.Handler handler) {
        PeltabexBillboard.AttachParameters parameters = handler.onAttach("example-placement");
        // Prints null instead of failing, so the case where a finishing activity gets no
        // parameters can be shown.
        System.out.println(name + ": " + (parameters == null ? "null"
                : parameters.getPreferredPresentationStyle() + " on " + parameters.getActivity()));
    }

    @Test
    public void run() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        attach("forDialog", PeltabexBillboardSupportHandlers.forDialog(activity));
        attach("forFullscreen", PeltabexBillboardSupportHandlers.forFullscreen(activity));
        attach("forDefault", PeltabexBillboardSupportHandlers.forDefault(activity));
        activity.finish();
        // A fresh handler is built after finish(), so its onAttach sees an activity that is
        // already finishing.
        attach("forDialog after finish", PeltabexBillboardSupportHandlers.forDialog(activity));
    }
}
