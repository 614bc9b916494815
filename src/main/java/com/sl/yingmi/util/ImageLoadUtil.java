/*
 * Wraps Picasso so that callers can put an image from a URL string, a drawable resource id or a
 * local file path into an ImageView with one call. Every loading method builds a single Picasso
 * request chain and ends with into(imageView), so nothing is returned and Picasso fills the view
 * itself. The overloads differ only in the options they add: a placeholder and error drawable,
 * skipping the memory cache, a fixed resize() target or fit() to the view, and a crop mode picked
 * by ImageScaleType. A resource id of 0 means "not given" and that option is left off the chain.
 * The single instance holds no state.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * @description 图片加载封装类----使用第三方Picasso实现
 */
public class ImageLoadUtil {
    /**
     * 根据不同放缩需求显示图片
     */
    public static enum ImageScaleType {
        /**
         * Each constant only picks which Picasso call follows resize() or fit(): fit adds none, so
         * the image is scaled to the exact target and may lose its aspect ratio; centerCrop adds
         * centerCrop() and centerInside adds centerInside().
         */
        fit, // 拉伸
        centerInside, // 自适应 完整显示在ImageView内
        centerCrop
        // 自适应 裁剪填充ImageView
    }

    /**
     * The holder class is initialized only on the first getInstance() call, and the JVM runs class
     * initialization once, so exactly one instance is built even when several threads call
     * getInstance() together.
     */
    private static class LazyHolder {
        private static final ImageLoadUtil INSTANCE = new ImageLoadUtil();
    }

    /**
     * Private so that getInstance() is the only way to get an object; the class has no fields, so
     * the instance just groups the loading methods.
     */
    private ImageLoadUtil() {

    }

