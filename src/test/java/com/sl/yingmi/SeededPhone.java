package com.sl.yingmi;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.device.Phone;
import com.sl.yingmi.server.Store;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A phone on a fresh copy of the server's seed, the seed's popups cleared, and the seed user's login. */
public abstract class SeededPhone {

    /** The seed user's phone number; the password is 123456. */
    static final String SEED = "13800138000";

    final Context app = RuntimeEnvironment.getApplication();
    Phone phone;

    @Before
    public void seed() {
        Store.reset();
        Store.get().list("popups").asList().clear();
        phone = new Phone();
    }

    /** Opens the login screen, types the phone number and password and taps login. */
    void logIn(String tel, String pwd) {
        phone.start(new Intent(app, LoginActivity.class));
        phone.type("login_phone", tel).type("login_psw", pwd).tap("tv_login");
    }

    /** Logs the seed user in through the login screen. */
    void logIn() {
        logIn(SEED, "123456");
    }

    /** Opens a screen with String extras given as name, value pairs. */
    void open(Class<?> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        phone.start(intent);
    }

    String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }
}
