package com.peltabex.android.marketing;

/**
 * A purchase that the billboard hands its handler.
 */
public class PeltabexPurchase {
}
