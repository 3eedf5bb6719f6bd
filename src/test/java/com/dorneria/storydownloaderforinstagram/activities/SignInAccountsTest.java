/*
 * Covers the path from a first start through Instagram web sign-in to the feed, the offline start
 * dialog, and switching and removing accounts, each starting from a fresh TestSupport setup with
 * no account unless a test signs one in. Started activities are read from the application's queue,
 * so each next() takes one intent, and a test must drain intents it does not check. Account state
 * is checked in three places: the accounts table, the userid and sessionid preferences, and
 * ApiClient's static fields.
 */
package com.dorneria.storydownloaderforinstagram.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.TestSupport;
import app.stories.ApiClient;
import app.stories.AppUtils;
import app.stories.DatabaseHelper;

import com.dorneria.storydownloaderforinstagram.MainActivity;
import com.dorneria.storydownloaderforinstagram.R;
import com.dorneria.storydownloaderforinstagram.loginWithFb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountsTest {
    Context ctx;

    @Before
    public void setUp() {
        ctx = TestSupport.setUp();
    }

    Intent next() {
        // Starts made by the screens under test show up in this queue; the intent is removed, and
        // null means nothing is waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    String pref(String key) {
        return AppUtils.getPreference(ctx, key);
    }

    /**
     * The argument is pasted after "select * from", so it may carry a where clause, as in
     * count("accounts where uid = '1' ...").
     */
    int count(String table) {
        Cursor c = DatabaseHelper.getInstance(ctx).query("select * from " + table);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void firstStartSignsInAndLaterStartOpensFeed() {
        // The database file appears only once SplashActivity has run.
        assertFalse(ctx.getDatabasePath("StorySaverig.db").exists());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ctx.getDatabasePath("StorySaverig.db").exists());
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        loginScreen.findViewById(R.id.btn_facebook).performClick();
        // The Facebook button is checked only by its type extra, not by the screen it starts.
        assertEquals("fb", next().getStringExtra("type"));
        loginScreen.findViewById(R.id.btn_instagram).performClick();
        loginWithFb web = Robolectric.buildActivity(loginWithFb.class, next()).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(webView).getLastLoadedUrl());

        // A finished page while no cookies are set must neither start a screen nor close the web
        // view.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.instagram.com/accounts/login/");
        assertNull(next());
        assertFalse(web.isFinishing());

        CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=1");
        CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=sess-alice");
        // Twice: a second sign-in of the same user replaces its row.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.instagram.com/");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.instagram.com/");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(web.isFinishing());
        // Both sign-ins stored uid '1', yet there is one matching row and one row in all.
        assertEquals(1, count("accounts where uid = '1' and sessionid = 'sess-alice'"));
        assertEquals(1, count("accounts"));
        assertEquals("1", pref("userid"));
        assertEquals("sess-alice", pref("sessionid"));
        assertEquals("sess-alice", ApiClient.sessionId);

        next(); // the second sign-in's
        // Clearing the statics and starting the splash again acts as a later launch; the asserts
        // then show the splash restored userId and sessionId from what was stored.
        ApiClient.userId = ApiClient.sessionId = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("1", ApiClient.userId);
        assertEquals("sess-alice", ApiClient.sessionId);
    }

    @Test
    public void offlineStartShowsADialogThatCloses() {
        TestSupport.setOnline(ctx, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Offline, the splash starts nothing and shows a dialog instead.
        assertNull(next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    AccountsActivity accounts() {
        // setup() runs create, start, resume and visible; row() then reads the screen's
        // recyclerView field directly.
        return Robolectric.buildActivity(AccountsActivity.class).setup().get();
    }

    RecyclerView.ViewHolder row(AccountsActivity screen, int position) {
        return screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickingAnAccountSwitchesOnlyToAnotherOne() throws Exception {
        // Bob signs in first and Alice last, so Alice is current: row 0 shows bob and row 1's
        // radio is checked.
        TestSupport.signIn(ctx, "2", "bob", "sess-bob");
        TestSupport.signIn(ctx, "1", "alice", "sess-alice");
        AccountsActivity screen = accounts();
        screen.findViewById(R.id.add_account).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("bob", ((TextView) row(screen, 0).itemView.findViewById(R.id.fname)).getText());
        assertTrue(((RadioButton) row(screen, 1).itemView.findViewById(R.id.radio)).isChecked());

        // Picking the current account closes the screen without starting anything and keeps userid
        // "1".
        row(screen, 1).itemView.performClick();
        assertTrue(screen.isFinishing());
        assertNull(next());
        assertEquals("1", pref("userid"));

        screen = accounts();
        // Picking the other account starts MainActivity and moves the preferences and ApiClient to
        // bob.
        row(screen, 0).itemView.performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("2", pref("userid"));
        assertEquals("sess-bob", pref("sessionid"));
        assertEquals("2", ApiClient.userId);
        assertEquals("sess-bob", ApiClient.sessionId);
    }

    void remove(AccountsActivity screen, int position) {
        row(screen, position).itemView.findViewById(R.id.img_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingSwitchesToTheRestThenToLogin() throws Exception {
        TestSupport.signIn(ctx, "2", "bob", "sess-bob");
        DatabaseHelper db = TestSupport.signIn(ctx, "1", "alice", "sess-alice");
        // A favourite row lets the last step show that removing the final account also empties
        // fav.
        db.execSql("insert into fav(uid) values('10')");
        // Removing Alice, the current account at position 1, switches to Bob and starts
        // MainActivity.
        remove(accounts(), 1);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("2", pref("userid"));
        assertEquals("sess-bob", ApiClient.sessionId);
        assertEquals(1, count("accounts"));

        remove(accounts(), 0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Both preferences must be empty strings: a null from either would make the sum start with
        // "null" instead of "".
        assertEquals(0, count("accounts") + count("fav"));
        assertEquals("", pref("userid") + pref("sessionid"));
    }
}
