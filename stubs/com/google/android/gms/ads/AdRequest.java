// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not served here): it only
// carries what the adapters put on a request.
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final String requestAgent;
    private final Set<String> keywords;

    private AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
        keywords = builder.keywords;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public static class Builder {
        private String requestAgent;
        private final Set<String> keywords = new LinkedHashSet<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
