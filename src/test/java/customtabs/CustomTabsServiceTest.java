/*
 * Checks that CustomTabsService.Stub.Proxy turns warmup and newSession into Binder transactions
 * under the service's interface token and turns the reply int into a boolean.
 */
package customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {
    @Test
    public void proxyCallsReachTheBrowserSideAndReturnItsAnswer() throws Exception {
        CustomTabsCallback.Stub callback = new CustomTabsCallback.Stub();
        List<String> calls = new ArrayList<>();
        Binder browser = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                // Records code/flags/argument: code 2 carries the warmup long, any other code a
                // strong binder compared with the callback; the reply is 1 for code 2 and 0
                // otherwise.
                calls.add(code + "/" + flags + "/" + (code == 2 ? data.readLong() : data.readStrongBinder() == callback));
                reply.writeNoException();
                reply.writeInt(code == 2 ? 1 : 0);
                return true;
            }
        };
        CustomTabsService proxy = new CustomTabsService.Stub.Proxy(browser);
        assertTrue(proxy.warmup(7));
        assertFalse(proxy.newSession(callback));
        // Flags 0 show both calls were synchronous; warmup(7) got reply 1, hence true, and
        // newSession got 0, hence false.
        assertEquals(Arrays.asList("2/0/7", "3/0/true"), calls);
    }
}
