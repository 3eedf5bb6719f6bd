/*
 * Holds the login activity for the c_2 interface; it declares no methods of its own.
 */
package app.ui;

import com.dorneria.storydownloaderforinstagram.activities.LoginActivity;

public class LoginAdListener implements f.d.b.b.a.z.b.c_2 {
    public final LoginActivity activity;

    public LoginAdListener(LoginActivity activity) {
        this.activity = activity;
    }
}
