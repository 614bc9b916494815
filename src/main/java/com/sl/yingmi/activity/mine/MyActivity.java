/*
 * Shows the user's activity list. On start it asks UserModel.getActivityList for entries, and the
 * replies come back through this class's OnActivityListListener callbacks. A non-empty reply
 * replaces the list, and an empty one swaps in the empty view. Tapping a row opens a native screen
 * chosen by the entry's jump id, or a web screen when only a URL is present. The progress dialog
 * opened before the request is closed in onFinish.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.adapter.MyActivityAdapter;
import com.sl.yingmi.model.Bean.ActivityInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnActivityListListener;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.OverScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyActivity extends BaseActivity implements OnActivityListListener {

    private ImageView img_back;
    private OverScrollView empty_view;
    private XRecyclerView lv_activity;
    private UserModel userModel;
    private MyActivityAdapter adapter;
    private List<ActivityInfo> list;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_activity);
        SetTitleBarView(true, "活动");
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        empty_view = (OverScrollView) findViewById(R.id.empty_view);
        lv_activity = (XRecyclerView) findViewById(R.id.lv_activity);
        // The list is a plain vertical list with pull-to-refresh and load-more both turned off, so
        // the request made in initData is the only load this screen starts.
        lv_activity.setLayoutManager(new LinearLayoutManager(mContext));
        lv_activity.setLoadingMoreEnabled(false);
        lv_activity.setPullRefreshEnabled(false);
    }

    @Override
    protected void initData() {
        // The adapter starts on an empty list and later gets the server's entries via
        // updateAdapter; setListener uses adapter, so initData has to run before it.
        list = new ArrayList<>();
        adapter = new MyActivityAdapter(mContext, list);
        lv_activity.setAdapter(adapter);

        userModel = new UserModel();
        showProgressDialog("");
        // Results come back to onActivityListSuccess, and onFinish closes the dialog shown just
        // above.
        userModel.getActivityList(2,this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        adapter.setOnItemClickListener(new MyActivityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the list field, which onActivityListSuccess replaces, so the position
                // indexes the most recently loaded entries.
                final ActivityInfo info = list.get(position);
                // Entries with both an id and a jump id go to a native screen; the web branch
                // below is tried only when the id is present but the jump id is missing or empty.
                if (StringUtils.isNotNullorEmpty(info.getId())&&StringUtils.isNotNullorEmpty(info.getApp_jump_id())) {
                    // 按跳转类型打开对应页面
                    try {
                        // Jump id 2 opens ZeroFragmentActivity, 3 to 6 open RegularDetailActivity,
                        // and any other number does nothing; a jump id that is not a number makes
                        // parseInt throw, the catch drops it, and the tap has no effect.
                        switch (Integer.parseInt(info.getApp_jump_id())) {
                            case 2:
                                Intent zeroIntent = new Intent(mContext, ZeroFragmentActivity.class);
                                zeroIntent.putExtra("MARK_ID", info.getApp_jump_id());
                                zeroIntent.putExtra("OTHER_ID", info.getId());
                                startActivity(zeroIntent);
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:

                                Intent intent = new Intent(mContext, RegularDetailActivity.class);
                                intent.putExtra("MARK_ID", info.getApp_jump_id());
                                intent.putExtra("OTHER_ID", info.getId());
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }catch (Exception e){}
                }else if (StringUtils.isNotNullorEmpty(info.getId())&&StringUtils.isNotNullorEmpty(info.getUrl())) {
                    Intent webIntent = new Intent(mContext, YindiesWebView.class);
                    // The web screen receives only the entry id as WEB_ACTIVITY_ID; the URL just
                    // decides that this branch runs.
                    webIntent.putExtra("WEB_ACTIVITY_ID", info.getId());
                    startActivity(webIntent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityListSuccess(List<ActivityInfo> activityInfos) {
        // A null or empty reply leaves whatever the adapter held before, but hides it behind the
        // empty view.
        if (activityInfos != null && activityInfos.size() > 0) {
            empty_view.setVisibility(View.GONE);
            lv_activity.setVisibility(View.VISIBLE);
            // The reply list becomes the field itself, so later row clicks index into it.
            list = activityInfos;
            adapter.updateAdapter(list);
        } else {
            empty_view.setVisibility(View.VISIBLE);
            lv_activity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
