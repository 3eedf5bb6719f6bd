package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import app.ads.billing.AdManager;
import app.ads.billing.BillingManager;
import app.ads.billing.PrefsHolder;
import app.notify.image.ImageLoaderProvider;
import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;
import app.stub.ApiServer;

import com.dorneria.storydownloaderforinstagram.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Shared setup: the API stand-in on loopback, the settings that point the app at it, sign-in as a
 * stored account, the network switch and waiting for work that ends on the main thread.
 */
public final class TestSupport {
    public static ApiServer server;

    /** Clears the app's static state, starts the server once and points the settings at it. */
    public static Context setUp() {
        // The app's static state outlives a test in one JVM, so each test clears it first.
        DatabaseHelper.instance = null;
        ApiClient.userId = ApiClient.sessionId = null;
        MainActivity.mainInstance = null;
        BillingManager.billingClient = null;
        BillingManager.isPremium = BillingManager.serviceConnected = false;
        PrefsHolder.instance = null;
        AdManager.interstitialAd = null;
        // Started once and reused by every later test in the run.
        if (server == null) {
            server = ApiServer.start(0);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The providers a device starts from the merged manifest: androidx-startup (the process
        // lifecycle) and the notification image loader. AppInitializer keeps the previous test's
        // application, so it is let go first, as are FileProvider's cached folders of that test and
        // the process lifecycle's counters and registry, which a new process starts fresh.
        try {
            LifecycleOwner process = ProcessLifecycleOwner.get();
            // Pairs of private field name and fresh value, read two at a time below.
            Object[] fresh = {"startedCounter", 0, "resumedCounter", 0, "pauseSent", true, "stopSent", true,
                    "registry", new LifecycleRegistry(process)};
            for (int i = 0; i < fresh.length; i += 2) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField((String) fresh[i]);
                field.setAccessible(true);
                field.set(process, fresh[i + 1]);
            }
            Field initializer = AppInitializer.class.getDeclaredField("sInstance");
            initializer.setAccessible(true);
            initializer.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A field name that no longer exists fails setup at once instead of leaving the last
            // test's state.
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(InitializationProvider.class, "com.dorneria.storydownloaderforinstagram.androidx-startup");
        Robolectric.setupContentProvider(ImageLoaderProvider.class, "com.dorneria.storydownloaderforinstagram.imageloader");
        // commit writes synchronously, so the settings are in place when setUp returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("api_host", server.baseUrl())
                .putString("remote_ads_url", server.baseUrl() + "/ads").commit();
        return context;
    }

    /** Stores an account the stub server knows and makes it the signed-in one, as sign-in does. */
    public static DatabaseHelper signIn(Context context, String pk, String username, String session) throws Exception {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        db.copyDatabaseFromAssets();
        // Same columns as saveAccount plus an empty dp; the values are joined into the SQL text,
        // so they must hold no quote.
        db.execSql("insert into accounts(name,uid,username,sessionid,dp,status) values('" + pk + "','" + pk
                + "','" + username + "','" + session + "','','" + session + "')");
        AppUtils.putString(context, pk, "userid");
        AppUtils.putString(context, session, "sessionid");
        ApiClient.userId = pk;
        ApiClient.sessionId = session;
        return db;
    }

    public static void setOnline(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    public static void waitFor(BooleanSupplier condition) {
        // Fails after ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle runs the tasks queued on the main looper, where answers from worker threads
            // land.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets worker threads progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the last change of the condition queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
