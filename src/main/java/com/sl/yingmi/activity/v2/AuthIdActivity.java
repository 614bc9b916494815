/*
 * Lets the user supply two ID-card photos, slot 1 for the front and slot 2 for the back, either
 * from the gallery or from the camera. Tapping tv_take1 or tv_take2 sets the index field and opens
 * a bottom dialog, and the photo chosen there comes back through onActivityResult. Each photo is
 * then previewed, base64-encoded and uploaded through UserModel. Each successful upload stores the
 * returned image URL in map, keyed by the slot the server echoes back. Submitting checks that both
 * slots hold a URL and then returns them to the caller as the activity result.
 */
package com.sl.yingmi.activity.v2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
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
import com.sl.yingmi.util.BitmapUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.ToastManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 提交贷款资料 身份证
 */

public class AuthIdActivity extends BaseActivity {

    private TextView tv_apply;//提交申请

    private LinearLayout ll_layout1;

    private RelativeLayout rl_view1;

    private RelativeLayout rl_view2;

    private RelativeLayout rl_layout1;

    private RelativeLayout rl_layout2;

    private ImageView img_1;

    private ImageView img_2;

    private ImageView img_icon1;

    private ImageView img_icon2;


    private TextView tv_take1;

    private TextView tv_take2;

    private Button cancel;

    private Button openPhones;

    private Button openCamera;

    private static final int UPLOAD_IMAGE = 1; // 图库选择
    private static final int CAMERA_WITH_DATA = 3023;

    private UserModel userModel;

    private Dialog dialog2;

    private Uri imageUri;
    private File picFile;

    /**
     * Slot the next photo belongs to: 1 for the front, 2 for the back, and -1 until the user taps
     * a take button; every later step reads this field.
     */
    private int index = -1;

    private final int MY_PERMISSIONS_REQUEST_READ_STORE = 1003;

    private final int MY_PERMISSIONS_REQUEST_CAMARA = 1004;

