// Stand-in for TakePhoto (jph): system gallery/camera, copy into the cache, compress, TResult to the activity; one image, crop passes through.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhoto {

    private static final int RC_CAPTURE = 1003;
    private static final int RC_PICK = 1008;

    private final TakePhotoActivity activity;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private File captureFile;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    /** Picks one image from the gallery (the stand-in ignores limit). */
    public void onPickMultiple(int limit) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, RC_PICK);
    }

    public void onPickFromCapture(Uri outPutUri) {
        captureFile = new File(outPutUri.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile));
        activity.startActivityForResult(intent, RC_CAPTURE);
    }

    /** The stand-in shows no compress dialog. */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        File original = requestCode == RC_CAPTURE ? captureFile
                : new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == RC_PICK) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(original)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            String compressPath = compressConfig == null ? null : compress(original);
            // Always a single image, even when onPickMultiple asked for more, whereas the library
            // returns up to the limit.
            activity.takeSuccess(new TResult(new TImage(original.getPath(), compressPath)));
        } catch (Exception e) {
            activity.takeFail(new TResult(new TImage(original.getPath(), null)), "图片处理失败：" + e.getMessage());
        }
    }

    /** Scales the longer side down to maxPixel, turns it upright if asked and lowers the JPEG quality to fit maxSize. */
    private String compress(File original) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > compressConfig.getMaxPixel()) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), opts);
        if (bitmap == null) throw new IllegalArgumentException("不是图片");
        if (options != null && options.isCorrectImage()) {
            int degrees = new ExifInterface(original.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        File out = new File(activity.getCacheDir(), "compress_" + original.getName());
        for (int quality = 90; ; quality -= 10) {
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            if (out.length() <= compressConfig.getMaxSize() || quality <= 10) return out.getPath();
        }
    }
}
