package com.sl.yingmi;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.JsonElement;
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
        // Reset comes first so the popups cleared on the next line belong to this test's fresh
        // copy of the seed.
        Store.reset();
        Store.get().list("popups").asList().clear();
        // The phone is built only after the store holds this test's seed.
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
        // Extras come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        phone.start(intent);
    }

    String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Pushes the list up until its footer says there is no more. */
    void loadToEnd(String list) {
        // Gives up after 10 drags without failing, so callers must check the screen themselves.
        for (int i = 0; i < 10 && !phone.screen().contains("没有更多了"); i++) {
            phone.drag(list, -2000);
        }
    }

    /** Pushes the list up until a load-more fails (the account's section is gone), then, the section back, to its end. */
    void loadToEndAfterAFailure(String list, String section) {
        // With the section removed, the next load-more fails; the rows are kept to be put back.
        JsonElement rows = Store.get().account(SEED).remove(section);
        // The first call takes up any toast already shown, so the loop stops only on a toast
        // raised by a drag.
        phone.newToast();
        for (int i = 0; i < 10 && phone.newToast() == null; i++) {
            phone.drag(list, -2000);
        }
        // The rows go back under the same key before the list is loaded to its end.
        Store.get().account(SEED).add(section, rows);
        loadToEnd(list);
    }
}
