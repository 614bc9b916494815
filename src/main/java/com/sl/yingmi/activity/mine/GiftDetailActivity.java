/*
 * Shows the details of one gift and lets the user choose which saved address it is sent to.
 * initData builds the address list and adapter, then requests the gift by the intent's GIFT_ID.
 * onResume reloads the address list each time the screen comes back, so edits made in
 * AddressAddActivity show up. addressId holds the chosen address. It is taken from the default
 * entry on each load, changed by taps in the list and cleared on an empty reply. Submitting sends
 * giftId and addressId, returns RESULT_OK and closes the screen. One onFinish serves both listener
 * interfaces and closes the progress dialog.
 */
package com.sl.yingmi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.MyAddressAdapter;
import com.sl.yingmi.model.Bean.AddressBean;
import com.sl.yingmi.model.Bean.AddressInfo;
import com.sl.yingmi.model.Bean.GiftDetailInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnAddressListListener;
import com.sl.yingmi.model.i_view.OnGiftDetailListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: [礼品详细]
 */
public class GiftDetailActivity extends BaseActivity implements OnGiftDetailListener, OnAddressListListener{

    private ImageView       img_icon_shop; //商家图标
    private ImageView       img_gift; //礼品图片
    private TextView        tv_express;
    private TextView        tv_gift_name;
    private TextView        tv_gift_desc;
    private TextView        tv_gift_time;
    private TextView        tv_send_way;
    private RelativeLayout  rl_layout1; //电子票
    private RelativeLayout  rl_layout2; //地址
    private MyListView      lv_address;
    private LinearLayout    ll_add;
    private TextView        tv_submit;

    /**
     * Starts from the intent extra and may be replaced by the id in the gift detail reply;
     * submitAddress refuses to send while it is empty.
     */
    private String          giftId     = "";
    /**
     * An empty string means no address is chosen; submitAddress then shows an error instead of
     * sending.
     */
    private String          addressId  = ""; //地址的id

