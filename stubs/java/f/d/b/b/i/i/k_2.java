// Stand-in for Play Billing's internal empty immutable list (no registry serves Play Billing).
package f.d.b.b.i.i;

public final class k_2 {
    public static final m<Object> o = new m<>(new Object[0]);
}
