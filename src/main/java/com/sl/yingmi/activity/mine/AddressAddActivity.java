/*
 * Collects a delivery address and sends it through UserModel.editAddress, either prefilled from an
 * AddressInfo passed as the ADDRESS_INFO extra or starting blank. Province and city live in the
 * four fields below and change only through the prefill or the CityUtil picker, while the text
 * fields are read at submit time. Submitting validates with check, copies the inputs into the same
 * AddressInfo or a new one, shows a progress dialog, and finishes the screen on success.
 */
package com.sl.yingmi.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.AddressInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.CityUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

public class AddressAddActivity extends BaseActivity {

    private EditText et_name, et_phone, et_detail;
    private RelativeLayout rl_choose_city;
    private TextView tv_city, tv_commit;
    /**
     * Defaults used when no address is passed in; they also preselect the picker, so for a new
     * address the region check passes unless the picker hands back an empty id.
     */
    private String provinceName = "北京市", cityName = "北京市";
    private String provinceId = "110000", cityId = "110100";
    private AddressInfo info;
    private UserModel userModel;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_add_address);
        SetTitleBarView(true, "填写收货地址");
    }

    @Override
    protected void findViewById() {
        et_name = (EditText) this.findViewById(R.id.et_name);
        et_phone = (EditText) this.findViewById(R.id.et_phone);
        et_detail = (EditText) this.findViewById(R.id.et_detail);
        rl_choose_city = (RelativeLayout) this.findViewById(R.id.rl_choose_city);
        tv_city = (TextView) this.findViewById(R.id.tv_city);
        tv_commit = (TextView) this.findViewById(R.id.tv_commit);

    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // A missing extra leaves info null, and a fresh AddressInfo is then created at submit.
        info = (AddressInfo) getIntent().getSerializableExtra("ADDRESS_INFO");
        if (info != null) {
            et_name.setText(info.getName());
            et_phone.setText(info.getTel());
            et_detail.setText(info.getAddress());
            provinceName = info.getProvince();
            provinceId = info.getProvince_id();
            cityName = info.getCity();
            cityId = info.getCity_id();
            // This label always joins province and city, unlike the picker callback, which shows
            // only the province for the four municipality names.
            tv_city.setText(provinceName + " " + cityName);
            // Only an info with a non-empty id counts as an edit; one passed without an id keeps
            // the add title and later gets the add toast.
            if (StringUtils.isNotNullorEmpty(info.getId())) {
                SetTitleBarView(true, "编辑收货地址");
            }
        }
    }

    @Override
    protected void setListener() {
        rl_choose_city.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_city:// 选择城市
                CityUtil.showChooseCityDialog(mContext, provinceName, cityName, provinceId, cityId, new CityUtil.OnSelectAddressClickListener() {

                    @Override
                    public void OnSelectAddressClick(String name, String cityname, String provinceid, String cityid) {
                        provinceName = name;
                        cityName = cityname;
                        provinceId = provinceid;
                        cityId = cityid;
                        // For these four names the province already names the city, so a single
                        // name is shown instead of two.
                        if (provinceName.contains("北京") || provinceName.contains("上海") || provinceName.contains("重庆") || provinceName.contains("天津")) {
                            tv_city.setText(provinceName);
                        } else {
                            tv_city.setText(provinceName + " " + cityName);
                        }
                    }
                });

                break;
            case R.id.tv_commit:// 提交

                if (check()) {
                    if (info == null) {
                        info = new AddressInfo();
                    }
                    info.setName(et_name.getText().toString());
                    info.setAddress(et_detail.getText().toString());
                    info.setTel(et_phone.getText().toString());
                    // Only the city id is copied into info; the province fields stay whatever the
                    // passed-in info held, or unset on a new one.
                    info.setCity_id(cityId);
                    showProgressDialog();
                    userModel.editAddress(info, new OnStringListener() {

                        @Override
                        public void onSuccess(String content) {
                            if (StringUtils.isNotNullorEmpty(info.getId())) {
                                ToastManager.showLongToast("修改成功!");
                            } else {
                                ToastManager.showLongToast("新增成功!");
                            }
                            // The screen closes only from onSuccess; onFinish is where the
                            // progress dialog opened before the request is hidden.
                            finish();

                        }

                        @Override
                        public void onFinish() {
                            closeProgressDialog();

                        }
                    });

                }

                break;

        }
        super.onClick(v);
    }

    /**
     * 校验输入内容
     */
    private boolean check() {
        // Checks run in a fixed order and stop at the first failure, which gets its own toast:
        // with both name and phone empty, only the name message appears. Returns true only when
        // all five checks pass.
        if (!StringUtils.isNotNullorEmpty(et_name.getText().toString())) {
            ToastManager.showLongToast("请输入收货人姓名!");
        } else if (!StringUtils.isNotNullorEmpty(et_phone.getText().toString())) {
            ToastManager.showLongToast("请输入电话号码!");
        } else if (!StringUtils.isTel(et_phone.getText().toString())) {
            ToastManager.showLongToast("请输入有效的电话号码!");
        } else if (!StringUtils.isNotNullorEmpty(et_detail.getText().toString())) {
            ToastManager.showLongToast("请输入详细地址!");
        } else if (!StringUtils.isNotNullorEmpty(cityId)) {
            ToastManager.showLongToast("请选择地区!");
        } else {
            return true;
        }
        return false;
    }

}
