// Stand-in for the Google Mobile Ads SDK's MediationAdRequest (an ad service, not served here).
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
