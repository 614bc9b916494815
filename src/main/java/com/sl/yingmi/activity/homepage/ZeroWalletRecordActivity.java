/*
 * Lists wallet account records page by page for the zero_mark_id taken from the intent, with a
 * sticky month header and a year/month filter. initData requests page 0 with an empty date.
 * onLoadMore asks for the next page with dateTxt, and onAccountRecordSuccess either replaces or
 * appends to the shared list and hands it to the adapter. The date range in each response fills
 * yearList and map, and filterData needs both before it can open the picker. Picking a month
 * resets page to 0 and requests again, so page, dateTxt and loadingMore together track the request
 * in flight.
 */
package com.sl.yingmi.activity.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.ZeroRecordAdapter;
import com.sl.yingmi.model.Bean.AccountRecordBean;
import com.sl.yingmi.model.Bean.AccountRecordInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnAccountRecordListener;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 零钱包资金明细
 */
public class ZeroWalletRecordActivity extends BaseActivity implements OnAccountRecordListener{
    private XRecyclerView rv_zero_record;
    private ZeroRecordAdapter adapter;
    private UserModel userModel;
    private int zero_mark_id = 2;
    private List<AccountRecordInfo> list;
    private RelativeLayout rl_filter;
    private LinearLayout ll_layout_empty;
    private TextView tv_header_time;//筛选日期
    /**
     * Zero-based page of the last request; page 0 replaces the list and higher pages append to it.
     */
    private int page = 0;
    /**
     * True only while a load-more request is pending; onFinish uses it to tell a failed load-more
     * from a finished one.
     */
    private boolean loadingMore = false;
    private String dateTxt = "";//查询的日期用于分页
    private List<String> yearList = new ArrayList<>();
    /**
     * Maps a year label such as "2017年" to its selectable month labels; setChooseDate builds it
     * and the date dialog reads it.
     */
    private Map<String, List<String>> map = new HashMap<>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_zero_record);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_zero_record = (XRecyclerView) findViewById(R.id.rv_zero_record);
        rv_zero_record.setLayoutManager(new LinearLayoutManager(mContext));
        rl_filter = (RelativeLayout) findViewById(R.id.rl_header_filter);
        tv_header_time = (TextView) findViewById(R.id.tv_header_time);
        // Pull-to-refresh is turned off, so paging happens only through onLoadMore.
        rv_zero_record.setPullRefreshEnabled(false);
        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
    }

    @Override
    protected void initData() {
        zero_mark_id = getIntent().getIntExtra("ZERO_MARK_ID",2);
        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new ZeroRecordAdapter(mContext,list);
        rv_zero_record.setAdapter(adapter);
        showProgressDialog("正在获取数据...");
        // First load uses page 0 and an empty date string, since no month has been chosen yet.
        userModel.getAccountRecordList(zero_mark_id+"","",page,this);

    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        rl_filter.setOnClickListener(this);
        rv_zero_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Looks at the row 5 px below the top of the list, at the header's horizontal
                // centre. A row with a content description supplies the month text for the sticky
                // header; any other row, or no row, hides the header.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        rl_filter.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    rl_filter.setVisibility(View.VISIBLE);
                    tv_header_time.setText(String.valueOf(stickyInfoView.getContentDescription()));
                } else {
                    rl_filter.setVisibility(View.GONE);
                }

                // The row just below the header's bottom edge decides how far the header is
                // shifted. Its tag holds an int status. With status 2 and a positive top, the
                // header moves by top minus header height, so top 30 with a 40 px header gives
                // translationY −10 and the next section seems to push the header up. Status 3, or
                // a top of 0 or less, puts it back at 0.
                View transInfoView = recyclerView.findChildViewUnder(
                        rl_filter.getMeasuredWidth() / 2, rl_filter.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - rl_filter.getMeasuredHeight();

                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            rl_filter.setTranslationY(dealtY);
                        } else {
                            rl_filter.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        rl_filter.setTranslationY(0);
                    }
                }
            }
        });
        rv_zero_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request; onFinish rolls it back if the
                // request fails. Requests use dateTxt, so they stay within the chosen month.
                page++;
                loadingMore = true;
                userModel.getAccountRecordList(zero_mark_id+"",dateTxt,page,ZeroWalletRecordActivity.this);
            }
        });
        adapter.setOnItemClickListener(new ZeroRecordAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped position to the adapter's expand selection.
                adapter.setSelectExpand(position);
            }

            // The adapter's own filter callback opens the same month picker as tapping the sticky
            // header.
            @Override
            public void onFilter() {
                filterData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_header_filter://选择筛选时间
                filterData();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onAccountRecordSuccess(AccountRecordBean accountRecordBean) {
        // Cleared on every successful response, so an onFinish that runs after this does not step
        // page back.
        loadingMore = false;
        if(accountRecordBean != null){

            // The picker range is rebuilt only when both bounds are present; otherwise the
            // previous range stays.
            if(StringUtils.isNotNullorEmpty(accountRecordBean.getChoice_date_min()) && StringUtils.isNotNullorEmpty(accountRecordBean.getChoice_date_max())){
                setChooseDate(accountRecordBean.getChoice_date_min(),accountRecordBean.getChoice_date_max());
            }

            if(accountRecordBean.getList() != null && accountRecordBean.getList().size() > 0){
                ll_layout_empty.setVisibility(View.GONE);
                if(page == 0){
                    // Page 0 takes the response list itself instead of copying it, and later pages
                    // append to that same list object.
                    list = accountRecordBean.getList();
                }else{
                    list.addAll(accountRecordBean.getList());
                }
                adapter.updateAdapter(list);
                rv_zero_record.loadMoreComplete();
            }else{
                // An empty page 0 clears the list and shows the empty view; an empty later page
                // only turns off further loading.
                if(page == 0){
                    list.clear();
                    adapter.updateAdapter(list);
                    ll_layout_empty.setVisibility(View.VISIBLE);
                }else{
                    rv_zero_record.setNoMore(true);
                }
            }
            // A count of 1 also turns off load-more, whatever the size of the list.
            if(accountRecordBean.getCount() == 1){
                rv_zero_record.setNoMore(true);
            }

        }else{
            // A null response shows the empty view and a toast but keeps the current list.
            ll_layout_empty.setVisibility(View.VISIBLE);
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
        // A load-more that got no answer (network or server error) goes back a page and ends
        // loading, so the next scroll asks for that page again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            rv_zero_record.loadMoreComplete();
        }
    }

    /**
     * 设置筛选日期的数据源
     * @param choice_date_min
     * @param choice_date_max
     */
    private void setChooseDate(String choice_date_min, String choice_date_max) {
        try {
            // yearList is cleared on each call, while map entries are only replaced year by year.
            yearList.clear();
            // Bounds are split on "-", and only the first two parts are used as year and month,
            // e.g. "2016-10" and "2018-3". A malformed bound throws into the empty catch, and
            // yearList keeps whatever was added before the failure.
            String[] min = choice_date_min.split("-");
            String[] max = choice_date_max.split("-");

            int min_y = Integer.parseInt(min[0]);
            int max_y = Integer.parseInt(max[0]);
            int min_m = Integer.parseInt(min[1]);
            int max_m = Integer.parseInt(max[1]);

            // Adds one entry per year from min to max inclusive. For the example above, 2016 gets
            // months 10 to 12, 2017 gets 1 to 12 and 2018 gets 1 to 3. When both bounds are in the
            // same year, only min_m to max_m are listed.
            for (int i=min_y;i<=max_y;i++){
                yearList.add(i + "年");
                if(min_y == max_y){
                    List<String> monthList = new ArrayList<>();
                    for (int Month=min_m;Month<=max_m;Month++){
                        monthList.add(Month + "月");
                    }
                    map.put(i + "年",monthList);

                }else{
                    if(i==max_y){
                        List<String> monthList = new ArrayList<>();
                        for (int Month=1;Month<=max_m;Month++){
                            monthList.add(Month + "月");
                        }
                        map.put(i + "年",monthList);
                    }else if(i==min_y){
                        List<String> monthList = new ArrayList<>();
                        for (int Month=min_m;Month<=12;Month++){
                            monthList.add(Month + "月");
                        }
                        map.put(i + "年",monthList);
                    }else{
                        List<String> monthList = new ArrayList<>();
                        for (int Month=1;Month<=12;Month++){
                            monthList.add(Month + "月");
                        }
                        map.put(i + "年",monthList);
                    }

                }
            }
        }catch (Exception e){

        }

    }

    /**
     * 弹出筛选日期框
     */
    private void filterData() {
        // The picker opens only after a response has supplied a date range; before that the tap
        // does nothing.
        if(yearList != null && yearList.size() > 0 && map.size() > 0){
            DialogUtils.showChooseDateDialog(mContext,yearList,map,new DialogUtils.OnSelectDateClickListener() {
                @Override
                public void OnSelectDateClick(String year, String month) {
                    tv_header_time.setText(year + month);
                    // Turns the labels back into the request format: "2017年" and "3月" become
                    // "2017-3", which later load-more requests reuse.
                    dateTxt = year.replace("年","") + "-" + month.replace("月","");
                    page = 0;
                    // Resetting page and the no-more flag makes the month's first page replace the
                    // list and turns load-more back on for it.
                    rv_zero_record.setNoMore(false);
                    showProgressDialog("正在筛选数据...");
                    userModel.getAccountRecordList(zero_mark_id+"",dateTxt,page,ZeroWalletRecordActivity.this);

                }
            });
        }
    }


}
