/*
 * Shows a paged list of notices for one category and opens a notice's title and content in
 * NoticeSysDetailActivity when it is tapped. initData sets up the adapter, sends the first request
 * for page 1 of category 3 and builds the three filter choices. Results come back through
 * onNoticeListSuccess, which either replaces or extends the list depending on page. onFinish
 * always closes the progress dialog and undoes the page step of a load-more that got no result. A
 * lazily built popup changes cateId and reloads from page 1.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.ChooseType2Adapter;
import com.sl.yingmi.adapter.NoticeListAdapter;
import com.sl.yingmi.model.Bean.NoticeBean;
import com.sl.yingmi.model.Bean.NoticeInfo;
import com.sl.yingmi.model.Bean.TypeBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnNoticeListListener;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName NoticeActivity
 * @Description 通知界面
 */
public class NoticeActivity extends BaseActivity implements OnNoticeListListener {

    private LinearLayout ll_title_filter, ll_layout_empty;
    private ImageView img_arrow;
    private XRecyclerView rv_notice;

    private UserModel userModel;
    /**
     * Backs the adapter and the item-click lookup; onNoticeListSuccess can reassign it to the list
     * in the response.
     */
    private List<NoticeInfo> list;
    private NoticeListAdapter adapter;
    /**
     * page is the last page requested and starts at 1; cateId 3 means all notices, while 1 and 2
     * match the other two filter choices.
     */
    private int page = 1, cateId = 3;
    /**
     * True only while a load-more request is pending; onFinish reads it to know whether to undo
     * the page increment.
     */
    private boolean loadingMore = false;
    private PopupWindow popupWindow;
    private ChooseType2Adapter typeAdapter;
    private List<TypeBean> choiceType;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_notice);
    }

    @Override
    protected void findViewById() {
        ll_title_filter = (LinearLayout) findViewById(R.id.ll_title_filter);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
        rv_notice = (XRecyclerView) findViewById(R.id.rv_notice);
        rv_notice.setLayoutManager(new LinearLayoutManager(this));
        // Only scrolling to load more is used; the onRefresh callback below is empty.
        rv_notice.setPullRefreshEnabled(false);
    }

    @Override
    protected void initData() {

        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new NoticeListAdapter(mContext, list);
        rv_notice.setAdapter(adapter);
        showProgressDialog("");
        // The request goes out before the filter choices are built; they are needed only once the
        // popup is opened.
        userModel.getNoticeList(page, cateId, this);

        choiceType = new ArrayList<>();
        // Each choice_id is the cateId sent to the server, and its position in choiceType is the
        // popup row: row 0 is id 3, rows 1 and 2 are ids 1 and 2.
        TypeBean typeBean = new TypeBean();
        typeBean.setChoice_id(3);
        typeBean.setChoice_name("全部公告");
        choiceType.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setChoice_id(1);
        typeBean.setChoice_name("系统公告");
        choiceType.add(typeBean);
        typeBean = new TypeBean();
        typeBean.setChoice_id(2);
        typeBean.setChoice_name("活动公告");
        choiceType.add(typeBean);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);

        ll_title_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is open and down once it closes; each
                // dismiss path in this class resets it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                    popupWindow.dismiss();
                } else {
                    img_arrow.setImageResource(R.mipmap.icon_arrow_up_black);
                    showTypePop(v);
                }
            }
        });

        rv_notice.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                page += 1;
                loadingMore = true;
                showProgressDialog("");
                userModel.getNoticeList(page, cateId, NoticeActivity.this);
            }
        });

        adapter.setOnItemClickListener(new NoticeListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An out-of-range position or any other exception is caught and ignored, so such a
                // tap opens nothing.
                try {

                    NoticeInfo noticeInfo = list.get(position);
                    if (noticeInfo != null) {
                        // NoticeSysDetailActivity shows these extras when it gets no NOTICE_ID.
                        Intent intent = new Intent(mContext, NoticeSysDetailActivity.class);
                        intent.putExtra("NOTICE_TITLE", noticeInfo.getTitle());
                        intent.putExtra("NOTICE_CONTENT", noticeInfo.getContent());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onNoticeListSuccess(NoticeBean noticeBean) {
        // A response arrived, so onFinish must not undo the page step.
        loadingMore = false;
        if (noticeBean != null) {
            if (noticeBean.getList() != null && noticeBean.getList().size() > 0) {
                ll_layout_empty.setVisibility(View.GONE);
                rv_notice.loadMoreComplete();
                if (page == 1) {
                    list.clear();
                    // The field now points at the response's list, so later appends and item
                    // clicks use that list.
                    list = noticeBean.getList();
                } else {
                    list.addAll(noticeBean.getList());
                }
                adapter.updateAdapter(list);
            } else {
                // An empty first page empties the list and shows the empty view. An empty later
                // page only stops load-more.
                if (page == 1) {
                    list.clear();
                    adapter.updateAdapter(list);
                    ll_layout_empty.setVisibility(View.VISIBLE);
                } else {
                    rv_notice.setNoMore(true);
                }
            }

            // This check runs after the branches above, so its result decides the final state:
            // next_page 0 ends load-more, while any other value or missing page info turns it back
            // on.
            if (noticeBean.getPageInfo() != null && noticeBean.getPageInfo().getNext_page() == 0) {
                rv_notice.setNoMore(true);
            } else {
                rv_notice.setNoMore(false);
            }
        } else {
            // A null response shows the empty view and a toast without touching the current list.
            rv_notice.setNoMore(true);
            ll_layout_empty.setVisibility(View.VISIBLE);
            ToastManager.showLongToast(R.string.error_empty_list);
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
            rv_notice.loadMoreComplete();
        }
    }

    /**
     * 选择类型PopupWindow
     */
    private void showTypePop(View v) {
        // The popup and its listeners are built only once and then reused, so the handlers below
        // keep working across openings.
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_choose_notice_type, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ListView mListView = (ListView) view.findViewById(R.id.mListView);
            View view_other = view.findViewById(R.id.view_other);
            typeAdapter = new ChooseType2Adapter(mContext, choiceType, 0);
            mListView.setAdapter(typeAdapter);
            // Maps cateId back to a row: 3 is row 0, while 1 and 2 are their own rows because
            // their ids match their positions.
            if (cateId == 3) {
                typeAdapter.setSelectIndex(0);
            } else {
                typeAdapter.setSelectIndex(cateId);
            }
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Resetting to page 1 makes onNoticeListSuccess replace the list instead of
                    // appending to it. loadingMore stays false, so a failed filter load does not
                    // change page.
                    page = 1;
                    if (position == 0) {
                        cateId = 3;
                        tv_title.setText(choiceType.get(0).getChoice_name());
                    } else {
                        // Rows 1 and 2 have choice ids 1 and 2, so the row number is the category
                        // id. For example, row 2 gives cateId 2 with the title "活动公告".
                        cateId = position;
                        tv_title.setText(choiceType.get(cateId).getChoice_name());
                    }

                    typeAdapter.setSelectIndex(position);

                    showProgressDialog("");
                    userModel.getNoticeList(page, cateId, NoticeActivity.this);
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                    popupWindow.dismiss();

                }
            });
            // Tapping view_other in the popup layout closes it in the same way a row choice does.
            view_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                    popupWindow.dismiss();
                }
            });

            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(view);
            //设置动画
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        // showAsDropDown places the full-size popup below the filter bar that was tapped.
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }


}
