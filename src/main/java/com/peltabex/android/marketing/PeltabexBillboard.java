/*
 * Declares the contract between the billboard and its handlers. The billboard calls onAttach with
 * a placement ID, and the handler answers with AttachParameters naming the activity and a
 * preferred presentation style. The support handlers answer null when the activity is finishing.
 * Later calls bring the next view, detach, and purchases and rewards.
 */
package com.peltabex.android.marketing;

import android.app.Activity;

import java.util.List;

/**
 * The billboard's side of its handlers: what it asks them, and what they hand back on attach.
 */
public final class PeltabexBillboard {
    public enum PresentationStyle {
        None, Dialog, Fullscreen
    }

    public interface Handler {
        AttachParameters onAttach(String placementId);

        void onNextView();

        void onDetach();

        void onPurchases(List<PeltabexPurchase> purchases);

        void onRewards(List<PeltabexReward> rewards);
    }

    public static class AttachParameters {
        private final Activity mActivity;
        /**
         * Starts as None, so parameters built without putPreferredPresentationStyle state no
         * preference.
         */
        private PresentationStyle mPreferredPresentationStyle = PresentationStyle.None;

        public AttachParameters(Activity activity) {
            mActivity = activity;
        }

        /**
         * Returns this so that the call can chain straight onto the constructor.
         */
        public AttachParameters putPreferredPresentationStyle(PresentationStyle style) {
            mPreferredPresentationStyle = style;
            return this;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public PresentationStyle getPreferredPresentationStyle() {
            return mPreferredPresentationStyle;
        }
    }
}
