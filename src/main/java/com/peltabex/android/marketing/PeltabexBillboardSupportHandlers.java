/*
 * Static factories build billboard handlers that are tied to a FragmentActivity and differ only in
 * the presentation style they prefer. Each handler holds its activity through a weak reference.
 * onAttach returns attach parameters only while that activity is still reachable and not
 * finishing, and returns null otherwise. The view, detach, purchase and reward callbacks are
 * shared no-ops.
 */
package com.peltabex.android.marketing;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PeltabexBillboardSupportHandlers {
    public static PeltabexBillboard.Handler forDialog(FragmentActivity activity) {
        return new DialogHandler(activity);
    }

    public static PeltabexBillboard.Handler forFullscreen(FragmentActivity activity) {
        return new FullscreenHandler(activity);
    }

    public static PeltabexBillboard.Handler forDefault(FragmentActivity activity) {
        return new DefaultHandler(activity);
    }
    
    private static abstract class SimpleHandler implements PeltabexBillboard.Handler {
        /**
         * Because the reference is weak, the handler does not keep the activity alive once the
         * rest of the app releases it.
         */
        private WeakReference<FragmentActivity> mActivity;

        protected SimpleHandler(FragmentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * The shared no-op callbacks mean each subclass only has to supply onAttach.
         */
        @Override
        public void onNextView() {
        }

        @Override
        public void onDetach() {
        }

        @Override
        public void onPurchases(List<PeltabexPurchase> purchases) {
        }

        @Override
        public void onRewards(List<PeltabexReward> rewards) {
        }

        /**
         * Returns null once the activity has been garbage collected.
         */
        protected FragmentActivity getActivity() {
            return mActivity.get();
        }
    }

    public static class DialogHandler extends SimpleHandler {
        public DialogHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public PeltabexBillboard.AttachParameters onAttach(String placementId) {
            FragmentActivity activity = getActivity();
            // Returns null when the activity is gone or finishing; otherwise returns parameters
            // for the activity with Dialog as the preferred style.
            return activity != null && !activity.isFinishing() ? new PeltabexBillboard.AttachParameters(activity)
                    .putPreferredPresentationStyle(PeltabexBillboard.PresentationStyle.Dialog) : null;
        }
    }

    public static class FullscreenHandler extends SimpleHandler {
        public FullscreenHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public PeltabexBillboard.AttachParameters onAttach(String placementId) {
            FragmentActivity activity = getActivity();
            // Follows the same null rule as the dialog handler but prefers the Fullscreen style.
            return activity != null && !activity.isFinishing() ? new PeltabexBillboard.AttachParameters(activity)
                    .putPreferredPresentationStyle(PeltabexBillboard.PresentationStyle.Fullscreen) : null;
        }
    }

    public static class DefaultHandler extends SimpleHandler {
        public DefaultHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public PeltabexBillboard.AttachParameters onAttach(String placementId) {
            FragmentActivity activity = getActivity();
            // Follows the same null rule but passes the None presentation style.
            return activity != null && !activity.isFinishing() ? new PeltabexBillboard.AttachParameters(activity)
                    .putPreferredPresentationStyle(PeltabexBillboard.PresentationStyle.None) : null;
        }
    }
}
