// Stand-in for Google Mobile Ads' AdListener (no registry serves play-services-ads).
package f.d.b.b.a;

public abstract class c_2 {
    public void c(k_2 error) {
    }
}
