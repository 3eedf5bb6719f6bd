package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Browser-to-app callback of a custom-tabs session; its Stub is the binder handed to newSession.
 */
public interface CustomTabsCallback extends IInterface {

    public static class Stub extends Binder implements CustomTabsCallback {
        public Stub() {
            // The descriptor must match the browser's, or calls through this binder don't reach
            // this interface.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
