/*
 * Collects a loan applicant's identity data on one Android screen and submits it through
 * UserModel.applyLoanIdentityAuth. Card photos come from two places. AuthIdActivity returns a
 * result that fills imgMap and auth_result. The TakePhoto gallery or camera flow gives a
 * compressed image, which is uploaded, and the returned URL also lands in imgMap. Five choice
 * fields share one SinglePopupWindow, and index records which field is open so the single
 * selection callback knows where to store the answer. Tapping next runs isAccord and calls the
 * submit API only when every check passes; a successful submit closes the screen.
 */
package com.sl.yingmi.activity.v2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.dialog.LoadingDialog;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.BitmapUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.picker.SinglePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends TakePhotoActivity so the photo library's takeSuccess, takeFail and takeCancel callbacks
 * arrive here. Also serves as the click listener for the title bar, the form rows and the photo
 * chooser dialog buttons.
 */
public class RzCardActivity extends TakePhotoActivity implements View.OnClickListener {

    private RelativeLayout rl_card_photo, rl_xingzhi, rl_jiaoyu, rl_hunyin, rl_work, rl_house;
    private TextView tv_next, tv_xingzhi, tv_jiaoyu, tv_hunyin, tv_work, tv_house;
    private ImageView img_zheng, img_fan;
    private EditText et_name, et_idcard, et_phone, et_company_name, et_company_address, et_company_phone, et_company_money, et_house_address;
    private SinglePopupWindow singlePopupWindow;
    /**
     * Key 0 holds the front card image URL and key 1 the back. Both onActivityResult and upload
     * responses write them, and the submit call reads them.
     */
    private Map<Integer, String> imgMap = new HashMap<Integer, String>();
    /**
     * Counts the upload responses handled; its parity picks the imgMap key. The first upload goes
     * to 0, the second to 1, and the third overwrites 0 again.
     */
    private int imgCount = 0;
    /**
     * Records which picker is open, 1 to 5 as passed to showPopupWindow; the initial -1 matches no
     * case in the select callback.
     */
    private int index = -1;
    /**
     * Each of these five holds the chosen list position plus one as a string, and stays empty
     * until a choice is made; isAccord treats empty as missing.
     */
    private String xzTxt = "";
    private String jyTxt = "";
    private String hyTxt = "";
    private String workTxt = "";
    private String houseTxt = "";
    /**
     * Set only from AuthIdActivity's result extra; isAccord refuses submission while it is false.
     */
    private boolean auth_result = false;

    private List<String> xzList = new ArrayList<String>();
    private List<String> jyList = new ArrayList<String>();
    private List<String> hyList = new ArrayList<String>();
    private List<String> workList = new ArrayList<String>();
    private List<String> houseList = new ArrayList<String>();

