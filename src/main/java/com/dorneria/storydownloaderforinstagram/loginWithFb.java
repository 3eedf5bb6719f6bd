package com.dorneria.storydownloaderforinstagram;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.stories.ApiClient;
import app.stories.AppUtils;

/**
 * The service's web login in the flavour the "type" extra names ("instagram" or "fb"). A page that
 * finishes with the user id and session cookies set stores the account and opens the feed.
 */
public class loginWithFb extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_web);
        // Cookies of an account already stored would sign it in again instead of a new one.
        CookieManager.getInstance().removeAllCookies(null);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginClient());
        // The "fb" type adds the force_authentication and enable_fb_login parameters; any other
        // type, or none, loads the plain page.
        webView.loadUrl("fb".equals(getIntent().getStringExtra("type"))
                ? "https://www.instagram.com/accounts/login/?force_authentication=1&enable_fb_login=1"
                : "https://www.instagram.com/accounts/login/");
    }

    /**
     * One cookie's value from a Cookie header, "" when absent: "a=1; sessionid=xy" with sessionid
     * gives "xy"; sessionid2 doesn't match.
     */
    static String cookie(String cookies, String name) {
        for (String part : cookies.split("; *")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** Stores the account (one row per user id) and makes it the signed-in one. */
    public void saveAccount(String userId, String sessionId) {
        // Opened by path, as execSql and query do.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath("StorySaverig.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Deleting first keeps one row per uid when an account signs in again.
        db.delete("accounts", "uid = ?", new String[]{userId});
        ContentValues values = new ContentValues();
        // The user id stands in for the name until the feed reads the profile.
        values.put("name", userId);
        values.put("uid", userId);
        values.put("username", userId);
        values.put("sessionid", sessionId);
        values.put("status", sessionId);
        db.insert("accounts", null, values);
        db.close();
        // Saved under the keys SplashActivity reads, so the next start skips the login.
        AppUtils.putString(this, userId, "userid");
        AppUtils.putString(this, sessionId, "sessionid");
        ApiClient.userId = userId;
        ApiClient.sessionId = sessionId;
        // The login screens and any earlier feed are left behind.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    class LoginClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load of the login flow; the account is saved once both cookies
            // are set.
            String cookies = CookieManager.getInstance().getCookie("https://www.instagram.com");
            // getCookie gives null while no cookie is set for the host.
            if (cookies == null) {
                return;
            }
            String userId = cookie(cookies, "ds_user_id");
            String sessionId = cookie(cookies, "sessionid");
            if (!userId.isEmpty() && !sessionId.isEmpty()) {
                saveAccount(userId, sessionId);
            }
        }
    }
}
