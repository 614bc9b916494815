/*
 * Lets the user change the avatar and nickname, starting from values cached in preferences under
 * user.head_img and user.nick_name. The avatar row opens a bottom dialog; the camera choice writes
 * a photo into a cache file and the gallery choice picks an image, and both results go to the
 * system crop intent under request code 5. The crop result is read back as a bitmap, shown at
 * once, and uploaded as a base64 data URI through UserModel.uploadHeadImg, whose callbacks land in
 * onSuccess and onFinish. The nickname row opens EditTextActivity for result 1001 and caches the
 * returned text. Camera permission is requested when the layout loads and again when the camera
 * button is tapped.
 */
package com.sl.yingmi.activity.mine;

import android.Manifest;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.BitmapUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircularImage;

import java.io.File;
import java.io.IOException;

/**
 * @Title: 编辑用户信息
 * @Description: 编辑用户信息
 */
public class EditUserInfoActivity extends BaseActivity implements OnStringListener {
    private CircularImage img_photo;//头像
    private RelativeLayout rl_photo, rl_nickname;//头像，昵称
    private TextView tv_nickname;

    /**
     * Request codes matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_STORE = 1003;
    private final int MY_PERMISSIONS_REQUEST_CAMARA = 1004;

    private Dialog dialog2;
    private Button cancel, openCamera, openPhones;
    /**
     * Points at the cache file the crop was told to write; setPicToView decodes it when the crop
     * result carries no extras.
     */
    private File picFile;

    private UserModel userModel;

    //上传头像
    private static final int UPLOAD_IMAGE = 1;//请求码
    /**
     * Request code for the camera capture. onActivityResult matches it together with UPLOAD_IMAGE
     * (gallery) and the literal codes 3, 5 (crop) and 1001 (nickname).
     */
    private static final int CAMERA_WITH_DATA = 3023;//请求码

