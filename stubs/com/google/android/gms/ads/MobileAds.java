// Stand-in for the Google Mobile Ads service (an ad service is not rebuilt): keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
