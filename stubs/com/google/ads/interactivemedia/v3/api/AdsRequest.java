// Stand-in for the IMA SDK's AdsRequest (an ad service, not served here).
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
    String adTagUrl;
    AdDisplayContainer adDisplayContainer;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
        this.adDisplayContainer = adDisplayContainer;
    }
}