    /**
     * Set by doTakePhoto before the camera starts and read when the CAMERA_WITH_DATA result
     * arrives, because the camera writes the photo to this Uri instead of returning it in the
     * result intent.
     */
    private Uri imageUri;



    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_user_info);
        SetTitleBarView(true, "修改信息");

        // Asked as soon as the screen opens; the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有拍照权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMARA);
        }
    }

    @Override
    protected void findViewById() {
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        img_photo = (CircularImage) findViewById(R.id.img_photo);//头像

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);//昵称

    }

    @Override
    protected void initData() {
        userModel = new UserModel();//创建
        setHeadImg();//设置头像
    }

    @Override
    protected void setListener() {
        rl_photo.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel:
                dialog2.dismiss();
                break;
            case R.id.openCamera:
                // requestPermissions does not wait for the user's answer, so doTakePhoto still
                // runs right after it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //没有拍照权限，申请权限。
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMARA);
                }

                dialog2.dismiss();
                doTakePhoto();//拍照相关操作
                break;
            case R.id.openPhones:
                dialog2.dismiss();
                getPhotoPickIntent();//从手机相册获取，并裁剪图片
                break;

            case R.id.rl_photo: //编辑头像
                showDialog2();//弹出修改头像，拍照从相册选择的Dialog
                break;

            case R.id.rl_nickname: //编辑昵称
                Intent nameIntent = new Intent(mContext, EditTextActivity.class);
                nameIntent.putExtra("EDIT_TEXT", tv_nickname.getText().toString());
                // Request code 1001 is matched in onActivityResult to read the edited nickname.
                startActivityForResult(nameIntent, 1001);
                break;

        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery, 3 and crop cases act whenever data is non-null without checking resultCode;
        // the nickname and camera cases require RESULT_OK.
        switch (requestCode) {
            case UPLOAD_IMAGE:
                //1.从相册相册获取图片
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            // Handled the same way as a gallery pick: the returned Uri goes to the crop step.
            case 3:
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case 5: //截取程序返回的图片数据
                if (data != null) {
                    // The same cache file startPhotoZoom passed as EXTRA_OUTPUT.
                    picFile = new File(getExternalCacheDir(), "crop_image.jpg");
                    this.setPicToView(data);
                }
                break;
            case 1001: //编辑昵称
                // The new nickname is shown and cached under user.nick_name,
                // which setHeadImg reads on the next open.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        tv_nickname.setText(data.getStringExtra("EDIT_TEXT"));
                        PreferencesSaver.setStringAttr(mContext, "user.nick_name", data.getStringExtra("EDIT_TEXT"));
                    }
                }
                break;
            case CAMERA_WITH_DATA://拍照返回
                if (resultCode == RESULT_OK && imageUri != null) {
                    startPhotoZoom(imageUri);
                }
                break;

        }
    }

    public void startPhotoZoom(Uri uri) {

        // Recreated empty before every crop so an image from an earlier crop is not read back.
        File file = new File(getExternalCacheDir(), "crop_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the crop app needs read access to the content Uri handed to it.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        }

        intent.setDataAndType(uri, "image/*");
        // Asks for a square 150 by 150 crop returned both as a "data" bitmap extra and written to
        // the cache file, the two sources setPicToView tries.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 5);

    }

    private void setPicToView(Intent picdata) {
        try {
            Bitmap bitmap;
            // The bitmap in the extras is preferred; if extras exist but hold no "data" bitmap the
            // method returns without showing or uploading anything.
            if (picdata.getExtras() != null) {
                bitmap = (Bitmap) picdata.getExtras().get("data");
                if (bitmap == null) {
                    return;
                }
                saveCroppedImage(bitmap);
                img_photo.setImageBitmap(bitmap);
            } else {
                bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
                saveCroppedImage(bitmap);
                img_photo.setImageBitmap(bitmap);
            }
            File f = new File(picFile.getAbsolutePath());
            if (f.exists() && f.length() > 0) {
            }

            // The avatar is sent as a jpg data URI string; the result comes back to this
            // activity's onSuccess and onFinish.
            userModel.uploadHeadImg("data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveCroppedImage(Bitmap bmp) {
    }

    private void showDialog2() {
        // A new dialog is built on every tap, and dialog2 always refers to the latest one, which
        // the button cases in onClick dismiss.
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        cancel = (Button) view.findViewById(R.id.cancel);
        openPhones = (Button) view.findViewById(R.id.openPhones);
        openCamera = (Button) view.findViewById(R.id.openCamera);
        cancel.setOnClickListener(this);
        openCamera.setOnClickListener(this);
        openPhones.setOnClickListener(this);
        dialog2 = new Dialog(this, R.style.MyDialog);
        dialog2.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog2.getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is given full width and a y offset equal to the display height, then applied
        // through onWindowAttributesChanged together with the bottom slide animation.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog2.onWindowAttributesChanged(wl);
        // Only the cancel button or one of the two choices closes the dialog.
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
    }

    /**
     * 从手机相册获取，并裁剪图片
     */
    private Intent getPhotoPickIntent() {
        // The picked image comes back under UPLOAD_IMAGE and is sent to the crop step.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, UPLOAD_IMAGE);// 开始获取图片数据并裁剪
        return intent;

    }

    private void doTakePhoto() {
        // The photo file lives in external cache, so the camera is only started when external
        // storage is mounted.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) // 判断是否有SD卡
        {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
                // Deleted and recreated so the camera writes into an empty file.
                File mImageFile = new File(getExternalCacheDir(), "my_image.jpg");
                //创建文件
                try {
                    if (mImageFile.exists()) {
                        mImageFile.delete();
                    }
                    mImageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //判断系统
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 a file Uri cannot be passed to another app, so a content Uri is
                    // built; the authority string must match the FileProvider the app declares.
                    imageUri = FileProvider.getUriForFile(this, "com.sl.yingmi.fileprovider", mImageFile); //通过FileProvider创建一个content类型的Uri
                } else {
                    imageUri = Uri.fromFile(mImageFile);
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_WITH_DATA);
            } catch (Exception e) {
                ToastManager.showLongToast(this, "请确认是否开启相机权限!");
            }
        } else {
            ToastManager.showLongToast(this, "内存卡不存在!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied permission only shows a toast; nothing is retried.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORE:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    ToastManager.showLongToast(this, "权限被禁止,上传头像将会失败,请到设置权限管理打开权限");
                if (grantResults[1] != PackageManager.PERMISSION_GRANTED)
                    ToastManager.showLongToast(this, "权限被禁止,上传头像将会失败,请到设置权限管理打开权限");
                break;
            case MY_PERMISSIONS_REQUEST_CAMARA:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    ToastManager.showLongToast(this, "权限被禁止，上传头像将会失败,请到设置权限管理打开权限");
                break;
        }
    }

    /**
     * The new avatar is already on screen before the upload, so success only shows a toast.
     */
    @Override
    public void onSuccess(String result) {
        ToastManager.showLongToast("头像上传成功!");
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }


    /**
     * 设置头像
     */

    private void setHeadImg() {
        // The cached avatar URL is loaded into the circular image only when one has been stored;
        // otherwise the layout's default image stays.
        if (StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext, "user.head_img"))) {
            ImageLoadUtil.getInstance().loadImageWithUrl(
                    mContext,
                    img_photo,
                    PreferencesSaver.getStringAttr(
                            mContext,
                            "user.head_img"), 0);
        }
        //昵称
        if (StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext, "user.nick_name"))) {
            tv_nickname.setText(PreferencesSaver.getStringAttr(mContext, "user.nick_name"));
        }
    }
}
