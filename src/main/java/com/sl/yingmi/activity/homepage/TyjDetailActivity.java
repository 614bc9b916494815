/*
 * Shows a paged list of records in an XRecyclerView, fetched through UserModel.getTyjList with 0
 * as the first argument in every call. A header row holds two money amounts, and a sticky strip
 * above the list offers a year/month filter. initData shows a progress dialog and asks for page 0
 * with no date, load-more asks for the next page, and a date picked in the filter dialog restarts
 * at page 0 with that date. onTyjRecordSuccess replaces the rows on page 0 and appends them
 * otherwise; it also refreshes the header amounts and rebuilds the filter choices from the
 * server's date range. onFinish closes the dialog and, through the shared loadingMore flag, steps
 * page back while a load-more is still pending.
 */
package com.sl.yingmi.activity.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.TyjRecordAdapter;
import com.sl.yingmi.model.Bean.TyjBean;
import com.sl.yingmi.model.Bean.TyjInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnTyjRecordListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TyjDetailActivity extends BaseActivity implements OnTyjRecordListener {

    private UserModel userModel;

    private List<TyjInfo> list;
    private XRecyclerView rv_tyj_record;
    private TyjRecordAdapter adapter;
    private ImageView img_right;

    private RelativeLayout rl_filter;
    private TextView tv_header_time;

    private TextView tv_bbin_money;
    private TextView tv_bbin_interest_money;

    /**
     * Zero-based page index sent with each request; the date filter sets it back to 0.
     */
    private int page = 0;
    /**
     * Set when a load-more request starts and cleared by onTyjRecordSuccess; onFinish reads it to
     * undo the page step.
     */
    private boolean loadingMore = false;

    /**
     * Overwritten from each answer that carries rows.
     */
    private double minMoney = 0;
    /**
     * Date filter in year-month form without padding, e.g. "2017-3"; initData always sends "".
     */
    private String dateTxt = "";

    /**
     * Filled by setChooseDate; the filter dialog opens only when this list and the map both hold
     * entries.
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Year label, such as "2017年", mapped to its month labels, passed with yearList to the date
     * dialog.
     */
    private Map<String, List<String>> map = new HashMap<>();

    private LinearLayout ll_layout_empty;

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ff6446, false);
        setContentView(R.layout.activity_tyj_detail);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_right = (ImageView) findViewById(R.id.img_right);

        rv_tyj_record = (XRecyclerView) findViewById(R.id.rv_tyj_record);
        rv_tyj_record.setLayoutManager(new LinearLayoutManager(this));

        rl_filter = (RelativeLayout) findViewById(R.id.rl_header_filter);
        tv_header_time = (TextView) findViewById(R.id.tv_header_time);

        // Only load-more is used; onRefresh below is empty.
        rv_tyj_record.setPullRefreshEnabled(false);

        // The amounts header is added here, before initData sets the adapter; every non-null
        // answer fills its two text views.
        setHeaderView();

        // The sticky strip starts hidden; the scroll listener shows it once a row with a content
        // description reaches the top.
        rl_filter.setVisibility(View.GONE);

        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        list = new ArrayList<>();
        adapter = new TyjRecordAdapter(mContext, list);
        rv_tyj_record.setAdapter(adapter);

        showProgressDialog("");
        // The page argument is still 0 here; onLoadMore raises it.
        userModel.getTyjList(0, "", page, this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        img_right.setOnClickListener(this);
        rl_filter.setOnClickListener(this);

        rv_tyj_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the row 5 px below the list's top edge, at the middle of the strip's
                // width. If that row carries a content description, the text becomes the strip
                // label and the strip shows; any other row, or none, hides it.
                View stickyInfoView = recyclerView.findChildViewUnder(rl_filter.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    rl_filter.setVisibility(View.VISIBLE);
                    tv_header_time.setText(String.valueOf(stickyInfoView.getContentDescription()));
                } else {
                    rl_filter.setVisibility(View.GONE);
                }

                // Reads the row just under the strip's bottom edge; its Integer tag decides the
                // shift. With status 2 and a positive top, the strip moves by top minus strip
                // height, e.g. height 100 and top 30 give -70, so it is pushed up as the row
                // arrives. Status 3 resets the shift to 0, and other tags keep it.
                View transInfoView = recyclerView.findChildViewUnder(rl_filter.getMeasuredWidth() / 2, rl_filter.getMeasuredHeight() + 1);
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

        rv_tyj_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Increased before the call; onFinish restores it if the request fails.
                page++;
                loadingMore = true;
                userModel.getTyjList(0, dateTxt, page, TyjDetailActivity.this);
            }
        });

        adapter.setOnItemClickListener(new TyjRecordAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectExpand(position);
            }

            @Override
            public void onFilter() {
                // The adapter's filter callback opens the same dialog as tapping the strip.
                filterData();
            }
        });
    }

    private void setHeaderView() {
        // Inflating against the content view with attachToRoot false lets the layout's own size
        // parameters apply, while XRecyclerView is the one that adds the view.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_tyj_list, (ViewGroup) this.findViewById(android.R.id.content), false);
        tv_bbin_money = (TextView) headerView.findViewById(R.id.tv_bbin_money);
        tv_bbin_interest_money = (TextView) headerView.findViewById(R.id.tv_bbin_interest_money);
        rv_tyj_record.addHeaderView(headerView);
    }

    @Override
    public void onClick(View view) {
        // The click is dropped when it comes too fast after the last one. Unlike most screens,
        // the base onClick is never called, so back is handled here.
        if (!NoDoubleClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.img_right:
                    // The help page opens only when AppUtil has a web-view address set.
                    if (AppUtil.getWebViewUrl() != null) {
                        AppUtil.startWebView(mContext, "体验金问题", AppUtil.getWebViewUrl().getTyj());
                    }
                    break;
                case R.id.rl_header_filter:
                    filterData();
                    break;
            }
        }
    }

    @Override
    public void onTyjRecordSuccess(TyjBean tyjBean) {
        // Cleared first so that onFinish does not undo the page step. With a null bean the raised
        // page is kept too.
        loadingMore = false;
        if (tyjBean != null) {
            // The filter choices are rebuilt only when both ends of the date range are present.
            if (StringUtils.isNotNullorEmpty(tyjBean.getChoice_date_min()) && StringUtils.isNotNullorEmpty(tyjBean.getChoice_date_max())) {
                setChooseDate(tyjBean.getChoice_date_min(), tyjBean.getChoice_date_max());
            }

            if (tyjBean.getList() != null && tyjBean.getList().size() > 0) {
                ll_layout_empty.setVisibility(View.GONE);

                if (page == 0) {
                    // On page 0 the server's list object becomes the list, and later pages are
                    // appended to it.
                    list = tyjBean.getList();
                } else {
                    list.addAll(tyjBean.getList());
                    // Ends the footer's loading state for the appended page.
                    rv_tyj_record.loadMoreComplete();
                }

                adapter.updateAdapter(list);

                minMoney = tyjBean.getBbin_min_money();
            } else {
                // An empty first page, including one after a filter, clears the rows and shows the
                // empty view. An empty later page turns load-more off until filterData turns it
                // back on.
                if (page == 0) {  //第一页
                    list.clear();
                    adapter.updateAdapter(list);
                    ll_layout_empty.setVisibility(View.VISIBLE);
                } else {
                    rv_tyj_record.setNoMore(true);
                }
            }
            // The amounts are refreshed for every non-null answer on any page, and a missing value
            // shows as empty text.
            tv_bbin_money.setText(StringUtils.isNotNullorEmpty(tyjBean.getBbin_money()) ?
                    tyjBean.getBbin_money() : "");
            tv_bbin_interest_money.setText(StringUtils.isNotNullorEmpty(tyjBean.getBbin_interest_money()) ?
                    tyjBean.getBbin_interest_money() : "");

            // A count of 1 turns load-more off, even on a first page that has rows.
            if(tyjBean.getCount() == 1){
                rv_tyj_record.setNoMore(true);
            }
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        // Closes the dialog opened by initData or filterData.
        closeProgressDialog();
        // A load-more that got no answer (network or server error) goes back a page and ends
        // loading, so the next scroll asks for that page again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            rv_tyj_record.loadMoreComplete();
        }
    }

    /**
     * Builds the year and month labels from two strings split on "-", reading the first two parts.
     * Example: "2015-11" to "2016-02" gives 2015年 with 11月 and 12月, then 2016年 with 1月 and 2月. A
     * range within one year keeps only the months from the minimum to the maximum. A parse or
     * index error is swallowed, leaving the labels added before it.
     */
    private void setChooseDate(String minDate, String maxDate) {
        try {
            // Only the year list is emptied; map entries are replaced year by year under the same
            // key.
            yearList.clear();
            String[] min = minDate.split("-");
            String[] max = maxDate.split("-");

            int minYear = Integer.parseInt(min[0]);
            int maxYear = Integer.parseInt(max[0]);

            int minMonth = Integer.parseInt(min[1]);
            int maxMonth = Integer.parseInt(max[1]);

            for (int i = minYear; i <= maxYear; i++) {
                yearList.add(i + "年");

                if (minYear == maxYear) {
                    List<String> monthList = new ArrayList<>();
                    for (int j = minMonth; j <= maxMonth; j++) {
                        monthList.add(j + "月");
                    }
                    map.put(i + "年", monthList);
                } else {
                    if (i == maxYear) {
                        List<String> monthList = new ArrayList<>();
                        for (int j = 1; j <= maxMonth; j++) {
                            monthList.add(j + "月");
                        }
                        map.put(i + "年", monthList);
                    } else {
                        if (i == minYear) {
                            List<String> monthList = new ArrayList<>();
                            for (int j = minMonth; j <= 12; j++) {
                                monthList.add(j + "月");
                            }
                            map.put(i + "年", monthList);
                        } else {
                            List<String> monthList = new ArrayList<>();
                            for (int j = 1; j <= 12; j++) {
                                monthList.add(j + "月");
                            }
                            map.put(i + "年", monthList);
                        }
                    }
                }

            }
        } catch (Exception ex) {
        }
    }

    private void filterData() {
        // The dialog opens only after an answer has supplied a date range.
        if (yearList != null && yearList.size() > 0 && map.size() > 0) {
            DialogUtils.showChooseDateDialog(mContext, yearList, map, new DialogUtils.OnSelectDateClickListener() {
                @Override
                public void OnSelectDateClick(String yearTxt, String monthTxt) {
                    tv_header_time.setText(yearTxt + monthTxt);
                    // Turns the labels back into numbers: "2016年" and "2月" give "2016-2".
                    dateTxt = yearTxt.replace("年", "") + "-" + monthTxt.replace("月", "");

                    // Restarting at page 0 makes the success callback replace the rows, and
                    // setNoMore(false) re-enables load-more. loadingMore stays false here, so a
                    // failed filter request leaves page at 0.
                    page = 0;
                    rv_tyj_record.setNoMore(false);
                    showProgressDialog("正在筛选数据...");
                    userModel.getTyjList(0, dateTxt, page, TyjDetailActivity.this);
                }
            });
        }
    }
}