    private UserModel       userModel;
    private MyAddressAdapter adapter;
    private List<AddressInfo> list;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gift_detail);

        SetTitleBarView(true, "我的礼品");
    }

    @Override
    protected void findViewById() {
        img_icon_shop = (ImageView) findViewById(R.id.img_icon_shop);
        img_gift      = (ImageView) findViewById(R.id.img_gift);
        tv_express    = (TextView) findViewById(R.id.tv_express);
        tv_gift_name  = (TextView) findViewById(R.id.tv_gift_name);
        tv_gift_desc  = (TextView) findViewById(R.id.tv_gift_desc);
        tv_gift_time  = (TextView) findViewById(R.id.tv_gift_time);
        tv_send_way   = (TextView) findViewById(R.id.tv_send_way);

        rl_layout1    = (RelativeLayout) findViewById(R.id.rl_layout1);
        rl_layout2    = (RelativeLayout) findViewById(R.id.rl_layout2);
        lv_address    = (MyListView) findViewById(R.id.lv_address);
        ll_add        = (LinearLayout) findViewById(R.id.ll_add);
        tv_submit     = (TextView) findViewById(R.id.tv_submit);

        // This screen uses the address section: the shop icon and rl_layout2 are shown and the
        // e-ticket section rl_layout1 is hidden.
        img_icon_shop.setVisibility(View.VISIBLE);
        rl_layout1.setVisibility(View.GONE);
        rl_layout2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        giftId   = getIntent().getStringExtra("GIFT_ID");

        userModel = new UserModel();

        list     = new ArrayList<>();
        adapter  = new MyAddressAdapter(mContext,list);
        lv_address.setAdapter(adapter);
        adapter.setGift(true);

        // Without a GIFT_ID no detail request is made, so the views keep their layout defaults and
        // submitting reports an error.
        if (StringUtils.isNotNullorEmpty(giftId)){
            userModel.getGiftDetailInfo(giftId,this);
        }
    }

    @Override
    protected void setListener() {
        tv_submit.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        adapter.setOnAddressClickListener(new MyAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressBackClick(int position, String where,final AddressInfo info) {
                // The adapter reports "edit", "delete" or "select" in where; a null, empty or
                // other value is ignored.
                if (StringUtils.isNotNullorEmpty(where)) {
                    if (where.equals("edit")) {
                        // The chosen AddressInfo travels to the editor as an extra; onResume
                        // reloads the list when this screen returns.
                        Intent intent = new Intent(mContext, AddressAddActivity.class);
                        intent.putExtra("ADDRESS_INFO", info);
                        startActivity(intent);
                    } else if (where.equals("delete")) {
                        DialogUtils.createDialog2(mContext, "是否确认删除当前地址？", "",
                                "取消", "确定删除", false, false, true, true, null, new DialogUtils.OnDiaLogClickListener() {
                                    @Override
                                    public void OnDiaLogClick(View view) {
                                        // deleteAddress passes true to delOrDefaultAddress, which
                                        // this screen uses to delete the address.
                                        deleteAddress(info.getId());
                                    }
                                });
                    }else if (where.equals("select")){
                        // Selecting only records the id and highlights the row; nothing is sent
                        // until tv_submit is pressed.
                        addressId = info.getId();

                        adapter.setSelectIndex(position);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Also covers the first showing after initData, so the list is loaded once on start and
        // again after every return.
        getAddressInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_add: //添加地址
                // The check passes for a list of up to three entries, e.g. two entries opens the
                // editor and four shows the toast. onAddressListSuccess also hides this row and
                // removes its listener once three or more exist.
                if (list != null && list.size() <= 3) {
                    AppUtil.startActivity(mContext, AddressAddActivity.class);
                } else
                    ToastManager.showLongToast("最多只能添加3个地址！");
                break;
            case R.id.tv_submit: //提交
                submitAddress();
                break;
        }
        super.onClick(v);
    }

    /**
     * 获取收货地址
     */
    private void getAddressInfo() {
        // The dialog stays up until onFinish closes it when the list request ends.
        showProgressDialog();
        userModel.getAddressList(this);
    }
    /**
     * 删除地址
     */
    private void deleteAddress(String addressId){
        showProgressDialog();
        // On success the list is fetched again, and that reload sets addressId anew from the
        // default entry.
        userModel.delOrDefaultAddress(true,addressId, new OnStringListener() {
            @Override
            public void onSuccess(String content) {
                ToastManager.showLongToast("删除成功!");
                getAddressInfo();
            }

            @Override
            public void onFinish() {
                // Closes this request's dialog; the reload started in onSuccess shows its own.
                closeProgressDialog();
            }
        });
    }

    /**
     * 设置礼品的地址
     */
    private void submitAddress(){
        // Both ids must be non-empty. For example, a gift loaded but no address picked and no
        // default in the list leaves addressId empty, so only the toast appears.
        if (StringUtils.isNotNullorEmpty(giftId) && StringUtils.isNotNullorEmpty(addressId)){
            showProgressDialog();
            userModel.setGiftAddress(giftId, addressId, new OnStringListener() {
                @Override
                public void onSuccess(String content) {
                    // Tells the calling screen that the address was set before this one closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFinish() {
                    closeProgressDialog();
                }
            });
        }else {
            ToastManager.showLongToast("数据出错!");
        }
    }
    /**
     * 礼品详情的回调接口
     */
    @Override
    public void onGiftDetailSuccess(GiftDetailInfo info) {
        // Each view is only written when its value is non-empty, so missing fields keep the text
        // from the layout.
        if (info != null){
            if (StringUtils.isNotNullorEmpty(info.getGift_id())){
                // The id from the reply overrides the intent's, and that is the id submitAddress
                // sends.
                giftId = info.getGift_id();
            }
            if (StringUtils.isNotNullorEmpty(info.getShop_img())){
                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_icon_shop, info.getShop_img(), 0);
            }
            if (StringUtils.isNotNullorEmpty(info.getGift_img())){
                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_gift, info.getGift_img(), 0);
            }
            if (StringUtils.isNotNullorEmpty(info.getShop_name())){
                // The shop name is shown in the tv_express view.
                tv_express.setText(info.getShop_name());
            }
            if (StringUtils.isNotNullorEmpty(info.getGift_name())){
                tv_gift_name.setText(info.getGift_name());
            }
            if (StringUtils.isNotNullorEmpty(info.getDesc())){
                tv_gift_desc.setText(info.getDesc());
            }
            if (StringUtils.isNotNullorEmpty(info.getC_time())){
                tv_gift_time.setText(info.getC_time());
            }
            if (StringUtils.isNotNullorEmpty(info.getSend_way())){
                tv_send_way.setText(info.getSend_way());
            }
        }else {
            ToastManager.showLongToast("获取礼品详情出错");
        }
    }

    /**
     * 获取地址信息
     */
    @Override
    public void onAddressListSuccess(AddressBean bean) {
        // An empty or null reply clears the list and the selected address.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            // The adapter is pointed at the reply's own list object, which replaces the one
            // created in initData.
            list = bean.getList();
            adapter.updateAdapter(list);

            // The first entry whose is_default is "1" becomes the selection. With entries A(0),
            // B(1), C(1) that is B at index 1. If no entry is default, addressId and the
            // highlighted row stay as they were.
            for (int i = 0; i < list.size(); i++) {
                AddressInfo addressInfo = list.get(i);
                if (addressInfo != null && StringUtils.isNotNullorEmpty(addressInfo.getId())
                        && StringUtils.isNotNullorEmpty(addressInfo.getIs_default()) && addressInfo.getIs_default().equals("1")) {
                    addressId = addressInfo.getId();
                    adapter.setSelectIndex(i);
                    break;
                }
            }

            // Three or more addresses hide the add row and drop its listener. Fewer show it again
            // and re-register the listener, since an earlier load may have removed it.
            if (list.size() >= 3) {
                ll_add.setVisibility(View.GONE);
                ll_add.setOnClickListener(null);
            } else {
                ll_add.setVisibility(View.VISIBLE);
                ll_add.setOnClickListener(GiftDetailActivity.this);
            }
        } else {
            // An empty reply leaves ll_add as the previous load set it.
            list = new ArrayList<>();
            adapter.updateAdapter(list);
            addressId = "";
        }
    }

    @Override
    public void onFinish() {
        // Called when either the gift detail or the address list request ends, closing the dialog
        // shown by getAddressInfo or deleteAddress.
        closeProgressDialog();
    }
}
