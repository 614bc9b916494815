/*
 * Manages the user's saved addresses. Each time the screen resumes, it reloads the list through
 * UserModel.getAddressList, and onAddressListSuccess refreshes the adapter, the empty view and the
 * add button. Row actions from MyAddressAdapter open editing, ask to confirm a delete, or make an
 * address the default. Delete and default both go through setDefault, which reloads the list once
 * the server accepts. The list field is shared by the add-button check in onClick and the reply
 * handler.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.MyAddressAdapter;
import com.sl.yingmi.model.Bean.AddressBean;
import com.sl.yingmi.model.Bean.AddressInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnAddressListListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements OnAddressListListener {

    private ListView lv_address;
    private LinearLayout ll_empty, ll_add_new;
    private MyAddressAdapter adapter;
    private List<AddressInfo> list;
    private UserModel userModel;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_address);
        SetTitleBarView(true, "地址管理");
    }

    @Override
    protected void findViewById() {
        lv_address = (ListView) findViewById(R.id.lv_address);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_add_new = (LinearLayout) findViewById(R.id.ll_add_new);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new MyAddressAdapter(mContext, list);
        // Loading happens in onResume rather than here, so coming back from the add or edit screen
        // also refreshes the list.
        lv_address.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ll_add_new.setOnClickListener(this);
        adapter.setOnAddressClickListener(new MyAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressBackClick(int position,final String where,final AddressInfo addressInfo) {
                // The adapter names the tapped action in the where string; values other than edit,
                // delete and select, and an empty or null one, are ignored.
                if (StringUtils.isNotNullorEmpty(where)) {
                    if (where.equals("edit")) {  //编辑
                        Intent intent=new Intent(mContext,AddressAddActivity.class);
                        // The whole AddressInfo goes in as an extra, which putExtra only accepts
                        // for Serializable or Parcelable types.
                        intent.putExtra("ADDRESS_INFO",addressInfo);
                        startActivity(intent);
                    }else if (where.equals("delete")) { //删除
                        // Deletion waits for the dialog listener given last instead of running at
                        // once.
                        DialogUtils.createDialog2(mContext, "是否确认删除当前地址？", "", "取消", "确定删除", false, false, true, true, null, new DialogUtils.OnDiaLogClickListener() {
                            @Override
                            public void OnDiaLogClick(View view) {
                                setDefault(true, addressInfo.getId());
                            }
                        });
                    }else if (where.equals("select")) { //默认
                        setDefault(false, addressInfo.getId());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_new:
                // Opens the add screen while the list holds at most 3 entries and otherwise shows
                // the limit toast; once a reply has 3 or more entries, onAddressListSuccess
                // removes this listener, so the button no longer reaches here.
                if (list!=null&&list.size()<=3) {
                    AppUtil.startActivity(mContext, AddressAddActivity.class);
                }else {
                    ToastManager.showLongToast("最多只能添加3个地址！");
                }
                break;
            default:
                break;
        }
        // Ids not handled above go on to BaseActivity's onClick as well.
        super.onClick(v);
    }

    /**
     * 获取地址信息
     */
    private void getAddressInfo() {
        // The reply arrives in onAddressListSuccess, and onFinish closes this dialog.
        showProgressDialog();
        userModel.getAddressList(this);
    }

    /**
     * 删除地址或设置默认地址
     */
    private void setDefault(final boolean isDel, String id) {
        // isDel true deletes the address with this id, and false makes it the default; a success
        // in either case reloads the list via getAddressInfo, so the screen shows the server's new
        // state, and onFinish closes the dialog opened here.
        showProgressDialog();
        userModel.delOrDefaultAddress(isDel,id, new OnStringListener() {
            @Override
            public void onSuccess(String string) {
                if (isDel) {
                    ToastManager.showLongToast("删除成功!");
                }else {
                    ToastManager.showLongToast("设置默认成功!");
                }
                getAddressInfo();
            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }

    @Override
    public void onAddressListSuccess(AddressBean addressBean) {
        // An empty result clears the list and shows the empty view; the add-button state stays.
        if (addressBean != null && addressBean.getList() != null && addressBean.getList().size() > 0) {
            ll_empty.setVisibility(View.GONE);
            // The reply list becomes the shared field, so the limit check in onClick counts the
            // server's entries.
            list = addressBean.getList();
            adapter.updateAdapter(list);
            // At 3 or more addresses the button gets the first drawable and stops taking clicks;
            // below 3 it gets the second drawable and its listener back. For example, a delete
            // that takes 3 addresses down to 2 re-enables the button on the reload.
            if (list.size()>=3) {
                ll_add_new.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
                ll_add_new.setOnClickListener(null);
            }else {
                ll_add_new.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                ll_add_new.setOnClickListener(this);
            }
        } else {
            list = new ArrayList<>();
            adapter.updateAdapter(list);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
