/*
 * The contract for an inline ad adapter. The host calls init with a listener, then display with a
 * container and the slot's width and height, and the adapter reports init and display results and
 * later ad events through that listener.
 */
package com.millennialmedia.internal.adadapters;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An adapter that shows an inline ad in the host's container.
 */
public abstract class InlineAdapter {
    public interface InlineAdapterListener {
        void initSucceeded();

        void displaySucceeded();

        void displayFailed();

        void onClicked();

        void onExpanded();

        void onCollapsed();

        void onAdLeftApplication();
    }

    public abstract void init(Context context, InlineAdapterListener listener);

    public abstract void display(RelativeLayout containerLayout, int width, int height);
}
