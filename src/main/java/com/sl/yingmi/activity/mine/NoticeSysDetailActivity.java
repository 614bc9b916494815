/*
 * Shows one notice's title and HTML content. If a NOTICE_ID extra is present, it fetches the
 * notice and fills the title bar and text in onNoticeDetailSuccess. Otherwise it shows the
 * NOTICE_TITLE and NOTICE_CONTENT extras directly, as NoticeActivity sends them. onFinish closes
 * the progress dialog either way.
 */
package com.sl.yingmi.activity.mine;

import android.text.Html;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.NoticeInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnNoticeDetailListener;
import com.sl.yingmi.util.StringUtils;

/**
 * @ClassName NoticeSysDetailActivity
 * @Description 系统公告详情界面
 */
public class NoticeSysDetailActivity extends BaseActivity implements OnNoticeDetailListener {

    private TextView tv_content;

    private UserModel userModel;
    private String noticeId = "";

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_notice_sys_detail);
    }

    @Override
    protected void findViewById() {
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {

        userModel = new UserModel();
        noticeId = getIntent().getStringExtra("NOTICE_ID");
        // A missing or empty id falls back to the extras passed by the caller.
        if (StringUtils.isNotNullorEmpty(noticeId)) {
            showProgressDialog("");
            userModel.getNoticeDetail(noticeId, this);
        } else {
            SetTitleBarView(true, getIntent().getStringExtra("NOTICE_TITLE"));
            //--需要将其中的其中的<br>进行换行
            tv_content.setText(Html.fromHtml(getIntent().getStringExtra("NOTICE_CONTENT")));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onNoticeDetailSuccess(NoticeInfo noticeInfo) {
        // If the fetched notice is null, the title and content are left empty; onFinish still
        // closes the dialog.
        if (noticeInfo != null) {

            SetTitleBarView(true, noticeInfo.getTitle());
            //--需要将其中的其中的<br>进行换行
            tv_content.setText(Html.fromHtml(noticeInfo.getContent()));
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
