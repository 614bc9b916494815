/*
 * Collects two identity-document photos for a bank-card change and then submits the change
 * request. A take button records the slot (1 or 2) in index and opens a bottom-sheet chooser for
 * gallery or camera. onActivityResult routes the chosen image into one of two decode paths, and
 * both show the bitmap and upload it as a base64 data URI. A successful upload marks its slot in
 * map, and the apply button checks that map before it sends the bank details from the launching
 * intent to applyChangeBank. Because index is one shared field, each pick or capture must finish
 * before the other take button is tapped.
 */
package com.sl.yingmi.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.BitmapUtils;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

public class SubmitZJImageActivity extends BaseActivity {

    private RelativeLayout rl_view1, rl_view2, rl_layout1, rl_layout2;
    private LinearLayout ll_layout1;
    private ImageView img_1, img_2, img_icon1, img_icon2;
    private TextView tv_take1, tv_take2, tv_apply;

    /**
     * Slot the next image belongs to, 1 or 2, set by the take buttons; it is -1 until one is
     * tapped. It is read later by setImageBitmap, by the upload calls and by the crop file name.
     */
    private int index = -1;
    private UserModel userModel;

    /**
     * Activity request codes: 1 is a gallery pick, CAMERA_WITH_DATA is a camera capture, and the
     * literals 3 and 5 in onActivityResult carry a Uri into cropping and return the crop result.
     */
    private static final int UPLOAD_IMAGE = 1;
    private final int MY_PERMISSIONS_REQUEST_READ_STORE = 1003;
    private final int MY_PERMISSIONS_REQUEST_CAMARA = 1004;
    private static final int CAMERA_WITH_DATA = 3023;

