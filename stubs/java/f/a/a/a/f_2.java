// Stand-in for Play Billing's BillingFlowParams (no registry serves Play Billing).
package f.a.a.a;

import java.util.ArrayList;

public class f_2 {
    public boolean a;
    public String b, c, d;
    public int e;
    public ArrayList f;
    public boolean g;
}
