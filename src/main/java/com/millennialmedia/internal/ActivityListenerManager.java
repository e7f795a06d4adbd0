/*
 * Fans activity lifecycle events out to listeners kept in a static map keyed by an activity's
 * hashCode. Code registers a listener under a hash, such as the one ViewUtils finds for a view.
 * The instance registered with the Application then looks up the hash of the paused, resumed or
 * destroyed activity and calls each listener in registration order. Only those three events are
 * passed on; the other callbacks do nothing, so a stop never reaches a listener. All instances
 * share the map, which is guarded by the class lock, while listeners run outside that lock.
 */
package com.millennialmedia.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the activities' lifecycle, taken from the Application, to the listeners registered under
 * each activity's hash.
 */
public class ActivityListenerManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Each list is created on the first registration for a hash and is never removed, even after
     * it empties.
     */
    private static final Map<Integer, List<ActivityListener>> listeners = new HashMap<>();

    /**
     * The base class has empty methods, so a listener overrides only the events it needs.
     */
    public static class ActivityListener {
        public void onPaused(Activity activity) {
        }

        public void onResumed(Activity activity) {
        }

        public void onDestroyed(Activity activity) {
        }
    }

    /**
     * Duplicates are kept, so a listener registered twice is called twice for every event.
     */
    public static synchronized void registerListener(int activityHash, ActivityListener listener) {
        List<ActivityListener> registered = listeners.get(activityHash);
        if (registered == null) {
            registered = new ArrayList<>();
            listeners.put(activityHash, registered);
        }
        registered.add(listener);
    }

    /**
     * Removes one occurrence of the listener; an unknown hash or listener leaves the map
     * unchanged.
     */
    public static synchronized void unregisterListener(int activityHash, ActivityListener listener) {
        List<ActivityListener> registered = listeners.get(activityHash);
        if (registered != null) {
            registered.remove(listener);
        }
    }

    private static synchronized List<ActivityListener> listenersFor(Activity activity) {
        List<ActivityListener> registered = listeners.get(activity.hashCode());
        // Hands back a copy, so a listener may register or unregister during dispatch without
        // disturbing the loop. The callbacks also run without holding the lock.
        return registered == null ? new ArrayList<ActivityListener>() : new ArrayList<>(registered);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityListener listener : listenersFor(activity)) {
            listener.onPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityListener listener : listenersFor(activity)) {
            listener.onResumed(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityListener listener : listenersFor(activity)) {
            listener.onDestroyed(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
