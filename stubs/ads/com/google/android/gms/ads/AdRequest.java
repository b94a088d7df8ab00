package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: it carries nothing, as no ad is ever fetched.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
