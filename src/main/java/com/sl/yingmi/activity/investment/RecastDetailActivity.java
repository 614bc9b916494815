/*
 * Lists the reinvestment history for one recast id passed in the "RECAST_ID" extra. initData
 * builds an empty adapter, then, if the id is present, requests the list from UserModel.
 * onRecastListSuccess fills the totals and hands the records to the adapter, and onFinish closes
 * the progress dialog.
 */
package com.sl.yingmi.activity.investment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.RecastAdapter;
import com.sl.yingmi.model.Bean.RecastBean;
import com.sl.yingmi.model.Bean.RecastInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnRecastListListener;
import com.sl.yingmi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecastDetailActivity extends BaseActivity implements OnRecastListListener{
    private UserModel userModel;
    private TextView tv_recast_count,tv_yield_count_money;
    private XRecyclerView rv_recast_record;
    private RecastAdapter adapter;
    private List<RecastInfo> list;
    private String recastId = "";

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ffc040,false);
        setContentView(R.layout.activity_recast_detail);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);

        rv_recast_record= (XRecyclerView) findViewById(R.id.rv_recast_record);
        rv_recast_record.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off, so the records are loaded only once, in initData.
        rv_recast_record.setPullRefreshEnabled(false);

        tv_recast_count = (TextView) findViewById(R.id.tv_recast_count);
        tv_yield_count_money = (TextView) findViewById(R.id.tv_yield_count_money);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<RecastInfo>();

        recastId = getIntent().getStringExtra("RECAST_ID");

        // The adapter starts with the empty list, so the RecyclerView has something to draw before
        // the reply arrives.
        adapter = new RecastAdapter(mContext,list);

        rv_recast_record.setAdapter(adapter);

        // A null or empty id skips the request, leaving the list empty and no dialog shown.
        if (StringUtils.isNotNullorEmpty(recastId)){
            showProgressDialog("");
            userModel.getRecastList(recastId,this);
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only img_back is handled here, by finishing the activity; the base class's onClick is
        // not called.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }


    @Override
    public void onRecastListSuccess(RecastBean recastBean) {
        if (recastBean != null){
            // Prepending "" turns the count into text whatever its type, so setText receives a
            // string.
            tv_recast_count.setText(""+recastBean.getRecast_count());
            tv_yield_count_money.setText(recastBean.getRecast_yield_money());

            if (recastBean.getList() != null && recastBean.getList().size()>0){
                list = recastBean.getList();
                // The records reach the RecyclerView through updateAdapter; the list field now
                // points to the same list.
                adapter.updateAdapter(recastBean.getList());
            }else{
                // A null or empty record list shows the "no more" state, while the totals above
                // are still filled in.
                rv_recast_record.setNoMore(true);
            }
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
