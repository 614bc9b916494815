package com.sl.yingmi;

import android.app.TabActivity;
import android.os.Bundle;

/**
 * Tab host base: sets the main layout (tab host, tab content and the bottom buttons) before the
 * subclass looks its views up.
 */
public class CustomTabActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call super first, so their tab host lookups find these views.
        setContentView(R.layout.activity_main);
    }
}
