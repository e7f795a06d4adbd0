package com.peltabex.android.marketing;

/**
 * A reward that the billboard hands its handler.
 */
public class PeltabexReward {
}
