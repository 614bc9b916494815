package com.sl.yingmi;

import android.support.v7.widget.Toolbar;

/**
 * Base of the screens that once used AppCompat (the tabs and the product details): the same
 * template as BaseActivity, plus setSupportActionBar for the Toolbar stand-in.
 */
public abstract class BaseCompatActivity extends BaseActivity {

    /** No AppCompat action bar here: the toolbar only takes the screen's title. */
    public void setSupportActionBar(Toolbar toolbar) {
        // Only the title is copied. The toolbar is never made an action bar.
        toolbar.setTitle(getTitle());
    }
}
