/*
 * On the c callback it formats the error's c, a and b fields as domain, code and message; the
 * activity argument is not kept.
 */
package app.ui;

import com.dorneria.storydownloaderforinstagram.activities.LoginActivity;

public class LoginAdFailureListener extends f.d.b.b.a.c_2 {

    public LoginAdFailureListener(LoginActivity activity) {
    }

    @Override
    public void c(f.d.b.b.a.k_2 adError) {
        String.format("domain: %s, code: %d, message: %s",
                adError.c, adError.a, adError.b);
    }
}