    private Dialog dialog2;
    private Button openPhones, openCamera, cancel;
    /**
     * Upload-done flag per slot, keyed 1 and 2. initData seeds both with false so the unboxing in
     * the tv_apply case never meets a null.
     */
    HashMap<Integer,Boolean> map=new HashMap<>();
    private File picFile;
    /**
     * The bank fields and the SMS code come from the launching intent's extras and reach
     * applyChangeBank unchanged.
     */
    private String IMAGE_FILE_LOCATION, smsCode = "", bankNo = "", bankId = "", bankTel = "", cityId = "";
    /**
     * File Uri given to the camera as EXTRA_OUTPUT. It is kept because the capture result is read
     * from this file, not from the returned intent.
     */
    private Uri imageUri;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_submit_zj_image);
        SetTitleBarView(true, "提交证件资料");

        // Asks for the camera permission as the screen opens; onRequestPermissionsResult only
        // shows a toast when it is denied.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //申请相机权限
            ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.CAMERA},MY_PERMISSIONS_REQUEST_CAMARA);
        }
    }

    @Override
    protected void findViewById() {
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        ll_layout1 = (LinearLayout) findViewById(R.id.ll_layout1);
        rl_view1 = (RelativeLayout) findViewById(R.id.rl_view1);
        rl_view2 = (RelativeLayout) findViewById(R.id.rl_view2);
        rl_layout1 = (RelativeLayout) findViewById(R.id.rl_layout1);
        rl_layout2 = (RelativeLayout) findViewById(R.id.rl_layout2);
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_icon1 = (ImageView) findViewById(R.id.img_icon1);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);
        tv_take1 = (TextView) findViewById(R.id.tv_take1);
        tv_take2 = (TextView) findViewById(R.id.tv_take2);
        img_icon1.setImageResource(R.mipmap.icon_down);
        img_icon2.setImageResource(R.mipmap.icon_right);
    }

    @Override
    protected void initData() {
        smsCode = getIntent().getStringExtra("SMS_CODE");
        bankNo = getIntent().getStringExtra("BANK_NO");
        bankId = getIntent().getStringExtra("BANK_ID");
        bankTel = getIntent().getStringExtra("BANK_TEL");
        cityId = getIntent().getStringExtra("CITY_ID");
        userModel = new UserModel();
        // Seeds keys 1 and 2, because the bound is i < 3.
        for (int i=1;i<3;i++){
            map.put(i,false);
        }
    }

    @Override
    protected void setListener() {
        rl_view1.setOnClickListener(this);
        rl_view2.setOnClickListener(this);
        tv_take1.setOnClickListener(this);
        tv_take2.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Besides the page views, this switch also serves the chooser buttons, since showDialog2
        // registers this activity as their listener.
        switch (view.getId()) {
            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.openCamera:
                // The permission request is asynchronous, so doTakePhoto still runs in this same
                // click. If the camera launch throws, its catch shows the permission hint.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.CAMERA},MY_PERMISSIONS_REQUEST_CAMARA);
                }
                dialog2.dismiss();
                doTakePhoto();
                break;
            case R.id.openPhones:
                dialog2.dismiss();
                getPhotoPickIntent();
                break;
            case R.id.rl_view1:
                // The two sections act as an accordion: expanding one hides the other, and the
                // icon switches between down (open) and right (closed).
                if (ll_layout1.getVisibility() == View.VISIBLE) {
                    ll_layout1.setVisibility(View.GONE);
                    img_icon1.setImageResource(R.mipmap.icon_right);
                } else {
                    ll_layout1.setVisibility(View.VISIBLE);
                    rl_layout2.setVisibility(View.GONE);
                    img_icon1.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.rl_view2:
                if (rl_layout2.getVisibility() == View.VISIBLE) {
                    rl_layout2.setVisibility(View.GONE);
                    img_icon2.setImageResource(R.mipmap.icon_right);
                } else {
                    rl_layout2.setVisibility(View.VISIBLE);
                    ll_layout1.setVisibility(View.GONE);
                    img_icon2.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.tv_take1:

                // index must be set before the chooser opens, because every later result callback
                // reads it to pick the slot.
                index = 1;
                showDialog2();
                break;
            case R.id.tv_take2:
                index = 2;
                showDialog2();
                break;
            case R.id.tv_apply:
                //证件上传（1：身份证正面，2：身份证反面）
                if (!map.get(1)){
                    ToastManager.showLongToast("请上传手持身份证正面及新银行卡");
                    return;
                }
                if (!map.get(2)){
                    ToastManager.showLongToast("请上传手持身份证反面");
                    return;
                }

                // 提交审核
                showProgressDialog("正在提交审核...");
                // A response whose code is 1000 shows the success dialog, and any other code shows
                // the server's msg text. The progress dialog is closed in both onSuccess and
                // onFinish.
                userModel.applyChangeBank(bankNo, bankId, bankTel, cityId, smsCode, new OnStringListener() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("code") == 1000) {
                                DialogUtils.submitChangeCardSuccessDialog(mContext, new DialogUtils.OnDiaLogClickListener() {
                                    @Override
                                    public void OnDiaLogClick(View view) {
                                        // Confirming the success dialog returns to
                                        // MyBankCardActivity through AppManager.finishToActivity.
                                        AppManager.getAppManager().finishToActivity(MyBankCardActivity.class);
                                    }
                                });
                            } else {
                                ToastManager.showLongToast(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });

                break;
        }
        // Runs after every branch except the early returns in the tv_apply case, which skip it.
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery (1) and camera (3023) results are decoded and uploaded at once. Code 3 sends the
        // picked Uri into startPhotoZoom, and code 5 receives the crop result. Only the camera
        // branch checks resultCode; the gallery branch relies on data being non-null.
        switch (requestCode) {
            case UPLOAD_IMAGE:
                if (data != null) {
                    setPicToViewByUri(data.getData(), index);
                }
                break;
            case CAMERA_WITH_DATA:
                if (resultCode == RESULT_OK && imageUri != null) {
                    setPicToViewByUri(imageUri, index);
                }
                break;
            case 3:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 5:
                if (data != null) {
                    // Rebuilds the same temp_<index>.jpg path that startPhotoZoom gave as the crop
                    // output. setPicToView can then decode the file when the result has no extras.
                    picFile = new File(Environment.getExternalStorageDirectory()
                            + "/temp_"+index+".jpg");
                    setPicToView(data, index);
                }
                break;
        }
    }

    /**
     * 显示选择图片来源的对话框
     */
    private void showDialog2() {
        final View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
                null);
        cancel = (Button) view.findViewById(R.id.cancel);
        openPhones = (Button) view.findViewById(R.id.openPhones);
        openCamera = (Button) view.findViewById(R.id.openCamera);
        cancel.setOnClickListener(this);
        openCamera.setOnClickListener(this);
        openPhones.setOnClickListener(this);
        // The dialog and its three button fields are created again on every call, so dialog2
        // always refers to the latest chooser.
        dialog2 = new Dialog(this, R.style.MyDialog);
        dialog2.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog2.getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, together with the bottom animation, places the chooser
        // at the bottom edge of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog2.onWindowAttributesChanged(wl);
        // Touches outside the sheet do not close it; its own buttons do.
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
    }

    /**
     * 打开系统相册
     */
    private Intent getPhotoPickIntent() {
        // Picks from external image storage; the chosen content Uri comes back in data.getData()
        // under UPLOAD_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, UPLOAD_IMAGE);
        return intent;
    }

    /**
     * 打开系统相机
     */
    private void doTakePhoto() {
        // Needs mounted external storage, because the capture is written to its root. The
        // millisecond timestamp gives each capture a new file name.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // 保存的文件路径
                IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory()
                        + "/" + System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 下面这句指定调用相机拍照后的照片存储的路径
                imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_WITH_DATA);
            } catch (Exception e) {
                ToastManager.showLongToast(this, "请确认是否开启相机权限!");
            }
        } else {
            ToastManager.showLongToast(this, "内存卡不存在!");
        }
    }

    /**
     * Crops to 9:16 at 180x320, which is the same ratio (180/9 = 320/16 = 20), so the output is
     * not stretched. return-data asks for the bitmap in the "data" extra, EXTRA_OUTPUT also names
     * temp_<index>.jpg, and the result arrives as request 5.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 9);
        intent.putExtra("aspectY", 16);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                new File(Environment.getExternalStorageDirectory(), "temp_"+index+".jpg")));
        startActivityForResult(intent, 5);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata, final int tabIndex) {
        try {
            Bitmap photo=null;
            // With extras present, a missing "data" bitmap ends the method with nothing shown or
            // uploaded. Without extras, the cropped file at picFile is decoded instead.
            if (picdata.getExtras() != null){
                photo= (Bitmap) picdata.getExtras().get("data");
                if (photo==null)
                    return;
                setImageBitmap(photo);
            }else {
                photo=BitmapFactory.decodeFile(picFile.getAbsolutePath());
                setImageBitmap(photo);
            }
            showProgressDialog();
            // The slot number sent to the server comes from the index field, while the success
            // flag is stored under tabIndex. Callers pass index itself, so both hold the same
            // value.
            userModel.uploadZJInfo("data:image/jpg;base64,"+BitmapUtils.bitmapToBase64(photo), index, new OnStringListener() {
                @Override
                public void onSuccess(String result) {
                    ToastManager.showLongToast("上传成功！");
                    map.put(tabIndex,true);
                }

                @Override
                public void onFinish() {
                    closeProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the Uri through BitmapUtils.decodeUri with the bounds 480 and 640. A null bitmap
     * uploads nothing, and any exception is swallowed, so a failed decode leaves the slot's flag
     * false.
     */
    private void setPicToViewByUri(Uri path, final int tabIndex) {
        try {
            Bitmap photo = BitmapUtils.decodeUri(mContext, path, 480, 640);
            if (photo != null) {
                setImageBitmap(photo);
                showProgressDialog();
                userModel.uploadZJInfo("data:image/jpg;base64,"+BitmapUtils.bitmapToBase64(photo), index, new OnStringListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastManager.showLongToast("上传成功！");
                        map.put(tabIndex,true);
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
            }
        }catch (Exception e) {}
    }

    private void setImageBitmap(Bitmap photo) {
        // Slot 1 fills img_1 and slot 2 fills img_2. Any other value, such as the initial -1,
        // updates no view.
        switch (index) {
            case 1:
                img_1.setImageBitmap(photo);
                break;
            case 2:
                img_2.setImageBitmap(photo);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage branch checks up to two results and shows a toast for each denial. The
        // camera branch checks only the first result.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_STORE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastManager.showLongToast(this, "权限被禁止,上传头像将会失败,请到设置权限管理打开权限");
            }
            if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastManager.showLongToast(this, "权限被禁止,上传头像将会失败,请到设置权限管理打开权限");
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMARA) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastManager.showLongToast(this, "权限被禁止，上传头像将会失败,请到设置权限管理打开权限");
            }
        }
    }

}
