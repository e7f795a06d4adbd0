/*
 * Finds the Activity behind a view, giving the hash that ActivityListenerManager uses as its key.
 */
package com.millennialmedia.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public final class ViewUtils {
    /**
     * Returns the hash of the Activity that the view's context is or wraps, or -1 when none.
     */
    public static int getActivityHashForView(View view) {
        Context context = view.getContext();
        // Each pass goes one wrapper deeper; the loop ends at a base that is not a ContextWrapper,
        // giving -1 for views built on, say, the Application.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context.hashCode();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return -1;
    }
}
