// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (no registry serves play-services-ads).
package f.d.b.b.a.x;

import f.d.b.b.a.k_2;

public abstract class b {
    public void a(k_2 error) {
    }

    public void b(Object ad) {
    }
}
