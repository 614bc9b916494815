/*
 * Loads the bank list from UserModel and lets the user pick one bank, returning it to the caller
 * as the BANK_INFO extra with RESULT_OK. The list starts empty behind the adapter, is filled when
 * onBankListSuccess fires, and onFinish hides the progress dialog opened in initData.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.BankListAdapter;
import com.sl.yingmi.model.Bean.BankBean;
import com.sl.yingmi.model.Bean.BankInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnBankListListener;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class BankListActivity extends BaseActivity implements OnBankListListener {

    private ListView mBankListView;
    private UserModel userModel;
    private List<BankInfo> mBankList;
    private BankListAdapter adapter;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bank_list);
        SetTitleBarView(true, "选择银行");
    }

    @Override
    protected void findViewById() {
        mBankListView = (ListView) findViewById(R.id.lv_bank);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        mBankList = new ArrayList<BankInfo>();
        adapter = new BankListAdapter(mContext, mBankList);
        mBankListView.setAdapter(adapter);
        showProgressDialog("正在获取...");
        userModel.getBankList(this);

    }


    @Override
    protected void setListener() {
        mBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Reads from mBankList, so it must hold the same list the adapter shows;
                // onBankListSuccess keeps the two in step.
                BankInfo bankInfo = mBankList.get(position);
                if (bankInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("BANK_INFO", bankInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    public void onBankListSuccess(BankBean bankBean) {
        if (bankBean != null && bankBean.getList() != null
                && bankBean.getList().size() > 0) {

            // Reassigned rather than appended to, so item clicks index the list now on screen.
            mBankList = bankBean.getList();
            adapter.updateAdapter(mBankList);
        } else {
            // A null bean, a null list and an empty list all give the same error toast and leave
            // the list empty.
            ToastManager.showLongToast("获取数据出错！");
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();

    }

}
