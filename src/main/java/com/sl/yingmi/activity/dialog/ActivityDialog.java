/*
 * Reads the serialized DialogActBean from the launching intent and shows its list through the same
 * BannerAdapter used for the home banner. The close text finishes the activity.
 */
package com.sl.yingmi.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sl.yingmi.R;
import com.sl.yingmi.adapter.BannerAdapter;
import com.sl.yingmi.model.Bean.DialogActBean;

/**
 * Start-up popup of the current activities (extra ACTIVITY_DIALOG); tapping an image opens it as
 * the home banner does.
 */
public class ActivityDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_act);
        // The caller must supply this extra, because bean.getList() is called on the result
        // without a check.
        DialogActBean bean = (DialogActBean) getIntent().getSerializableExtra("ACTIVITY_DIALOG");
        ListView lv_act = (ListView) findViewById(R.id.lv_act);
        lv_act.setAdapter(new BannerAdapter(this, bean.getList()));
        // Closing is the only control this screen wires itself; item taps are handled by
        // BannerAdapter.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
