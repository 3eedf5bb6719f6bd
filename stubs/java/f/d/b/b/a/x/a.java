// Stand-in for Google Mobile Ads' InterstitialAd (no registry serves play-services-ads): loads never fill.
package f.d.b.b.a.x;

import android.app.Activity;

import f.d.b.b.a.e_2;
import f.d.b.b.a.j_2;
import f.d.b.b.a.k_2;

public abstract class a {
    public static void a(Activity activity, String adUnitId, e_2 request, b callback) {
        // Answers synchronously, unlike the library.
        callback.a(k_2.noFill());
    }

    public abstract void d(Activity activity);

    public abstract void b(j_2 callback);
}