    /**
     * Uploaded image URLs keyed by slot (1 or 2); tv_apply reads both entries to build the
     * activity result.
     */
    HashMap<Integer, String> map = new HashMap<>();


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_authid);
        SetTitleBarView(true, "提交身份证资料");

        // The camera permission is asked for as soon as the screen opens; the answer only triggers
        // a toast in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMARA);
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

        // The first section starts with the "down" icon and the second with the "right" icon, the
        // same pairing the rl_view toggles in onClick use for an open and a closed section.
        img_icon1.setImageResource(R.mipmap.icon_down);

        img_icon2.setImageResource(R.mipmap.icon_right);


    }

    @Override
    protected void initData() {

        userModel = new UserModel();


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
    public void onClick(View v) {
        switch (v.getId()) {

            // The cancel, openCamera and openPhones ids belong to buttons in the dialog, which
            // showDialog2 creates; that is the only place those buttons get this listener, so
            // dialog2 is set whenever these cases run.
            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.openCamera:

                // The permission request is asynchronous, so doTakePhoto still runs right away; if
                // the camera cannot start, doTakePhoto shows its own toast.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMARA);
                }

                dialog2.dismiss();
                doTakePhoto();

                break;
            case R.id.openPhones:

                dialog2.dismiss();
                getPhotoPickIntent();

                break;

            case R.id.rl_view1:

                // The two sections act as an accordion: opening one hides the other, and a second
                // tap on a header collapses its own section.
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

                index = 1;
                showDialog2();

                break;

            case R.id.tv_take2:
                index = 2;
                showDialog2();

                break;
            case R.id.tv_apply:

                // Slot 1 is checked before slot 2, so only the first missing side is reported; an
                // early return also skips super.onClick.
                if (map.get(1) == null || map.get(1).isEmpty()) {

                    ToastManager.showLongToast("请上传手持身份证正面");
                    return;

                } else if (map.get(2) == null || map.get(2).isEmpty()) {

                    ToastManager.showLongToast("请上传手持身份证反面");
                    return;
                }

                // The result carries both URLs: "card_just" holds slot 1 and "card_back" holds
                // slot 2.
                setResult(RESULT_OK, new Intent().putExtra("auth_result", true).putExtra("card_just", map.get(1)).putExtra("card_back", map.get(2)));
                finish();

                break;

        }
        super.onClick(v);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the camera branch checks resultCode; the other branches rely on data being null
        // when the user backs out.
        switch (requestCode) {

            case UPLOAD_IMAGE:

                if (null != data) {
                    setPicToViewByUri(data.getData(), index);
                }

                break;

            // Request 3 passes the returned image to the crop screen, whose result comes back as
            // request 5.
            case 3:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }

                break;
            case 5:

                if (null != data) {
                    // This is the same file path startPhotoZoom gives the crop screen as its
                    // output, so setPicToView can decode it when the crop result carries no
                    // extras.
                    picFile = new File(Environment.getExternalStorageDirectory() + "/temp_" + index + ".jpg");
                    setPicToView(data, index);
                }

                break;

            case CAMERA_WITH_DATA:

                if (resultCode == Activity.RESULT_OK) {

                    if (imageUri != null) {
                        // imageUri is the file doTakePhoto told the camera to write, because a
                        // camera started with EXTRA_OUTPUT returns no data intent to read.
                        setPicToViewByUri(imageUri, index);
                    }

                }

                break;

        }

    }

    /**
     * A new dialog is built on every call and the three buttons are re-found and re-bound, so
     * dialog2 always refers to the dialog that is currently shown.
     */
    private void showDialog2() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.photo_choose_dialog, null);
        cancel = (Button) layout.findViewById(R.id.cancel);
        openPhones = (Button) layout.findViewById(R.id.openPhones);
        openCamera = (Button) layout.findViewById(R.id.openCamera);
        cancel.setOnClickListener(this);
        openCamera.setOnClickListener(this);
        openPhones.setOnClickListener(this);

        dialog2 = new Dialog(this, R.style.MyDialog);
        dialog2.setContentView(layout, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog2.getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full screen height pushes the window to the bottom edge, where it
        // slides in using the DialogAnimBottom animation.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog2.onWindowAttributesChanged(wl);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
    }

    /**
     * 从相册获取图片
     **/
    private Intent getPhotoPickIntent() {
        // ACTION_PICK on the external images collection opens the gallery; its result arrives as
        // UPLOAD_IMAGE with the chosen image's URI in getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picker is started here, and the returned intent is only for convenience, since the
        // caller does not use it.
        startActivityForResult(intent, UPLOAD_IMAGE);
        return intent;
    }

    /**
     * Takes a photo into a fixed file in the external cache directory, so each new photo replaces
     * the previous one.
     */
    private void doTakePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            try {
                // Launch camera to take a photo into the cache file
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File mImageFile = new File(getExternalCacheDir(), "my_image.jpg");
                try {
                    // The file is deleted and recreated empty so the camera writes a fresh image;
                    // an IOException here is only logged, and the launch goes ahead.
                    if (mImageFile.exists()) {
                        mImageFile.delete();
                    }
                    mImageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(

                            this, "com.sl.yingmi.fileprovider", mImageFile);
                } else {
                    imageUri = Uri.fromFile(mImageFile);
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_WITH_DATA);

            } catch (Exception e) {

                ToastManager.showLongToast(this, "请确认是否开启相机权限!");
            }

        } else {

            ToastManager.showLongToast(this, "内存卡不存在!");
        }

    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The 9:16 aspect ratio matches the 180x320 output size (180/9 = 20 = 320/16), so the crop
        // box scales evenly.
        intent.putExtra("aspectX", 9);
        intent.putExtra("aspectY", 16);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 320);
        // With return-data set, the cropped bitmap comes back in the "data" extra, and
        // EXTRA_OUTPUT also writes it to temp_<index>.jpg.
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), "temp_" + index + ".jpg")));
        startActivityForResult(intent, 5);
    }

    /**
     * 保存裁剪之后 并设置图片
     **/

    private void setPicToView(Intent picdata, int num) {

        try {

            Bitmap bitmap;
            // The bitmap in the "data" extra is preferred; when the intent has no extras, the file
            // written by the crop screen is decoded instead.
            if (picdata.getExtras() != null) {
                bitmap = (Bitmap) picdata.getExtras().get(
                        "data");

                if (null == bitmap) {
                    return;
                }

                setImageBitmap(bitmap);

            } else {
                bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
                setImageBitmap(bitmap);
            }

            // The preview is shown before the upload starts, so the user sees the photo even if
            // the upload fails.
            showProgressDialog();

            // Uploaded as a data URI string with a jpg prefix through uploadZJInfo; the slot sent
            // and previewed comes from the index field.
            userModel.uploadZJInfo("data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap), index, new OnStringListener() {
                @Override
                public void onSuccess(String string) {

                    ToastManager.showLongToast("上传成功！");

                    try {

                        JSONObject jsonObject = new JSONObject(string);

                        if (jsonObject.has("img_url")) {

                            String url = jsonObject.getString("img_url");

                            // The slot is taken from the server reply rather than the local field,
                            // so the URL lands in whichever slot the server echoes; JSON or
                            // number-format errors are silently dropped.
                            String index = jsonObject.getString("index");

                            map.put(Integer.parseInt(index), url);

                            if (Integer.parseInt(index) == 1) {

                                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_1, url, 0);

                            } else if (Integer.parseInt(index) == 2) {

                                ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_2, url, 0);
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {

                    // onFinish closes the progress dialog that was opened before the upload.
                    closeProgressDialog();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Handles gallery and camera results, both of which deliver a URI rather than a bitmap; unlike
     * setPicToView, it uploads through uploadLoanImage and does not preview the local bitmap
     * first.
     */
    private void setPicToViewByUri(Uri uri, int num) {
        try {

            // The bitmap is decoded at 480 by 640 to limit its size before base64 encoding; a null
            // result means nothing is shown or uploaded, and no message appears.
            Bitmap bitmap = BitmapUtils.decodeUri(mContext, uri, 480, 640);

            if (null != bitmap) {

                showProgressDialog();

                userModel.uploadLoanImage("data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap), index, new OnStringListener() {
                    @Override
                    public void onSuccess(String string) {

                        ToastManager.showLongToast("上传成功！");

                        try {

                            JSONObject jsonObject = new JSONObject(string);

                            if (jsonObject.has("img_url")) {

                                String url = jsonObject.getString("img_url");

                                String index = jsonObject.getString("index");

                                map.put(Integer.parseInt(index), url);

                                // Only after the upload does the image view show the photo, loaded
                                // from the returned URL; any exception in this path is swallowed.
                                if (Integer.parseInt(index) == 1) {

                                    ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_1, url, 0);

                                } else if (Integer.parseInt(index) == 2) {

                                    ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_2, url, 0);
                                }
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFinish() {

                        closeProgressDialog();
                    }
                });

            }


        } catch (Exception e) {

        }
    }

    /**
     * A slot other than 1 or 2, such as the initial -1, changes no view.
     */
    private void setImageBitmap(Bitmap bitmap) {

        switch (index) {
            case 1:
                img_1.setImageBitmap(bitmap);
                break;
            case 2:
                img_2.setImageBitmap(bitmap);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_STORE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastManager.showLongToast(this, "权限被禁止,上传头像将会失败,请到设置权限管理打开权限");
            }

            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastManager.showLongToast(this, "权限被禁止,上传头像将会失败,请到设置权限管理打开权限");
            }
        }

        if (requestCode == MY_PERMISSIONS_REQUEST_CAMARA) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastManager.showLongToast(this, "权限被禁止，上传头像将会失败,请到设置权限管理打开权限");
            }
        }
    }


}
