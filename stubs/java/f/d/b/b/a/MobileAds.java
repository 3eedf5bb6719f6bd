// Stand-in for Google Mobile Ads' MobileAds (no registry serves play-services-ads): there is nothing to start.
package f.d.b.b.a;

import android.content.Context;

import f.d.b.b.a.z.b.c_2;

public final class MobileAds {
    public static void initialize(Context context, c_2 listener) {
    }
}
