// Stand-in for Google Mobile Ads' FullScreenContentCallback (no registry serves play-services-ads).
package f.d.b.b.a;

public abstract class j_2 {
    public abstract void a();

    public abstract void b(a error);

    public abstract void c();
}