    // 身份证认证页请求码
    private static final int AUTH_ID = 1009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rz_card);
        // mContext must be set before initData, which passes it to SinglePopupWindow.
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        SetTitleBarView(true, "身份认证");
        findViewById();
        // initData has to precede setListener, because setListener registers a callback on
        // singlePopupWindow, which initData creates.
        initData();
        setListener();
    }

    protected Context mContext;
    protected TextView tv_title, tv_right;
    protected RelativeLayout rl_layout_title;
    protected ImageView img_back, img_title_right;

    /**
     * A parameterless overload that binds every form view. It must run after setContentView, or
     * all lookups return null.
     */
    protected void findViewById() {
        rl_card_photo = findViewById(R.id.rl_card_photo);
        tv_next = findViewById(R.id.tv_next);
        img_zheng = findViewById(R.id.img_zheng);
        img_fan = findViewById(R.id.img_fan);

        rl_xingzhi = findViewById(R.id.rl_xingzhi);
        rl_jiaoyu = findViewById(R.id.rl_jiaoyu);
        rl_hunyin = findViewById(R.id.rl_hunyin);
        rl_work = findViewById(R.id.rl_work);
        rl_house = findViewById(R.id.rl_house);

        tv_xingzhi = findViewById(R.id.tv_xingzhi);
        tv_jiaoyu = findViewById(R.id.tv_jiaoyu);
        tv_hunyin = findViewById(R.id.tv_hunyin);
        tv_work = findViewById(R.id.tv_work);
        tv_house = findViewById(R.id.tv_house);

        et_name = findViewById(R.id.et_name);
        et_idcard = findViewById(R.id.et_idcard);
        et_phone = findViewById(R.id.et_phone);
        et_company_name = findViewById(R.id.et_company_name);
        et_company_address = findViewById(R.id.et_company_address);
        et_company_phone = findViewById(R.id.et_company_phone);
        et_company_money = findViewById(R.id.et_company_money);
        et_house_address = findViewById(R.id.et_house_address);
    }

    private UserModel userModel;
    private TakePhoto takePhoto;

    /**
     * The TakePhoto instance comes from the base activity. The option lists are filled here, so a
     * second call would append duplicate entries.
     */
    protected void initData() {
        userModel = new UserModel();
        takePhoto = getTakePhoto();
        setSinglePopupWindowList();
        singlePopupWindow = new SinglePopupWindow(mContext);
    }

    protected void setListener() {
        rl_card_photo.setOnClickListener(this);
        tv_next.setOnClickListener(this);

        rl_xingzhi.setOnClickListener(this);
        rl_jiaoyu.setOnClickListener(this);
        rl_hunyin.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_house.setOnClickListener(this);

        singlePopupWindow.setOnSingleSelectListener(new SinglePopupWindow.OnSingleSelectListener() {
            @Override
            public void onSingleSelect(int position, String txt) {
                // Null or empty text leaves the stored code and label untouched. Otherwise the
                // code is position plus one, e.g. the fourth education entry (position 3) stores
                // "4".
                if (StringUtils.isNotNullorEmpty(txt)) {
                    switch (index) {
                        case 1:
                            xzTxt = "" + (position + 1);
                            tv_xingzhi.setText(txt);
                            break;
                        case 2:
                            jyTxt = "" + (position + 1);
                            tv_jiaoyu.setText(txt);
                            break;
                        case 3:
                            hyTxt = "" + (position + 1);
                            tv_hunyin.setText(txt);
                            break;
                        case 4:
                            workTxt = "" + (position + 1);
                            tv_work.setText(txt);
                            break;
                        case 5:
                            houseTxt = "" + (position + 1);
                            tv_house.setText(txt);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                RzCardActivity.this.finish();
                break;
            case R.id.rl_card_photo:
                // Opens the card capture screen; onActivityResult handles its result under
                // AUTH_ID.
                Intent intent = new Intent(this, AuthIdActivity.class);
                startActivityForResult(intent, AUTH_ID);
                break;
            case R.id.cancel:
                // These three ids belong to the buttons built in showDialog2, the only place they
                // get this listener, so dialog2 is already assigned when they fire.
                dialog2.dismiss();
                break;
            case R.id.openPhones:
                dialog2.dismiss();
                if (takePhoto != null) {
                    configCompress(takePhoto);
                    configTakePhotoOption(takePhoto);
                    // Compression and options are reapplied before each pick; the argument 1
                    // limits the gallery selection to one image.
                    takePhoto.onPickMultiple(1);
                }
                break;
            case R.id.openCamera:
                dialog2.dismiss();
                if (takePhoto != null) {
                    configCompress(takePhoto);
                    configTakePhotoOption(takePhoto);
                    // The capture target is a jpg named by the current time in milliseconds, under
                    // a temp folder in external storage; the folder is created if absent.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
            case R.id.rl_xingzhi:
                showPopupWindow(1);
                break;
            case R.id.rl_jiaoyu:
                showPopupWindow(2);
                break;
            case R.id.rl_hunyin:
                showPopupWindow(3);
                break;
            case R.id.rl_work:
                showPopupWindow(4);
                break;
            case R.id.rl_house:
                showPopupWindow(5);
                break;
            case R.id.tv_next:
                // isAccord shows its own toast on failure, so this branch reports nothing further.
                if (isAccord()) {
                    showProgressDialog();
                    // imgMap holds the front and back photo URLs that AuthIdActivity returns.
                    userModel.applyLoanIdentityAuth(imgMap.get(0), imgMap.get(1), et_name.getText().toString(), et_idcard.getText().toString(), et_phone.getText().toString(),
                            xzTxt, jyTxt, hyTxt, workTxt, et_company_name.getText().toString(), et_company_address.getText().toString(),
                            et_company_phone.getText().toString(), et_company_money.getText().toString(), houseTxt, et_house_address.getText().toString(), new OnStringListener() {

                                @Override
                                public void onSuccess(String result) {
                                    // Closing the loading dialog is left to onFinish, not done
                                    // here.
                                    ToastManager.showLongToast("提交审核成功，请等待审核结果！");
                                    RzCardActivity.this.finish();
                                }

                                @Override
                                public void onFinish() {
                                    closeProgressDialog();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first missing one, showing a toast for that
     * field only. The card photo flag comes first, then the text inputs and picker codes. Fields
     * are never checked for format, only for presence.
     */
    private boolean isAccord() {
        if (!auth_result) {
            ToastManager.showLongToast("请上传手持身份证正反面");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_name.getText().toString())) {
            ToastManager.showLongToast("请输入真实姓名");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_idcard.getText().toString())) {
            ToastManager.showLongToast("请输入身份证号码");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_phone.getText().toString())) {
            ToastManager.showLongToast("请输入电话号码");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(xzTxt)) {
            ToastManager.showLongToast("请选择主体人性质");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(jyTxt)) {
            ToastManager.showLongToast("请选择您的教育程度");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(hyTxt)) {
            ToastManager.showLongToast("请选择您的婚姻状况");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(workTxt)) {
            ToastManager.showLongToast("请选择您的职业");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_company_name.getText().toString())) {
            ToastManager.showLongToast("请输入公司名称");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_company_address.getText().toString())) {
            ToastManager.showLongToast("请输入公司地址");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_company_phone.getText().toString())) {
            ToastManager.showLongToast("请输入公司电话");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_company_money.getText().toString())) {
            ToastManager.showLongToast("请输入您的月收入");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(houseTxt)) {
            ToastManager.showLongToast("请选择您的住宅性质");
            return false;
        } else if (!StringUtils.isNotNullorEmpty(et_house_address.getText().toString())) {
            ToastManager.showLongToast("请输入您的住宅地址");
            return false;
        }
        return true;
    }

    /**
     * Stores index before showing, so the shared select callback knows which field to fill. The
     * popup is rebuilt from the matching list on every call; a value outside 1 to 5 sets index but
     * shows nothing.
     */
    private void showPopupWindow(int index) {
        this.index = index;
        switch (this.index) {
            case 1:
                singlePopupWindow.builder(xzList, 0);
                singlePopupWindow.show();
                break;
            case 2:
                singlePopupWindow.builder(jyList, 0);
                singlePopupWindow.show();
                break;
            case 3:
                singlePopupWindow.builder(hyList, 0);
                singlePopupWindow.show();
                break;
            case 4:
                singlePopupWindow.builder(workList, 0);
                singlePopupWindow.show();
                break;
            case 5:
                singlePopupWindow.builder(houseList, 0);
                singlePopupWindow.show();
                break;
        }
    }

    /**
     * List order defines the codes sent to the server, since a selection is stored as its position
     * plus one. "自然人" becomes "1" and "企业法人" "2"; inserting or reordering entries shifts every
     * later code.
     */
    private void setSinglePopupWindowList() {
        xzList.add("自然人");
        xzList.add("企业法人");

        jyList.add("高中");
        jyList.add("中专");
        jyList.add("大专");
        jyList.add("本科");
        jyList.add("硕士");
        jyList.add("博士");
        jyList.add("其他");

        hyList.add("已婚");
        hyList.add("未婚");

        workList.add("国家机关、党群组织、企事业单位负责人");
        workList.add("专业技术人员");
        workList.add("办事人员和有关人员");
        workList.add("商业、服务业人员");
        workList.add("农、林、牧、渔、水利业生产人员");
        workList.add("生产、运输设备操作人员及有关人员");
        workList.add("军人");
        workList.add("个体经营");

        houseList.add("自有");
        houseList.add("租住");
    }

    /**
     * 拍照接口回调 @see TakePhoto
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is used, because configCompress enables compression before
        // every pick. A result without a non-empty compressed path is ignored.
        super.takeSuccess(result);
        if (result != null && result.getImage() != null && StringUtils.isNotNullorEmpty(result.getImage().getCompressPath())) {
            uploadImage(result.getImage().getCompressPath());
        }
    }

    private void uploadImage(String imagePath) {
        try {
            // decodeFile returns null for a file it cannot decode, which shows the error toast
            // without calling the API. Otherwise the image is sent as a base64 jpg data URI
            // string.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                showProgressDialog();
                userModel.uploadLoanImage("data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap),
                        1, new OnStringListener() {

                            @Override
                            public void onSuccess(String result) {
                                ToastManager.showLongToast("上传成功！");
                                // The success toast appears before parsing. imgCount advances even
                                // when the response lacks img_url. A parse exception skips the
                                // increment, so the next upload reuses the same slot.
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("img_url")) {
                                        String img_url = jsonObject.getString("img_url");
                                        // 偶数次为正面，奇数次为反面
                                        imgMap.put(imgCount % 2, img_url);
                                        // For example, the first upload (imgCount 0) fills key 0
                                        // and img_zheng; the second (imgCount 1) fills key 1 and
                                        // img_fan.
                                        if (imgCount % 2 == 0) {
                                            ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_zheng, img_url, 0);
                                        } else if (imgCount % 2 == 1) {
                                            ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_fan, img_url, 0);
                                        }
                                    }
                                    imgCount++;
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFinish() {
                                closeProgressDialog();
                            }
                        });
            } else {
                ToastManager.showLongToast("上传图片出错!");
            }
        } catch (Exception e) {
            ToastManager.showLongToast("上传图片出错!");
        }
    }

    /**
     * 配置获取图片参数
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Turns on the library's image correction option for every gallery or camera pick.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 配置压缩参数
     */
    private void configCompress(TakePhoto takePhoto) {
        // Caps the output at 100 * 1024 = 102400 bytes and the longer side at the larger of width
        // and height, here 800. The raw file is not kept.
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width
                : height).enableReserveRaw(false).create();
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 配置裁剪参数
     */
    private CropOptions getCropOptions() {
        // Builds 800 by 800 crop output with the library's own-crop option switched off.
        int height = 800;
        int width = 800;
        boolean withWonCrop = false;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * When this activity is hosted inside a parent, the slide-in animation is applied to the
     * parent; otherwise it is applied here.
     */
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (getParent() != null)
            getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        else overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Removes this activity from the AppManager stack and plays the reverse slide animation. Runs
     * both on back and after a successful submit.
     */
    public void finish() {
        super.finish();
        AppManager.getAppManager().removeActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private Dialog dialog2;
    private Button cancel, openCamera, openPhones;

    /**
     * Builds a new chooser dialog on each call, with fresh buttons wired to onClick. The window
     * spans the full width and takes the screen height as its y offset. It uses the bottom
     * animation style and ignores outside touches, so only its buttons close it.
     */
    private void showDialog2() {
        final View view2 = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        cancel = view2.findViewById(R.id.cancel);
        openPhones = view2.findViewById(R.id.openPhones);
        openCamera = view2.findViewById(R.id.openCamera);
        cancel.setOnClickListener(this);
        openCamera.setOnClickListener(this);
        openPhones.setOnClickListener(this);
        dialog2 = new Dialog(this, R.style.MyDialog);
        dialog2.setContentView(view2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog2.getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        int screenH = getWindowManager().getDefaultDisplay().getHeight();
        wl.y = screenH;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog2.onWindowAttributesChanged(wl);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
    }


    private void initTitleView() {
        rl_layout_title = (RelativeLayout) findViewById(R.id.rl_layout_title);
        img_title_right = (ImageView) findViewById(R.id.img_title_right);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_title_right.setOnClickListener(this);
    }

    /**
     * Must run after setContentView. The back icon gets this listener only when shown, and the
     * title text is set either way.
     */
    protected void SetTitleBarView(boolean isShowBack, String middleStr) {
        initTitleView();
        if (isShowBack) {
            img_back.setVisibility(View.VISIBLE);
            img_back.setOnClickListener(this);
        } else {
            img_back.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(middleStr);
    }

    private LoadingDialog loadingDialog;

    /**
     * Creates the loading dialog once and reuses it. It is shown only when not already showing and
     * the activity is not finishing, and any exception is ignored.
     */
    public void showProgressDialog() {
        try {
            if (!isFinishing()) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, R.style.MyDialog);
                }
            }
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!loadingDialog.isShowing() && !isFinishing())
                loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void closeProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * For AUTH_ID with RESULT_OK and non-null data, auth_result defaults to false when the extra
     * is missing. Both imgMap slots are replaced, overriding any earlier uploaded URLs, even with
     * null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AUTH_ID:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        auth_result = data.getBooleanExtra("auth_result", false);
                        imgMap.put(0, data.getStringExtra("card_just"));
                        imgMap.put(1, data.getStringExtra("card_back"));
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the window it is
        // attached to.
        closeProgressDialog();
        super.onDestroy();
    }
}
