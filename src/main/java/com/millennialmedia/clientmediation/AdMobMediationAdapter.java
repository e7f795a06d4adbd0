/*
 * Static helpers that adapters apply to an AdRequest.Builder before loading. One sets a fixed
 * request agent, and the other copies in the keywords from the user data last stored on MMSDK.
 */
package com.millennialmedia.clientmediation;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;

/**
 * What every AdMob adapter puts on its requests.
 */
public final class AdMobMediationAdapter {
    private static final String REQUEST_AGENT = "millennialmedia";

    /**
     * Marks the request as coming through this SDK.
     */
    public static void setMediator(Context context, AdRequest.Builder builder) {
        builder.setRequestAgent(REQUEST_AGENT);
    }

    /**
     * Puts the user data that the app gave the SDK on the request.
     */
    public static void applyUserData(AdRequest.Builder builder) {
        UserData userData = MMSDK.getUserData();
        // When no user data is set, or the user data was built with a null array, no keywords are
        // added; an empty array also adds none.
        if (userData != null && userData.keywords != null) {
            for (String keyword : userData.keywords) {
                builder.addKeyword(keyword);
            }
        }
    }
}
