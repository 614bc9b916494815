/*
 * Shows a paged list of balance records under a header with the current balance, filtered by a
 * title popup (all, income or expense, then a sub-type) and by a year-month dialog. Every query
 * goes through UserModel.getBalanceList with a type, a choice id, a date text and a page, and the
 * answer comes back through onBalanceRecordSuccess and then onFinish. The fields page, listType,
 * choiceId and dateTxt hold the current filter, so a load-more or a date pick repeats it and
 * changes only the page or the date. A scroll listener drives a sticky header that shows the label
 * of the row at the top and can open the date dialog.
 */
package com.sl.yingmi.activity.homepage;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.BalanceRecordAdapter;
import com.sl.yingmi.adapter.ChooseTypeAdapter;
import com.sl.yingmi.model.Bean.BalanceBean;
import com.sl.yingmi.model.Bean.BalanceInfo;
import com.sl.yingmi.model.Bean.TypeBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnBalanceRecordListener;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceRecordActivity extends BaseActivity implements OnBalanceRecordListener {
    private XRecyclerView rv_balance_record;
    private LinearLayout ll_title_filter,ll_layout_empty;
    private PopupWindow popupWindow;
    private ImageView img_arrow;
    private TextView tv_balance_txt;

    private UserModel userModel;
    private BalanceRecordAdapter adapter;
    private List<BalanceInfo> list;
    /**
     * Zero-based page index; every new filter sets it back to 0, a load-more raises it before
     * asking, and onFinish lowers it again if that load-more got no answer.
     */
    private int page = 0;
    /**
     * Set just before a load-more request and cleared in onBalanceRecordSuccess, so onFinish can
     * tell whether the requested page arrived.
     */
    private boolean loadingMore = false;
    private List<TypeBean> choiceType;
    /**
     * Sub-type lists for income and expense, replaced by each successful response and used to
     * build the popup's second list.
     */
    private List<TypeBean> choiceInList;
    private List<TypeBean> choiceOutList;
    /**
     * adapter1 backs the top-level type list; adapter2 backs the sub-type list and is rebuilt
     * whenever the top-level choice switches between income and expense.
     */
    private ChooseTypeAdapter adapter1;
    private ChooseTypeAdapter adapter2;
    /**
     * Empty means no date filter; filterData sets it to the year and month digits joined by a
     * hyphen, with the month not zero-padded.
     */
    private String dateTxt ="";
    /**
     * Id of the chosen sub-type as a string, or empty for all records.
     */
    private String choiceId = "";

    /**
     * selectIndex1 is the popup's top-level position; selectIndex2 is the sub-type position, where
     * -1 means no sub-type is chosen.
     */
    private int selectIndex1 = 0;
    private int selectIndex2 = -1;
    // The type of the records shown (0 all, 1 income, 2 expense), which load-more and the date
    // filter ask for; selectIndex1 is the popup's pick, which may still wait for a sub-type.
    private int listType = 0;

    private RelativeLayout rl_filter;
    private TextView tv_header_time;
    /**
     * Filled by setChooseDate: yearList holds the year labels in ascending order and map maps each
     * year label to its month labels. yearList is cleared on each rebuild, while map entries are
     * only overwritten year by year.
     */
    private List<String> yearList = new ArrayList<String>();
    private Map<String,List<String>> map = new HashMap<String,List<String>>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_balance_record);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView)findViewById(R.id.img_back);
        tv_title = (TextView)findViewById(R.id.tv_title);

        ll_title_filter = (LinearLayout)findViewById(R.id.ll_title_filter);
        rv_balance_record = (XRecyclerView)findViewById(R.id.rv_balance_record);
        rv_balance_record.setLayoutManager(new LinearLayoutManager(this));
        img_arrow = (ImageView)findViewById(R.id.img_arrow);

        rl_filter = (RelativeLayout)findViewById(R.id.rl_header_filter);
        tv_header_time = (TextView)findViewById(R.id.tv_header_time);

        // Only load-more paging is used, which is why onRefresh below does nothing.
        rv_balance_record.setPullRefreshEnabled(false);
        setHeaderView();

        // The sticky filter header stays hidden until the scroll listener finds a row with a
        // content description under the top edge.
        rl_filter.setVisibility(View.GONE);

        ll_layout_empty = (LinearLayout)findViewById(R.id.ll_layout_empty);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        choiceInList = new ArrayList<>();
        choiceOutList = new ArrayList<>();
        list = new ArrayList<>();

        adapter = new BalanceRecordAdapter(mContext,list);
        rv_balance_record.setAdapter(adapter);

        // First load: all types, no choice id, no date, page 0.
        showProgressDialog("");
        userModel.getBalanceList(0,"",dateTxt,page,this);

        choiceType = new ArrayList<>();
        // The three top-level types all carry id 0 and are told apart only by their position,
        // which is stored in selectIndex1 (and in listType once queried) and sent as the type
        // argument to getBalanceList.
        TypeBean typeBean = new TypeBean();
        typeBean.setChoice_id(0);
        typeBean.setChoice_name("全部");
        choiceType.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setChoice_id(0);
        typeBean.setChoice_name("收入");
        choiceType.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setChoice_id(0);
        typeBean.setChoice_name("支出");
        choiceType.add(typeBean);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        ll_title_filter.setOnClickListener(this);
        rl_filter.setOnClickListener(this);

        rv_balance_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Probes the child at the list's horizontal middle, 5 px below the top. If that
                // row has a content description, the text becomes the sticky header's label;
                // otherwise the header hides.
                View stickyInfoView = recyclerView.findChildViewUnder(rl_filter.getMeasuredWidth() / 2, 5);
                if(stickyInfoView != null && stickyInfoView.getContentDescription() != null){
                    rl_filter.setVisibility(View.VISIBLE);
                    tv_header_time.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }else{
                    rl_filter.setVisibility(View.GONE);
                }
                // A second probe sits just below the sticky header's bottom edge. For a row tagged
                // 2 whose top is still above zero, the header shifts by top minus header height.
                // For example, a header 40 high and a row top at 25 give a translation of -15, so
                // the header is pushed up by the incoming row. A row tagged 2 with top at or below
                // zero, or a row tagged 3, puts the header back at 0.
                View transInfoView = recyclerView.findChildViewUnder(rl_filter.getMeasuredWidth() / 2, rl_filter.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - rl_filter.getMeasuredHeight();
                    if (transViewStatus == 2) {
                        if (transInfoView.getTop()>0) {
                            rl_filter.setTranslationY(dealtY);
                        }else{
                            rl_filter.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        rl_filter.setTranslationY(0);
                    }
                }
            }
        });

        rv_balance_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and the current listType, choiceId and
                // dateTxt are reused so the next page matches the filter on screen.
                page++;
                loadingMore = true;
                userModel.getBalanceList(listType,choiceId,dateTxt,page,BalanceRecordActivity.this);
            }
        });

        adapter.setOnItemClickListener(new BalanceRecordAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectExpand(position);
            }

            @Override
            public void onFilter() {
                // The adapter's filter callback opens the same date dialog as the sticky header.
                filterData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_title_filter:
                // The arrow points up while the popup is open; the dismiss paths inside
                // showTypePop set it back to down.
                img_arrow.setImageResource(R.mipmap.icon_arrow_up_black);
                showTypePop(view);
                break;
            case R.id.rl_header_filter:
                filterData();
                break;
        }
    }

    /**
     * 添加头部
     */
    private void setHeaderView(){
        // Inflated against the content view for layout params but not attached, because the
        // XRecyclerView adds it as its own header.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_balance_list, (ViewGroup) findViewById(android.R.id.content), false);
        tv_balance_txt = (TextView)headerView.findViewById(R.id.tv_balance_txt);
        rv_balance_record.addHeaderView(headerView);
    }

    @Override
    public void onBalanceRecordSuccess(BalanceBean balanceBean) {
        // Cleared first so the onFinish that follows does not roll the page back.
        loadingMore = false;
        if(balanceBean!=null){
            // Called on every answer, whether or not it was a load-more.
            rv_balance_record.loadMoreComplete();

            // The date dialog's year and month lists are rebuilt only when both bounds are
            // present.
            if(StringUtils.isNotNullorEmpty(balanceBean.getChoice_date_min()) && StringUtils.isNotNullorEmpty(balanceBean.getChoice_date_max())){
                setChooseDate(balanceBean.getChoice_date_min(),balanceBean.getChoice_date_max());
            }
            if(balanceBean.getList()!=null && balanceBean.getList().size()>0){
                ll_layout_empty.setVisibility(View.GONE);
                // Page 0 replaces the list reference with the response's list, and later pages are
                // appended to that list; the adapter is handed the current reference through
                // updateAdapter each time.
                if(page==0){
                    list.clear();
                    list = balanceBean.getList();
                }else{
                    list.addAll(balanceBean.getList());
                }
                adapter.updateAdapter(list);
            }else{
                // An empty page 0 empties the list and shows the empty view. An empty later page
                // only ends paging, so the rows already shown stay.
                if(page==0){
                    list.clear();
                    adapter.updateAdapter(list);
                    ll_layout_empty.setVisibility(View.VISIBLE);
                }else{
                    rv_balance_record.setNoMore(true);
                }
            }

            // The sub-type lists are taken from every response, so the popup offers the choices
            // from the latest query.
            choiceOutList = balanceBean.getUsable_order_choice_out();
            choiceInList = balanceBean.getUsable_order_choice_in();
            // A missing or empty amount shows 0.00.
            tv_balance_txt.setText(StringUtils.isNotNullorEmpty(balanceBean.getMoney())?balanceBean.getMoney():"0.00");

            //如果为1，表示是最后一页
            if(balanceBean.getCount()==1){
                rv_balance_record.setNoMore(true);
            }else{
                rv_balance_record.setNoMore(false);
            }
        }else{
            // With no response body the current rows stay, and the empty view and an error toast
            // are shown.
            ll_layout_empty.setVisibility(View.VISIBLE);
            ToastManager.showLongToast(R.string.error_empty_list);
        }
    }

    @Override
    public void onFinish() {
        // Runs at the end of every request, including the first load and filter queries.
        closeProgressDialog();
        // A load-more that got no answer (network or server error) goes back a page and ends
        // loading, so the next scroll asks for that page again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            rv_balance_record.loadMoreComplete();
        }
    }

    private void showTypePop(View v){
        // The popup and its listeners are built once and reused. The initial second-list state
        // follows selectIndex1 only on that first build; later shows keep whatever the lists last
        // displayed.
        if(popupWindow==null){
            View view = getLayoutInflater().inflate(R.layout.pop_choose_type, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ListView mListView1 = (ListView) view.findViewById(R.id.mListView1);
            ListView mListView2 = (ListView) view.findViewById(R.id.mListView2);

            View view_other = view.findViewById(R.id.view_other);

            adapter1 = new ChooseTypeAdapter(mContext,choiceType,0);
            mListView1.setAdapter(adapter1);
            adapter1.setSelectIndex(selectIndex1);

            // Restores the sub-type list for a top-level choice made before the popup was built.
            switch (selectIndex1){
                case 1:
                    mListView2.setVisibility(View.VISIBLE);
                    adapter2 = new ChooseTypeAdapter(mContext,choiceInList,1);
                    mListView2.setAdapter(adapter2);
                    adapter2.setSelectIndex(selectIndex2);
                    break;
                case 2:
                    mListView2.setVisibility(View.VISIBLE);
                    adapter2 = new ChooseTypeAdapter(mContext,choiceOutList,1);
                    mListView2.setAdapter(adapter2);
                    adapter2.setSelectIndex(selectIndex2);
                    break;
                default:
                    mListView2.setVisibility(View.GONE);
                    break;
            }

            mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a top-level type resets the sub-selection. Only "all" resets the
                    // page and queries right away; "income" and "expense" wait for a sub-type to be
                    // picked, and until then the list keeps its type, choice id and page.
                    selectIndex1 = i;
                    selectIndex2 = -1;
                    adapter1.setSelectIndex(selectIndex1);
                    switch (i){
                        case 0:
                            page = 0;
                            listType = 0;
                            tv_title.setText("全部");
                            mListView2.setVisibility(View.GONE);
                            choiceId = "";
                            userModel.getBalanceList(0,"",dateTxt,page,BalanceRecordActivity.this);
                            img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                            popupWindow.dismiss();
                            break;
                        case 1:
                            mListView2.setVisibility(View.VISIBLE);
                            // The sub-type adapter is rebuilt from the latest income or expense
                            // list, so no sub-type appears selected after a top-level switch.
                            adapter2 = new ChooseTypeAdapter(mContext,choiceInList,1);
                            mListView2.setAdapter(adapter2);
                            break;
                        case 2:
                            mListView2.setVisibility(View.VISIBLE);
                            adapter2 = new ChooseTypeAdapter(mContext,choiceOutList,1);
                            mListView2.setAdapter(adapter2);
                            break;
                    }
                }
            });

            mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a sub-type commits the top-level choice into listType and restarts
                    // at page 0, so load-more and date filtering follow the new type.
                    page = 0;
                    listType = selectIndex1;
                    selectIndex2 = i;
                    adapter2.setSelectIndex(selectIndex2);
                    switch (selectIndex1){
                        case 1:
                            tv_title.setText(choiceInList.get(selectIndex2).getChoice_name());
                            // The sub-type id is turned into a string by concatenation for the
                            // query.
                            choiceId = choiceInList.get(selectIndex2).getChoice_id()+"";
                            userModel.getBalanceList(selectIndex1,choiceId,dateTxt,page,BalanceRecordActivity.this);
                            img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                            popupWindow.dismiss();
                            break;
                        case 2:
                            tv_title.setText(choiceOutList.get(selectIndex2).getChoice_name());
                            choiceId = choiceOutList.get(selectIndex2).getChoice_id()+"";
                            userModel.getBalanceList(selectIndex1,choiceId,dateTxt,page,BalanceRecordActivity.this);
                            img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                            popupWindow.dismiss();
                            break;
                    }
                }
            });

            // Tapping the area outside the lists closes the popup without changing any filter.
            view_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                    popupWindow.dismiss();
                }
            });

            //不设置拦截不了内部控件的点击
            popupWindow.setTouchable(true);
            //点击不能拦截外部点击，关闭popup
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(view);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        // The popup opens below the title filter that was tapped.
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }

    /**
     * 解析日期
     * @param minDate
     * @param maxDate
     */
    private void setChooseDate(String minDate,String maxDate){
        try {
            yearList.clear();

            String[] min = minDate.split("-");
            String[] max = maxDate.split("-");

            //最小的年份
            int minYear = Integer.parseInt(min[0]);
            //最大的年份
            int maxYear = Integer.parseInt(max[0]);

            int minMonth = Integer.parseInt(min[1]);
            int maxMonth = Integer.parseInt(max[1]);

            for(int i = minYear;i<=maxYear;i++){
                yearList.add(i+"年");
                // The single-year case is tested first, because when minYear equals maxYear both
                // of the later branches would match and would use only one of the two bounds.
                if (minYear == maxYear) {//如果只有一年
                    List<String> monthList = new ArrayList<String>();
                    for (int j = minMonth; j <= maxMonth; j++) {
                        monthList.add(j+"月");
                    }
                    map.put(i+"年", monthList);
                }else if (i == maxYear) {
                    List<String> monthList = new ArrayList<String>();
                    for (int j = 1; j <= maxMonth; j++) {
                        monthList.add(j+"月");
                    }
                    map.put(i+"年", monthList);
                }else if (i == minYear) {
                    List<String> monthList = new ArrayList<String>();
                    for (int j = minMonth; j <= 12; j++) {
                        monthList.add(j+"月");
                    }
                    map.put(i+"年", monthList);
                }else{
                    List<String> monthList = new ArrayList<String>();
                    for (int j = 1; j <= 12; j++) {
                        monthList.add(j+"月");
                    }
                    map.put(i+"年", monthList);
                }
            }
        } catch (Exception e) {

        }
    }

    private void filterData(){
        // The dialog opens only once setChooseDate has produced at least one year and some month
        // lists.
        if(yearList!=null && yearList.size()>0 && map.size()>0){
            DialogUtils.showChooseDateDialog(mContext, yearList, map, new DialogUtils.OnSelectDateClickListener() {
                @Override
                public void OnSelectDateClick(String yearTxt, String monthTxt) {
                    tv_header_time.setText(yearTxt+monthTxt);
                    // The dialog labels are stripped of their year and month suffixes and joined
                    // with a hyphen, the form kept in dateTxt.
                    dateTxt = yearTxt.replace("年","")+"-"+monthTxt.replace("月","");
                    // A new date restarts at page 0 but keeps the current type and choice id.
                    page = 0;
                    showProgressDialog("正在筛选数据...");
                    userModel.getBalanceList(listType,choiceId,dateTxt,page,BalanceRecordActivity.this);
                }
            });
        }
    }
}
