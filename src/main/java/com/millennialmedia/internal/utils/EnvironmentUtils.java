/*
 * Gives the screen density from system resources, in pixels per dp, for example 3.0 at xxhdpi.
 */
package com.millennialmedia.internal.utils;

import android.content.res.Resources;

public final class EnvironmentUtils {
    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
