/*
 * Lists the user's transaction records page by page, with a month header pinned at the top of the
 * list and a year/month filter. Every request goes through UserModel.getAccountRecordList with the
 * current dateTxt and page, and answers return to onAccountRecordSuccess and onFinish. page,
 * loadingMore and dateTxt are the shared state that onLoadMore, filterData and those callbacks
 * read and change. The date bounds in each answer rebuild yearList and map, which filterData hands
 * to the date dialog. The adapter is made in initData and setListener registers on it, so initData
 * has to run first.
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
import com.sl.yingmi.adapter.AccountRecordAdapter;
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

public class AccountRecordActivity extends BaseActivity implements
		OnAccountRecordListener {

	private XRecyclerView rv_account_record;// 列表控件
	private RelativeLayout rl_filter;
	private TextView tv_header_time;
	private AccountRecordAdapter adapter;
	private UserModel userModel;
	private List<AccountRecordInfo> list;
	private LinearLayoutManager layoutManager;
	/**
	 * Zero-based page index: at 0 an answer replaces the list, and at any higher value it is
	 * appended.
	 */
	private int page = 0;
	/**
	 * True only while a load-more request is outstanding; onFinish uses it to tell a failed
	 * load-more from other requests.
	 */
	private boolean loadingMore = false;
	/**
	 * Month filter written as year and month without padding, for example "2017-3"; empty means no
	 * filter.
	 */
	private String dateTxt = "";
	private LinearLayout ll_layout_empty;

	// 筛选数据
	private List<String> yearList = new ArrayList<String>();
	/**
	 * Month labels for each year label, for example "2017年" to "1月" … "12月"; setChooseDate fills
	 * it alongside yearList.
	 */
	private Map<String, List<String>> map = new HashMap<String, List<String>>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_account_record);
	}

	@Override
	protected void findViewById() {
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("交易记录");
		rv_account_record = (XRecyclerView) findViewById(R.id.rv_account_record);
		layoutManager = new LinearLayoutManager(mContext);
		rv_account_record.setLayoutManager(layoutManager);
		rl_filter = (RelativeLayout) findViewById(R.id.rl_header_filter);
		tv_header_time = (TextView) findViewById(R.id.tv_header_time);
		// 设置是否可以下拉刷新
		rv_account_record.setPullRefreshEnabled(false);
		ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
	}

	@Override
	protected void initData() {
		// 实例化
		userModel = new UserModel();
		// The adapter starts with this list object, but a later page 0 answer replaces it with the
		// returned list through updateAdapter.
		list = new ArrayList<AccountRecordInfo>();
		adapter = new AccountRecordAdapter(mContext,list);
		// 给列表添加适配器
		rv_account_record.setAdapter(adapter);
		// 刷新数据
		userModel.getAccountRecordList("", dateTxt, page, this);
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		rl_filter.setOnClickListener(this);
		rv_account_record.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The row at the very top (y = 5) drives the header: a row with a content
				// description shows the header with that text, and any other row hides it.
				View stickyInfoView = recyclerView.findChildViewUnder(
						rl_filter.getMeasuredWidth() / 2, 5);
				if (stickyInfoView != null
						&& stickyInfoView.getContentDescription() != null) {
					rl_filter.setVisibility(View.VISIBLE);
					tv_header_time.setText(String.valueOf(stickyInfoView
							.getContentDescription()));
				} else {
					rl_filter.setVisibility(View.GONE);
				}

				// The row just below the header, at its height plus one pixel, decides the
				// header's vertical offset.
				View transInfoView = recyclerView.findChildViewUnder(
						rl_filter.getMeasuredWidth() / 2,
						rl_filter.getMeasuredHeight() + 1);
				if (transInfoView != null && transInfoView.getTag() != null) {
					int tag = (Integer) transInfoView.getTag();
					int dealtY = transInfoView.getTop()
							- rl_filter.getMeasuredHeight();
					// Tag 2 pushes the header up by the overlap. For a header 40 px tall and a row
					// top at 30, the translation is -10, so the header slides out as that row
					// reaches it. A tag-3 row, or a tag-2 row at or above the top, puts the header
					// back to 0.
					if (tag == 2) {
						if (transInfoView.getTop() > 0) {
							rl_filter.setTranslationY(dealtY);
						} else {
							rl_filter.setTranslationY(0);
						}
					} else if (tag == 3) {
						rl_filter.setTranslationY(0);
					}
				}
			}
		});

		rv_account_record.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// The page advances before the request; onFinish steps it back when the request
				// fails, so the next scroll asks for the same page again.
				page++;
				loadingMore = true;
				userModel.getAccountRecordList("", dateTxt,
						page, AccountRecordActivity.this);
			}
		});

		// 设置单击事件
		adapter.setOnItemClickListener(new AccountRecordAdapter.OnRecyclerViewItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// A click only toggles the row's expanded state in the adapter; no request is
				// made.
				adapter.setSelectExpand(position);
			}

			@Override
			public void onFilter() {
				// The adapter can open the same date filter as the pinned header.
				filterData();
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_header_filter:// 分组头部
			filterData();
			break;
		default:
			break;
		}
		super.onClick(view);
	}

	@Override
	public void onAccountRecordSuccess(AccountRecordBean accountRecordBean) {
		// Clearing the flag first means that if onFinish follows this callback, it will not step
		// the page back for an answer that did arrive.
		loadingMore = false;
		if (accountRecordBean != null) {
			// The filter choices are rebuilt only when both bounds are present; otherwise the
			// previous choices stay.
			if (StringUtils.isNotNullorEmpty(accountRecordBean
					.getChoice_date_min())
					&& StringUtils.isNotNullorEmpty(accountRecordBean
							.getChoice_date_max())) {
				// 设置时间选择框的数据
				setChooseDate(accountRecordBean.getChoice_date_min(),
						accountRecordBean.getChoice_date_max());
			}
			if (accountRecordBean.getList() != null
					&& accountRecordBean.getList().size() > 0) {
				ll_layout_empty.setVisibility(View.GONE);
				// Page 0 (the first load or a new filter) takes the returned list as the backing
				// list, and later pages append to that list.
				if (page == 0) {
					list = accountRecordBean.getList();
				} else {
					list.addAll(accountRecordBean.getList());
				}
				adapter.updateAdapter(list);
				rv_account_record.refreshComplete();
				rv_account_record.loadMoreComplete();
			} else {
				// An empty first page clears the list and shows the empty view; an empty later
				// page only marks the end so no further loads are tried.
				if (page == 0) {
					list.clear();
					adapter.updateAdapter(list);
					ll_layout_empty.setVisibility(View.VISIBLE);
					rv_account_record.refreshComplete();
				} else {
					rv_account_record.setNoMore(true);
				}
			}

			// A count of 1 in the answer also marks the end, even when this page had rows.
			if (accountRecordBean.getCount() == 1) {
				rv_account_record.setNoMore(true);
			}
		} else {
			// A null answer shows the empty view and a toast, and leaves page and list unchanged.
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
			rv_account_record.loadMoreComplete();
		}
	}

	private void setChooseDate(String date_min, String date_max) {
		try {
			// yearList is emptied on each rebuild but map is not; an entry whose year label comes
			// up again is replaced by put.
			yearList.clear();
			// Both bounds are split on '-' and only the first two parts are read, as year and
			// month, so "2016-10-05" gives 2016 and 10. A value with fewer parts throws, and the
			// empty catch stops the build partway.
			String[] startDate = date_min.split("-");
			String[] endDate = date_max.split("-");
			int startYear = Integer.parseInt(startDate[0]);
			int endYear = Integer.parseInt(endDate[0]);
			int startMonth = Integer.parseInt(startDate[1]);
			int endMonth = Integer.parseInt(endDate[1]);

			// Years run inclusive from start to end. For bounds 2016-10 and 2018-03 this gives
			// 2016年 with 10月–12月, 2017年 with all twelve months, and 2018年 with 1月–3月. When both
			// bounds share a year, only the months between them are listed.
			for (int i = startYear; i <= endYear; i++) {
				yearList.add(i + "年");
				if (startYear == endYear) {
					List<String> monthList = new ArrayList<String>();
					for (int j = startMonth; j <= endMonth; j++) {
						monthList.add(j + "月");
					}
					map.put(i + "年", monthList);
				} else {
					if (i == endYear) {
						List<String> monthList = new ArrayList<String>();
						for (int j = 1; j <= endMonth; j++) {
							monthList.add(j + "月");
						}
						map.put(i + "年", monthList);
					} else {
						if (i == startYear) {
							List<String> monthList = new ArrayList<String>();
							for (int j = startMonth; j <= 12; j++) {
								monthList.add(j + "月");
							}
							map.put(i + "年", monthList);
						} else {
							List<String> monthList = new ArrayList<String>();
							for (int j = 1; j <= 12; j++) {
								monthList.add(j + "月");
							}
							map.put(i + "年", monthList);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private void filterData() {
		// The dialog opens only after an answer has supplied date bounds; before that, a tap does
		// nothing.
		if (yearList != null && yearList.size() > 0 && map.size() > 0) {
			DialogUtils.showChooseDateDialog(mContext, yearList, map,
					new DialogUtils.OnSelectDateClickListener() {

						@Override
						public void OnSelectDateClick(String year, String month) {
							tv_header_time.setText(year + month);
							// The labels are stripped back to numbers, so "2017年" and "3月" become
							// "2017-3".
							dateTxt = year.replace("年", "") + "-"
									+ month.replace("月", "");
							// Resetting page to 0 makes the answer replace the list rather than
							// extend it. The progress dialog shown here is closed in onFinish.
							page = 0;
							showProgressDialog("正在筛选数据...");
							userModel.getAccountRecordList("", dateTxt, page,
									AccountRecordActivity.this);
						}
					});
		}
	}

}