    /**
     * 获取单一实例
     *
     * @return
     */
    public static final ImageLoadUtil getInstance() {
        // Reading this field is what triggers LazyHolder's one-time initialization.
        return LazyHolder.INSTANCE;
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     */
    public void loadImageWithUrl(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder) {
        // Picasso's placeholder() throws IllegalArgumentException for a resource id of 0, so 0 is
        // used to mean "no placeholder" and the call is left out.
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(imageUrl).into(imageView);
        } else {
            // No error drawable is set, so if the download fails the placeholder stays in the
            // view.
            Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).into(imageView);
        }
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     */
    public void loadImageWithUrl(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder,
                                 int errorResId) {
        // The error drawable is only applied together with a placeholder: with resIdPlaceHolder 0
        // this branch runs and errorResId is ignored whatever its value.
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(imageUrl).into(imageView);
        } else {
            // error() also rejects 0, so it is chained only for a non-zero id.
            if (errorResId == 0) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).into(imageView);
            } else {
                // placeholder() and error() only record options on the request builder; they take
                // effect when into() starts the load.
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).error(errorResId).into(imageView);
            }
        }
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param imageView
     * @param loadResId
     * @param resIdPlaceHolder
     */
    public void loadImageWithUrl(Context context, ImageView imageView, int loadResId, int resIdPlaceHolder,
                                 int errorResId) {
        // Same branching as the URL overload, but the image itself is the drawable loadResId;
        // Picasso's load(int) rejects 0, so loadResId must be a real resource id.
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(loadResId).into(imageView);
        } else {
            if (errorResId == 0) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).into(imageView);
            } else {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).error(errorResId).into(imageView);
            }
        }
    }

    /**
     * 加载本地图片，启动屏专用
     *
     * @param context
     * @param imageView
     * @param loadResId
     */
    public void loadImageWithUrlForSplash(Context context, ImageView imageView, int loadResId) {
        // The same resource serves as image and placeholder, so the view shows it while decoding
        // runs; NO_STORE keeps the decoded bitmap out of Picasso's memory cache and NO_CACHE skips
        // looking it up there.
        Picasso.with(context).load(loadResId).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .placeholder(loadResId).into(imageView);
    }

    /**
     * 加载网络图片，不使用内存缓存
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     */
    public void loadImageWithUrlNoCache(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder) {
        // NO_CACHE and NO_STORE govern only Picasso's memory cache, so each call decodes the image
        // again, while the download itself may still be served by the HTTP layer's own cache.
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView);
        } else {
            Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
        }
    }

    /**
     * 加载网络图片，不使用内存缓存，指定具体放缩尺寸
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     */
    public void loadImageWithUrlNoCache(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder,
                                        int resizeW, int resizeH) {
        // resize() alone scales to exactly resizeW by resizeH with no crop, so a 400x200 image
        // asked for 100x100 is stretched to 100x100; here the placeholder comes before the two
        // sizes, while the seven-argument overloads take the sizes first.
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(resizeW, resizeH).into(imageView);
        } else {
            Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH).into(imageView);
        }
    }

    /**
     * 加载网络图片，不使用内存缓存
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     */
    public void loadImageWithUrlNoCache(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder,
                                        int errorResId) {
        // Told apart from the overloads above by arity: three trailing ints after the URL select
        // the resize overload, two select this one with an error drawable, one selects the plain
        // no-cache overload.
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView);
        } else {
            // errorResId 0 leaves error() out, since error() would reject it.
            if (errorResId == 0) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).error(errorResId)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
            }
        }
    }

    /**
     * 加载网络图片并自定缩放尺寸
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resizeW
     * @param resizeH
     * @param resIdPlaceHolder
     * @param scaleType
     */
    public void loadImageWithUrl(Context context, ImageView imageView, String imageUrl, int resizeW, int resizeH,
                                 int resIdPlaceHolder, ImageScaleType scaleType) {
        if (resIdPlaceHolder == 0) {
            // Worked with a 400x200 source and a 100x100 target: fit stretches to 100x100;
            // centerCrop scales by max(100/400, 100/200) = 0.5 to 200x100 and cuts the middle
            // 100x100; centerInside scales by min(0.25, 0.5) = 0.25 to 100x50.
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).centerInside().into(imageView);
            } else {
                // A null scaleType matches none of the constants, because equals() is called on
                // the constant, and ends here with the same chain as fit.
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).into(imageView);
            }
        } else {
            // Same four scale cases as the branch above, with placeholder() recorded before
            // resize().
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH)
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH).centerCrop()
                        .into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH)
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载网络图片并按指定方式缩放
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     * @param scaleType
     */
    public void loadImageWithUrl(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder,
                                 ImageScaleType scaleType) {
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                // fit() defers the request until the ImageView has been measured and then uses its
                // width and height as the target, so the caller needs no sizes; the crop modes
                // then work as in the resize() overload with the view's size in place of resizeW
                // and resizeH.
                Picasso.with(context).load(imageUrl).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).fit().centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).fit().into(imageView);
            }
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                // fit() works only when the target is an ImageView, which every method here passes
                // to into().
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).fit().centerCrop()
                        .into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).fit().centerInside()
                        .into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).fit().into(imageView);
            }
        }
    }

    /**
     * 加载网络图片并按指定方式缩放,不使用内存缓存
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     * @param scaleType
     */
    public void loadImageWithUrlNoCache(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder,
                                        ImageScaleType scaleType) {
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                // The memory flags come before fit() here and after placeholder() elsewhere; the
                // order of builder calls does not matter because each only records an option until
                // into() runs.
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .fit().centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).fit().into(imageView);
            }
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(resIdPlaceHolder).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(resIdPlaceHolder).fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(resIdPlaceHolder).fit().centerInside().into(imageView);
            } else {
                // With a placeholder, a null scaleType gets the same no-cache chain as fit.
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .placeholder(resIdPlaceHolder).fit().into(imageView);
            }
        }
    }

    /**
     * 加载网络图片并按指定方式缩放
     *
     * @param context
     * @param imageView
     * @param imageUrl
     * @param resIdPlaceHolder
     * @param errorResId
     * @param scaleType
     */
    public void loadImageWithUrl(Context context, ImageView imageView, String imageUrl, int resIdPlaceHolder,
                                 int errorResId, ImageScaleType scaleType) {
        // With resIdPlaceHolder 0, errorResId is ignored and only scaleType shapes the request.
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).fit().centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).fit().into(imageView);
            }
        } else if (errorResId == 0) {
            // errorResId of 0 means "no error image", as in the overloads that skip error().
            loadImageWithUrl(context, imageView, imageUrl, resIdPlaceHolder, scaleType);
        } else {
            // Both drawables are non-zero in this branch, so placeholder() and error() accept
            // them; the scale cases mirror the overload without an error drawable.
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).error(errorResId).fit()
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).error(errorResId).fit()
                        .centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).error(errorResId).fit()
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).error(errorResId).fit()
                        .into(imageView);
            }
        }
    }

    /**
     * 加载本地图片并按指定方式缩放
     *
     * @param context
     * @param imageView
     * @param loadResId
     * @param resIdPlaceHolder
     * @param scaleType
     */
    public void loadImageWithUrl(Context context, ImageView imageView, int loadResId, int resIdPlaceHolder,
                                 ImageScaleType scaleType) {
        // Same scale choice as the URL overload, but the source is the drawable loadResId, which
        // is decoded and fitted to the measured view instead of downloaded.
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(loadResId).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(loadResId).fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(loadResId).fit().centerInside().into(imageView);
            } else {
                Picasso.with(context).load(loadResId).fit().into(imageView);
            }
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).fit().centerInside()
                        .into(imageView);
            } else {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).fit().into(imageView);
            }
        }
    }

    /**
     * 加载本地图片并按指定方式缩放
     *
     * @param context
     * @param imageView
     * @param loadResId
     * @param resIdPlaceHolder
     * @param errorId
     * @param scaleType
     */
    public void loadImageWithUrl(Context context, ImageView imageView, int loadResId, int resIdPlaceHolder, int errorId,
                                 ImageScaleType scaleType) {
        // As in the URL overload, errorId has no effect when there is no placeholder.
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(loadResId).fit().into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(loadResId).fit().centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(loadResId).fit().centerInside().into(imageView);
            } else {
                Picasso.with(context).load(loadResId).fit().into(imageView);
            }
        } else if (errorId == 0) {
            // errorId of 0 means "no error image", as in the overloads that skip error().
            loadImageWithUrl(context, imageView, loadResId, resIdPlaceHolder, scaleType);
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).error(errorId).fit()
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).error(errorId).fit()
                        .centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).error(errorId).fit()
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(loadResId).placeholder(resIdPlaceHolder).error(errorId).fit()
                        .into(imageView);
            }
        }
    }

    /**
     * Unlike the six-argument loadImageWithUrlNoCache, the sizes come before the placeholder here;
     * each branch pairs resize() with the memory flags, so the crop modes behave as in the
     * resize() version of loadImageWithUrl while nothing is read from or written to the memory
     * cache.
     */
    public void loadImageWithUrlNoCache(Context context, ImageView imageView, String imageUrl, int resizeW,
                                        int resizeH, int resIdPlaceHolder, ImageScaleType scaleType) {
        // For example resizeW 100, resizeH 100 and centerInside on a 400x200 image give a 100x50
        // bitmap, decoded afresh on each call.
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize(resizeW, resizeH).into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize(resizeW, resizeH).centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize(resizeW, resizeH).centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .resize(resizeW, resizeH).into(imageView);
            }
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .into(imageView);
            }
        }
    }

    /**
     * The path is wrapped in a File so Picasso reads it from local storage; a null filePath makes
     * new File throw NullPointerException before Picasso is reached.
     */
    public void loadImageWithFilePath(Context context, ImageView imageView, String filePath, int resIdPlaceHolder) {
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(new File(filePath)).into(imageView);
        } else {
            Picasso.with(context).load(new File(filePath)).placeholder(resIdPlaceHolder).into(imageView);
        }
    }


    /**
     * Picasso's memory cache is keyed by the request source and options, so skipping it makes a
     * file rewritten at the same path show its new contents instead of an earlier decoded bitmap.
     */
    public void loadImageWithFilePathNoCache(Context context, ImageView imageView, String filePath,
                                             int resIdPlaceHolder) {
        if (resIdPlaceHolder == 0) {
            Picasso.with(context).load(new File(filePath)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageView);
        } else {
            Picasso.with(context).load(new File(filePath)).placeholder(resIdPlaceHolder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
        }
    }

    /**
     * Unlike the other file methods, the string is not wrapped in a File but given as it is to
     * load(String), which reads it as a URI, so a local file needs a file: prefix here.
     */
    public void loadImageWithFilePath(Context context, ImageView imageView, String imageUrl, int resizeW, int resizeH,
                                      int resIdPlaceHolder, ImageScaleType scaleType) {
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).resize(resizeW, resizeH).into(imageView);
            }
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH)
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH).centerCrop()
                        .into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH)
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(resIdPlaceHolder).resize(resizeW, resizeH)
                        .into(imageView);
            }
        }
    }

    /**
     * Combines new File(filePath), the memory flags and resize() with the chosen crop mode; a
     * 400x200 file resized to 100x100 with centerCrop becomes the middle 100x100 of a 200x100
     * scaled copy.
     */
    public void loadImageWithFilePathNoCache(Context context, ImageView imageView, String filePath, int resizeW,
                                             int resizeH, int resIdPlaceHolder, ImageScaleType scaleType) {
        // resIdPlaceHolder 0 leaves placeholder() out, since it rejects 0; the four scale branches
        // are identical in both halves apart from that call.
        if (resIdPlaceHolder == 0) {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(new File(filePath))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(new File(filePath))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(new File(filePath))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(new File(filePath))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .into(imageView);
            }
        } else {
            if (ImageScaleType.fit.equals(scaleType)) {
                Picasso.with(context).load(new File(filePath)).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .into(imageView);
            } else if (ImageScaleType.centerCrop.equals(scaleType)) {
                Picasso.with(context).load(new File(filePath)).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .centerCrop().into(imageView);
            } else if (ImageScaleType.centerInside.equals(scaleType)) {
                Picasso.with(context).load(new File(filePath)).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .centerInside().into(imageView);
            } else {
                Picasso.with(context).load(new File(filePath)).placeholder(resIdPlaceHolder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(resizeW, resizeH)
                        .into(imageView);
            }
        }
    }
}
