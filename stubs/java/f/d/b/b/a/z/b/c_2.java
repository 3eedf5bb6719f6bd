// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (no registry serves play-services-ads).
package f.d.b.b.a.z.b;

public interface c_2 {
}
