// Stand-in for Play Billing's service connection (no registry serves Play Billing); only a test's fake service connects.
package f.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class o implements ServiceConnection {
    final d_2 client;
    final e_2 listener;

    public o(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a_4 = 2;
        // Set without asking the store, unlike Play Billing.
        client.h = client.j = client.k = client.m = client.n = client.o = true;
        listener.a(p.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a_4 = 0;
    }
}
