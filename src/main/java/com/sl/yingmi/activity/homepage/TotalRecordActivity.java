/*
 * Shows a paged list of earnings records in an XRecyclerView, fetched through UserModel using the
 * record type from the TYPE extra, with a header strip that follows the top row and offers a
 * year/month filter. initData asks for page 0 with no date, scrolling to the end asks for the next
 * page, and a date picked in the filter dialog starts again at page 0 with that date. Each answer
 * reaches onTotalRecordSuccess, which replaces the rows on page 0 and appends them otherwise, and
 * rebuilds the filter's year and month choices from the server's date range. onFinish shares page
 * and loadingMore with the success callback and steps page back only while a load-more is still
 * marked pending.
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
import com.sl.yingmi.adapter.TotalRecordAdapter;
import com.sl.yingmi.model.Bean.TotalRecordBean;
import com.sl.yingmi.model.Bean.TotalRecordInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnTotalRecordListener;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalRecordActivity extends BaseActivity implements OnTotalRecordListener {
    /**
     * Created in initData; every request goes through it with this activity as the listener,
     * whether it is the first page, a later page or a filtered one.
     */
    private UserModel userModel;

    private XRecyclerView rv_total_record;
    private TotalRecordAdapter adapter;
    private List<TotalRecordInfo> list;
    private LinearLayoutManager layoutManager;

    /**
     * Only 1 and 2 are named in the comment beside it; any other TYPE extra is sent to the server
     * unchanged and gets the 累计收益 title.
     */
    private int type = 2;   //type:1-零钱包收益，2-累计收益
    /**
     * Zero-based page index sent with each request; the date filter sets it back to 0.
     */
    private int page = 0;
    /**
     * Set when a load-more request starts and cleared by onTotalRecordSuccess; onFinish uses it to
     * spot a load-more that got no success answer.
     */
    private boolean loadingMore = false;

    private RelativeLayout rl_filter;
    private TextView tv_header_time;
    /**
     * Date filter sent to the server as year and month without padding, e.g. "2017-3"; empty until
     * a date is chosen, and initData always sends "".
     */
    private String dateTxt = "";

    /**
     * Filled by setChooseDate; filterData opens the dialog only when both this list and the map
     * hold entries.
     */
    private List<String> yearList = new ArrayList<>();
    /**
     * Maps each year label, such as "2017年", to its month labels; passed with yearList to the date
     * dialog.
     */
    private Map<String, List<String>> map = new HashMap<>();

    private LinearLayout ll_layout_empty;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_total_record);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rv_total_record = (XRecyclerView) findViewById(R.id.rv_total_record);
        layoutManager = new LinearLayoutManager(mContext);
        rv_total_record.setLayoutManager(layoutManager);

        rl_filter = (RelativeLayout) findViewById(R.id.rl_header_filter);
        tv_header_time = (TextView) findViewById(R.id.tv_header_time);

        // Only load-more is used, so onRefresh below stays empty.
        rv_total_record.setPullRefreshEnabled(false);

        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
    }

    @Override
    protected void initData() {
        // Falls back to 2 when the extra is missing.
        type = getIntent().getIntExtra("TYPE", 2);

        userModel = new UserModel();
        if (type == 1) {
            tv_title.setText("零钱包收益");
        } else {
            tv_title.setText("累计收益");
        }
        list = new ArrayList<>();
        // The adapter starts on an empty list; later lists reach it through updateAdapter.
        adapter = new TotalRecordAdapter(mContext, list);
        rv_total_record.setAdapter(adapter);

        userModel.getShouYiRecord(type, "", page, this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        rl_filter.setOnClickListener(this);

        rv_total_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the row 5 px below the list's top edge, at the middle of the header's
                // width; if that row carries a content description, the text becomes the header
                // label and the header shows, otherwise the header is hidden.
                View stickyInfoView = recyclerView.findChildViewUnder(rl_filter.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    rl_filter.setVisibility(View.VISIBLE);
                    tv_header_time.setText(String.valueOf(stickyInfoView.getContentDescription()));
                } else {
                    rl_filter.setVisibility(View.GONE);
                }

                // Then reads the row just below the header's bottom edge, whose Integer tag says
                // how it moves the header. With status 2 and a positive top, the header shifts by
                // top minus header height: height 100 and top 40 give -60, so it slides up as the
                // row comes near. Status 3 resets the shift, and other tags leave it unchanged.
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

        rv_total_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request; onFinish takes it back down if the
                // request fails.
                page++;
                loadingMore = true;
                userModel.getShouYiRecord(type, dateTxt, page, TotalRecordActivity.this);
            }
        });

        adapter.setOnItemClickListener(new TotalRecordAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectExpand(position);
            }

            // The adapter's filter callback opens the same dialog as tapping the header.
            @Override
            public void onFilter() {
                filterData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_header_filter:
                filterData();
                break;
        }

        // Every click, the filter header included, is also passed on to the base onClick.
        super.onClick(view);
    }

    @Override
    public void onTotalRecordSuccess(TotalRecordBean totalRecordBean) {
        // Cleared first so that onFinish does not step the page back. This also happens when the
        // bean is null, so a load-more answered with null keeps the raised page.
        loadingMore = false;
        if (totalRecordBean != null) {
            // The filter choices are rebuilt only when the answer holds both ends of the date
            // range.
            if (StringUtils.isNotNullorEmpty(totalRecordBean.getChoice_date_min()) && StringUtils.isNotNullorEmpty(totalRecordBean.getChoice_date_max())) {
                setChooseDate(totalRecordBean.getChoice_date_min(), totalRecordBean.getChoice_date_max());
            }

            if (totalRecordBean.getList() != null && totalRecordBean.getList().size() > 0) {
                ll_layout_empty.setVisibility(View.GONE);

                if (page == 0) {
                    // On page 0 the server's list object becomes the list, and later pages are
                    // appended to it.
                    list = totalRecordBean.getList();
                } else {
                    list.addAll(totalRecordBean.getList());
                    rv_total_record.loadMoreComplete();
                }

                adapter.updateAdapter(list);

                // A count of 1 also ends the footer's loading state, on any page.
                if (totalRecordBean.getCount() == 1) {
                    rv_total_record.loadMoreComplete();
                }
            } else {
                // An empty first page, including one after a filter, clears the old rows and shows
                // the empty view. An empty later page turns load-more off until filterData calls
                // setNoMore(false).
                if (page == 0) {  //第一页
                    list.clear();
                    adapter.updateAdapter(list);
                    ll_layout_empty.setVisibility(View.VISIBLE);
                } else {
                    rv_total_record.setNoMore(true);
                }
            }
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        // Closes the dialog that filterData opens, for every answer.
        closeProgressDialog();
        // A load-more that got no answer (network or server error) goes back a page and ends
        // loading, so the next scroll asks for that page again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            rv_total_record.loadMoreComplete();
        }
    }

    /**
     * Builds the year and month labels from two strings split on "-", reading the first two parts.
     * Example: "2016-10" to "2018-03" gives 2016年 with 10月 to 12月, 2017年 with 1月 to 12月 and 2018年
     * with 1月 to 3月. A range within one year, "2017-02" to "2017-05", gives 2017年 with 2月 to 5月. A
     * parse or index error is swallowed and leaves whatever was added before it.
     */
    private void setChooseDate(String minDate, String maxDate) {
        try {
            // Only the year list is emptied; each year's month list replaces the map entry under
            // the same key.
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
        // The dialog opens only after some answer has supplied a date range.
        if (yearList != null && yearList.size() > 0 && map.size() > 0) {
            DialogUtils.showChooseDateDialog(mContext, yearList, map, new DialogUtils.OnSelectDateClickListener() {
                @Override
                public void OnSelectDateClick(String yearTxt, String monthTxt) {
                    tv_header_time.setText(yearTxt + monthTxt);
                    // Turns the labels back into numbers: "2017年" and "3月" give "2017-3".
                    dateTxt = yearTxt.replace("年", "") + "-" + monthTxt.replace("月", "");

                    // Restarts at page 0 so the success callback replaces the rows, and re-enables
                    // load-more after an earlier empty page. loadingMore is not set here, so a
                    // failed filter request leaves page at 0.
                    page = 0;
                    rv_total_record.setNoMore(false);
                    showProgressDialog("正在筛选数据...");
                    userModel.getShouYiRecord(type, dateTxt, page, TotalRecordActivity.this);
                }
            });
        }
    }
}
