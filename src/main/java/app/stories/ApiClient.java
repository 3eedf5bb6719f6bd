package app.stories;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the service's web API. Requests carry the signed-in session as
 * the service's cookies; the "api_host" setting replaces the service's host, and callbacks run on
 * the main thread.
 */
public class ApiClient {
    public static final String HOST = "https://i.instagram.com";
    public static String userId, sessionId;

    public static Retrofit getClient(Context context, String baseUrl) {
        // The session is read from preferences only when the static fields hold none, so a
        // different sign-in needs sessionId cleared first.
        if (sessionId == null || sessionId.isEmpty()) {
            userId = AppUtils.getPreference(context, "userid");
            sessionId = AppUtils.getPreference(context, "sessionid");
        }
        // No stored session means no client; every caller checks for null.
        if (sessionId.isEmpty()) {
            return null;
        }
        // Both cookies ride on every request through the interceptor below.
        final String cookie = "ds_user_id=" + userId + "; sessionid=" + sessionId;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Cookie", cookie).build()))
                .build();
        // Only the HOST prefix is swapped, so a baseUrl on another host is left as it is.
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString("api_host", HOST);
        // Callbacks are posted to the main looper so they may touch views.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl.replace(HOST, host))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
