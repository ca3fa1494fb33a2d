// Stand-in for Google Mobile Ads (an ad service that is not rebuilt here); only what the app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * An ad request. The stand-in serves no ads, so test devices and adapter extras change nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Both adders return the builder without keeping their arguments, whereas the real builder
         * stores the test device and the extras in the request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
