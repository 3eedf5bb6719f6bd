// Stand-in for Play Billing's internal empty-list accessor (no registry serves Play Billing).
package f.d.b.b.i.i;

public final class l_2 {
    public static final m<Object> q = k_2.o;
}
