package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.TestSupport;
import app.stub.ApiServer;

import com.dorneria.storydownloaderforinstagram.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the API stand-in on loopback, the app pointed at it, SplashActivity launched and the
 * started screens followed; prints the screen it lands on. -Dstart.session=... -Dstart.user=...
 * start with a stored session.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The same setup as the tests: the stand-in started, the settings and the providers.
        Application app = (Application) TestSupport.setUp();
        ApiServer server = TestSupport.server;
        // An empty default means no stored session. The user id defaults to "1".
        String session = System.getProperty("start.session", "");
        if (!session.isEmpty()) {
            TestSupport.signIn(app, System.getProperty("start.user", "1"), "", session);
        }
        System.out.println("API stand-in: " + server.baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Follows each started screen by building it with its intent until none is left. activity
        // ends as the last one.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // Network answers arrive on the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        // Stopped last, after the printed screen no longer needs it.
        server.stop();
    }

    /**
     * Prints the non-empty text of visible views. A view that is not visible hides its whole
     * subtree.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
