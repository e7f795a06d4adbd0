/*
 * Carries the app's keywords, which are added to AdMob requests one by one.
 */
package com.millennialmedia;

/**
 * What the app tells the SDK about its user.
 */
public class UserData {
    public final String[] keywords;

    public UserData(String... keywords) {
        this.keywords = keywords;
    }
}
