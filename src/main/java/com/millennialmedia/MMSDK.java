/*
 * Holds app-wide SDK state. initialize registers an ActivityListenerManager with the Application
 * so that activity lifecycle events reach registered listeners. The user data stored here is read
 * by AdMobMediationAdapter when requests are built, and it stays null until setUserData is called.
 */
package com.millennialmedia;

import android.app.Application;

import com.millennialmedia.internal.ActivityListenerManager;

/**
 * The SDK's start and the app's settings for it.
 */
public final class MMSDK {
    private static UserData userData;

    public static void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityListenerManager());
    }

    public static void setUserData(UserData data) {
        userData = data;
    }

    public static UserData getUserData() {
        return userData;
    }
}
