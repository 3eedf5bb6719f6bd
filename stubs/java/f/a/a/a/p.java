// Stand-in for Play Billing's fixed BillingResults (no registry serves Play Billing).
package f.a.a.a;

public final class p {
    public static final g_2 k = of(0), l = of(-1), c = of(3), d = of(5), f = of(5),
            g = of(-2), h = of(-2), n = of(-2), o = of(-2), m = of(-3);

    static g_2 of(int code) {
        g_2 result = new g_2();
        result.a = code;
        return result;
    }
}
