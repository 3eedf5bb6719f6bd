// Stand-in for Google Mobile Ads' AdError (no registry serves play-services-ads).
package f.d.b.b.a;

public class a {
    public int a;
    public String b, c;
}
