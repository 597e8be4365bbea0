package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the AdMob ad service (no ad network here): an ad request. With no network to
 * send it to, the extras that the app adds go nowhere.
 */
public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
