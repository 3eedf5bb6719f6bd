// Stand-in for Google Mobile Ads' LoadAdError (no registry serves play-services-ads).
package f.d.b.b.a;

public class k_2 extends a {
    public static k_2 noFill() {
        k_2 error = new k_2();
        error.a = 3;
        error.b = "No fill.";
        error.c = "com.google.android.gms.ads";
        return error;
    }
}
