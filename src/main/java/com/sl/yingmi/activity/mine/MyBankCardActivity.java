/*
 * Shows the user's bound debit card and lets them pick the card's province and city, edit the
 * branch name, or start changing the card. initData requests the card through
 * UserModel.getMyBankCardInfo. onMyBankCardSuccess then fills the views, stores the holder's name
 * in preferences and replaces the default location. The four location fields are shared by that
 * handler and the city picker, which opens at whatever they hold and writes its choice back. The
 * branch name goes out to EditTextActivity and comes back under request code 1001.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.BankCardInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnMyBankCardListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.CityUtil;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircularImage;

public class MyBankCardActivity extends BaseActivity implements OnMyBankCardListener {

    private RelativeLayout rl_choose_address, rl_edit_zhihang;
    private TextView tv_bank_address, tv_zh_name, tv_change_card;
    private CircularImage img_bank_icon;
    private TextView tv_bank_name, tv_bank_num, tv_user_name;

    private UserModel userModel;
    /**
     * Default location, used as the picker's starting selection until a reply supplies a zone;
     * each name travels with its matching id.
     */
    private String provinceName = "北京市";
    private String cityName = "北京市";
    private String provinceId = "110000";
    private String cityId = "110100";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_bank_card);
        SetTitleBarView(true, "储蓄卡");
    }

    @Override
    protected void findViewById() {
        rl_choose_address = (RelativeLayout) findViewById(R.id.rl_choose_address);
        rl_edit_zhihang = (RelativeLayout) findViewById(R.id.rl_edit_zhihang);
        tv_bank_address = (TextView) findViewById(R.id.tv_bank_address);
        tv_zh_name = (TextView) findViewById(R.id.tv_zh_name);
        tv_change_card = (TextView) findViewById(R.id.tv_change_card);
        img_bank_icon = (CircularImage) findViewById(R.id.img_bank_icon);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_bank_num = (TextView) findViewById(R.id.tv_bank_num);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);

        // The right title icon is hidden but still given the help image, and onClick keeps a case
        // for its id that opens the card help page.
        img_title_right.setVisibility(View.GONE);
        img_title_right.setImageResource(R.mipmap.icon_help_gray);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        userModel.getMyBankCardInfo(this);
    }

    @Override
    protected void setListener() {
        rl_choose_address.setOnClickListener(this);
        rl_edit_zhihang.setOnClickListener(this);
        tv_change_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_right:
                // The help page opens only when AppUtil returns its web URL holder; otherwise the
                // tap does nothing.
                if (AppUtil.getWebViewUrl() != null){
                    AppUtil.startWebView(mContext, "银行卡问题", AppUtil.getWebViewUrl().getYhk());
                }
                break;
            case R.id.rl_choose_address:
                CityUtil.showChooseCityDialog(mContext, provinceName, cityName, provinceId, cityId, new CityUtil.OnSelectAddressClickListener() {
                    @Override
                    public void OnSelectAddressClick(String pName, String cName, String pId, String cId) {
                        // The picker's choice replaces all four fields, so the next time the
                        // picker opens it starts from this choice.
                        provinceName = pName;
                        cityName = cName;
                        provinceId = pId;
                        cityId = cId;
                        // A province name containing any of the four listed names is shown alone;
                        // any other shows as province, a space, then city, so pName P with cName C
                        // gives "P C".
                        if (provinceName.contains("北京") || provinceName.contains("上海") || provinceName.contains("重庆") || provinceName.contains("天津")) {
                            tv_bank_address.setText(provinceName);
                        } else {
                            tv_bank_address.setText(provinceName + " " + cityName);
                        }
                    }
                });
                break;
            case R.id.rl_edit_zhihang:
                Intent zhIntent=new Intent(mContext,EditTextActivity.class);
                // The current branch text is handed over for editing, and the edited text comes
                // back in onActivityResult under request code 1001.
                zhIntent.putExtra("EDIT_TEXT",tv_zh_name.getText().toString());
                zhIntent.putExtra("EDIT_TYPE",1);//编辑支行名称
                startActivityForResult(zhIntent,1001);
                break;
            case R.id.tv_change_card: //更换银行卡，判断是否能绑定
                showProgressDialog("");
                // The hint screen opens only after the server's canBindBank check succeeds;
                // onFinish closes the dialog either way.
                userModel.canBindBank(new OnStringListener() {
                    @Override
                    public void onSuccess(String string) {
                        Intent intent=new Intent(mContext,ChangeBankCardHintActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
                break;
            default:
                break;
        }
        // Ids not handled above go on to BaseActivity's onClick as well.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit that returns data updates the label; a cancelled edit keeps the
        // old branch name.
        if (requestCode==1001&&resultCode==RESULT_OK&&data!=null) {
            tv_zh_name.setText(data.getStringExtra("EDIT_TEXT"));
        }
    }

    @Override
    public void onMyBankCardSuccess(BankCardInfo bankCardInfo) {
        if (bankCardInfo!=null) {
            if (StringUtils.isNotNullorEmpty(bankCardInfo.getBank_logo())) {
                // The logo is loaded only when a URL is present, so a card without one leaves the
                // image view as it was.
                ImageLoadUtil.getInstance().
                        loadImageWithUrl(mContext, img_bank_icon, bankCardInfo.getBank_logo(), 0);
            }
            tv_bank_name.setText(bankCardInfo.getBank_name());
            tv_bank_num.setText(bankCardInfo.getBank_no());
            tv_user_name.setText("持卡人： " + bankCardInfo.getName());
            // The holder's name is also written to preferences under user.real_name.
            PreferencesSaver.setStringAttr(mContext, "user.real_name",bankCardInfo.getName());

            // Without zone_arr the address label keeps its layout text, and the picker keeps the
            // default location.
            if (bankCardInfo.getZone_arr()!=null) {
                provinceName=bankCardInfo.getZone_arr().getProvince_str();
                cityName=bankCardInfo.getZone_arr().getCity_str();
                provinceId=bankCardInfo.getZone_arr().getProvince_id();
                cityId=bankCardInfo.getZone_arr().getCity_id();
                // Same display rule as in the picker callback: names containing one of the four
                // listed names show the province only.
                if (provinceName.contains("北京")||provinceName.contains("上海")||provinceName
                        .contains("重庆")||provinceName.contains("天津")) {
                    tv_bank_address.setText(provinceName);
                }else {
                    tv_bank_address.setText(provinceName+" "+cityName);
                }
            }
            tv_zh_name.setText(bankCardInfo.getOpen_bank());

        }else {
            // A null card only raises a toast; the views keep their layout contents.
            ToastManager.showLongToast("数据获取错误！");
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
