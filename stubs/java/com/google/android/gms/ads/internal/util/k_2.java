// Stand-in for the Google Mobile Ads SDK: the internal helper that makes a notification channel.
package com.google.android.gms.ads.internal.util;

import android.app.NotificationChannel;

public final class k_2 {

    private k_2() {
    }

    public static NotificationChannel a(String channelId, String name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
