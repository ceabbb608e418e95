/*
 * Wraps Glide requests for an ImageView so a caller picks a shape (circle, rounded corners on all
 * or some sides, center-cropped), optional placeholder, error and fallback images, and an optional
 * size or layout change with one static call. Nearly every request caches both the source data and
 * the transformed result on disk and turns off the fade-in animation. Several methods attach a
 * RequestListener that returns false, so they only observe or resize while Glide still places the
 * image into the view itself. The CustomTarget loaders instead set the drawable by hand and start
 * GIF playback. A separate helper writes raw bytes to a file path, and the CallBack interface
 * reports a load's outcome to callers.
 */
package com.i61.cms.util;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.i61.base.util.UiUtils;
import com.i61.base.util.view.DensityUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <p>图片加载工具类</p>
 */
public class GlideUtil {

    /**
     * File name suffixes that include the leading dot; as compile-time constants they may be
     * declared static even inside this inner class.
     */
    public class PicStyle {
        /**
         * jpg格式
         */
        public static final String JPG = ".jpg";
        /**
         * png格式
         */
        public static final String PNG = ".png";
    }

    /**
     * Tag for the android.util.Log calls made by copy.
     */
    public static final String TAG = "GlideUtil";

    /**
     * 图片存储
     *
     * @param filePathAndName 文件完整路径name
     */
    public static void copy(String filePathAndName, byte[] data) {
        FileOutputStream mFileOutputStream = null;
        try {
            // Bytes are written only when external storage reports MEDIA_MOUNTED; in any other
            // state nothing is written and only the path is logged.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Opens the file in overwrite mode, so an existing file at this path is replaced;
                // a missing parent directory makes this throw a FileNotFoundException, which the
                // IOException catch below handles.
                mFileOutputStream = new FileOutputStream(filePathAndName);
                mFileOutputStream.write(data);
                Log.i(TAG, filePathAndName + "");
                mFileOutputStream.close();
            } else {
                Log.i(TAG, "copy:fail, " + filePathAndName);
            }
        } catch (IOException e) {
            // Failures are only printed, and the caller gets no signal because the method returns
            // void.
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCirclePicture(ImageView iv, String url) {
        try {
            // CircleCrop crops the loaded image into a centred circle.
            RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
            // Glide.with(iv) ties the request to the lifecycle of whatever hosts the view, so it
            // is cancelled when that host is destroyed; DiskCacheStrategy.ALL keeps both the
            // downloaded data and the circle-cropped result on disk.
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(requestOptions)
                    .into(iv);
        } catch (Exception | Error e) {
            // Catching Error as well as Exception also covers errors such as OutOfMemoryError
            // thrown while building the request; each is printed and posted to Bugly as a caught
            // exception instead of crashing the app.
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * 加载大图
     */
    public static void loadDefaultPicture(ImageView iv, String url, int defaultImage) {
        // CenterCrop scales the image to fill the view and cuts off the overflow; wrapping it
        // alone in MultiTransformation gives the same result as applying it directly. The same
        // defaultImage shows while loading and after a failure.
        Glide.with(iv).load(url).transform(new MultiTransformation<>(new CenterCrop()))
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(defaultImage)
                        .error(defaultImage))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载大图圆角
     */
    public static void loadDefaultRoundedPicture(ImageView iv, String url, int radius) {
        // Transformations run in order: CenterCrop to the view size first, then all corners
        // rounded with the dp radius converted by UiUtils.dp2px and a margin of zero. No
        // placeholder or error image is set here.
        Glide.with(iv).load(url).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(UiUtils.dp2px(radius), 0)))
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载Gif动画图片
     */
    public static void loadGifPicture(ImageView iv, String url, int radius, int placeholderResId, int errorId) {
        // asGif makes the request accept only animated GIF data, so a source that is not a GIF
        // ends in the errorId image; the radius is converted from dp with DensityUtil.dip2px and
        // rounds the corners of the animation.
        Glide.with(iv)
                .asGif()  //显示gif动态图
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(DensityUtil.dip2px(iv.getContext(), radius), 0)))
                .apply(new RequestOptions().placeholder(placeholderResId))
                .apply(new RequestOptions().error(errorId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);

    }

    /**
     * 加载Gif动画图片 带回调
     */
    public static void loadPicSupportGif(ImageView iv, String url, CallBack callBack) {
        // A CustomTarget is used instead of the view, so Glide does not size the load to iv and
        // decodes at the original size. The memory cache is skipped and only the decoded result is
        // kept on disk (RESOURCE), so each call decodes again from disk rather than reusing a
        // drawable in memory.
        Glide.with(iv)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Setting the drawable by hand skips what an ImageView target would do, so
                        // an animated GIF has to be started explicitly below or it shows only its
                        // first frame.
                        iv.setImageDrawable(resource);

                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).start();
                        }
                        // callBack may be null; success is reported only after the drawable is
                        // already on the view.
                        if (callBack != null) {
                            callBack.onSucceeded();
                        }
                    }

                    // Glide calls onLoadCleared when this target is cleared or its request is
                    // cancelled; this loader reports that case to the caller through onLoadFailed.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callBack != null) {
                            callBack.onLoadFailed();
                        }
                    }
                });
    }


    /**
     * 加载原尺寸图片　　不带默认图
     *
     * @param iv  :ImageView控件
     * @param url :图片地址
     */
    public static void loadPicture(ImageView iv, String url) {
        // Loads at the view's size with no transformation, placeholder or error image; setup
        // errors are printed and posted to Bugly.
        try {
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载图片　　按图片横竖设置布局参数和背景
     *
     * @param iv  :ImageView控件
     * @param url :图片地址
     */
    public static void loadPictureWithImageSize(final ImageView iv, String url, final ViewGroup.LayoutParams landscapeParams, final ViewGroup.LayoutParams portraitParams, @DrawableRes int backgroudResId) {
        try {
            // The listener only changes layout; because it returns false, Glide still sets the
            // drawable into iv afterwards.
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            // Only strictly wider images take landscapeParams; square and portrait
                            // images take portraitParams.
                            if (width > height) {
                                iv.setLayoutParams(landscapeParams);
                            } else {
                                iv.setLayoutParams(portraitParams);
                            }
                            // The background is set on every successful load whatever the
                            // orientation; a failed load changes neither the params nor the
                            // background.
                            iv.setBackgroundResource(backgroudResId);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide; with no error
                            // image configured, no replacement image is shown.
                            return false;
                        }
                    })
                    .into(iv);
        } catch (Exception | Error e) {
            // Setup failures here are only printed, not posted to Bugly.
            e.printStackTrace();
        }
    }

    /**
     * 加大约布局的大小
     */
    public static void loadRoundPictureScaleSize(final ImageView iv, String url, final int width, final ViewGroup parent) {
        try {
            // Once the image is ready, resizes iv and, if given, its parent to the image, keeping
            // the image's aspect ratio when a target width is passed.
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 重新调整大小
                            ViewGroup.LayoutParams lp = iv.getLayoutParams();
                            // parent may be null; then only iv is resized.
                            ViewGroup.LayoutParams plp = parent == null ? null : parent.getLayoutParams();
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            // With a positive width the height follows the image ratio using
                            // integer division: width 300 for an 800×600 image gives 300*600/800 =
                            // 225, and for a 1000×333 image gives 99900/1000 = 99 after
                            // truncation. Zero or a negative width takes the intrinsic size
                            // unchanged.
                            if (width > 0) {
                                lp.width = width;
                                lp.height = width * intrinsicHeight / intrinsicWidth;
                                // The parent gets exactly the same width and height as iv, so it
                                // wraps the image with no extra space around it.
                                if (plp != null) {
                                    plp.width = lp.width;
                                    plp.height = lp.height;
                                }
                            } else {
                                lp.width = intrinsicWidth;
                                lp.height = intrinsicHeight;
                                if (plp != null) {
                                    plp.width = lp.width;
                                    plp.height = lp.height;
                                }
                            }

                            // The params objects are changed in place before Glide sets the
                            // drawable into iv, which happens after this listener returns false.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载原尺寸图片　　不带默认图
     *
     * @param iv  :ImageView控件
     * @param url :图片地址
     */
    public static void loadRoundPictureScaleSize(final ImageView iv, String url, final int width) {
        // Same sizing rule as the overload that takes a parent, but only iv's own layout params
        // change: a positive width keeps the aspect ratio with integer division, otherwise the
        // intrinsic size is copied.
        try {
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 重新调整大小
                            ViewGroup.LayoutParams lp = iv.getLayoutParams();
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();
                            if (width > 0) {
                                lp.width = width;
                                lp.height = width * intrinsicHeight / intrinsicWidth;
                            } else {
                                lp.width = intrinsicWidth;
                                lp.height = intrinsicHeight;
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载原尺寸圆角图片
     *
     * @param iv  ImageView控件
     * @param url 图片地址
     * @param radius 圆角幅度
     * @param placeholderImageId 预占位图                      //让ImageView在高宽比为?的父布局中显示,建议使用wrap_content,否则要考虑组件自身的大小了,也就是相当下面的widthScaleFactor
     */
    public static void loadRoundPictureWithSize(final ImageView iv, String url, int placeholderImageId, int radius) {

        double widthScaleFactor = 0.74;//距离屏幕两边间距是0.13 换一种思路，哪一边有多大比例的间距
        // The width is computed once from the screen before the load: on a 1080-pixel-wide screen
        // it is (int)(1080 * 0.74) = 799.
        final int width = (int) ((iv.getResources().getDisplayMetrics().widthPixels) * widthScaleFactor);

        try {
            // radius arrives in dp and is overwritten with the pixel value, so it must not be
            // converted a second time further down.
            radius = DensityUtil.dip2px(iv.getContext(), radius);
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(radius, 0);
            // Only a placeholder is set; no error image is configured for a failed load.
            RequestOptions requestOptions = new RequestOptions().transform(roundedCornersTransformation).placeholder(placeholderImageId);

            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        // Fixes the view at the computed width and 0.445 times that height,
                        // whatever the loaded image's own ratio: 799 wide gives (int)(799 *
                        // 0.445f) = 355. The cast requires iv to sit in a layout that gives it
                        // FrameLayout.LayoutParams.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 重新调整大小
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();

                            lp.width = width;
                            lp.height = (int) (width * 0.445f);//如果占位图的比例是与ImageView的比例一样
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载顶部圆角图片  带缓存策略
     */
    public static void loadRoundedPicture(ImageView iv, String url) {
        // Rounds only the top two corners with a fixed radius of 8 dp; asBitmap decodes a static
        // bitmap, so an animated source shows just one frame.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(DensityUtil.dip2px(iv.getContext(), 8), 0, RoundedCornersTransformation.CornerType.TOP);
        RequestOptions requestOptions = new RequestOptions().transform(roundedCornersTransformation);
        Glide.with(iv).asBitmap().load(url).apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载图片并设置圆角
     *
     * @param iv                 图片控件
     * @param imageUrl           图片地址
     * @param angle              圆角半径
     * @param placeholderImageId 占位图id
     */
    public static void loadTopRoundedPicture(ImageView iv, String imageUrl, int angle, int placeholderImageId) {
        // angle is converted with DensityUtil.dip2px and used as the radius of the top corners.
        int roundingRadius = DensityUtil.dip2px(iv.getContext(), angle);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.TOP));
        Glide.with(iv).asBitmap().load(imageUrl).apply(options)
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(placeholderImageId).fallback(placeholderImageId).error(placeholderImageId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载大图并设置圆角
     */
    public static void loadDefaultRoundedPicture(ImageView iv, String url, int radius, int defaultImage) {
        // Uses Glide's own RoundedCorners after CenterCrop rather than the wasabeef
        // transformation, with the radius converted by UiUtils.dp2px; unlike the three-argument
        // overload it also shows defaultImage while loading and on failure.
        Glide.with(iv).load(url).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(UiUtils.dp2px(radius))))
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(defaultImage)
                        .error(defaultImage))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载Gif动画图片 带占位符，占位符是一张图片
     */
    public static void loadPicSupportGif(ImageView imageView, String gifUrl, int drawableResId) {
        // Same hand-set target and caching as the callback GIF loader, but with no callback;
        // drawableResId serves as placeholder, as fallback for a null url, and as error image.
        Glide.with(imageView)
                .load(gifUrl)
                .skipMemoryCache(true)
                .apply(new RequestOptions().placeholder(drawableResId).fallback(drawableResId).error(drawableResId))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Drawable>() {


                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);

                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).start();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    /**
     * 加载Gif动画图片 drawable 资源（动图还属于drawable资源里）
     */
    public static void loadGifPicture(ImageView iv, int url, int radius, int placeholderResId, int errorId) {
        // Same as the URL-based GIF loader, except that url is a drawable resource id, so the GIF
        // data comes from the app's resources.
        Glide.with(iv)
                .asGif()  //显示gif动态图
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(DensityUtil.dip2px(iv.getContext(), radius), 0)))
                .apply(new RequestOptions().placeholder(placeholderResId))
                .apply(new RequestOptions().error(errorId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);

    }

    /**
     * 加载原尺寸图片　　不带默认图    drawable 资源
     *
     * @param iv  :ImageView控件
     * @param url :图片地址
     */
    public static void loadPicture(ImageView iv, int url) {
        // url here is a resource id rather than an address; setup errors are printed and posted to
        // Bugly.
        try {
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载圆角图片  带缓存策略  圆角幅度
     */
    public static void loadRoundedPicture(ImageView iv, String url, int radius) {
        // All four corners are rounded with the dp radius converted to pixels; no placeholder or
        // error image is set, and unlike the other rounded overloads the request is not limited to
        // bitmaps.
        int roundingRadius = DensityUtil.dip2px(iv.getContext(), radius);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(iv).load(url).apply(options)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载圆形图片　　带默认图       带缓存策略
     */
    public static void loadCirclePicture(ImageView iv, String url, int defaultImage) {
        // Placeholder and error images are not passed through CircleCrop, since Glide
        // transformations apply only to the loaded resource, so they appear in their own shape.
        try {
            RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(new RequestOptions().placeholder(defaultImage).error(defaultImage))
                    .apply(requestOptions)
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * 加载指定尺寸图片   不带默认图      带缓存策略    drawable 资源
     *
     * @param iv  :ImageView控件
     * @param url :图片资源id
     */
    public static void loadPicture(ImageView iv, int url, int width, int height) {
        try {
            // override makes Glide decode to these pixel dimensions instead of the view's size;
            // width and height go through DensityUtil.dip2px first, so callers pass dp values.
            Glide.with(iv).load(url)
                    .apply(RequestOptions.overrideOf(DensityUtil.dip2px(iv.getContext(), width), DensityUtil.dip2px(iv.getContext(), height)))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载图片并设置圆角，并设置占位图
     */
    public static void loadRoundedPicture(ImageView iv, String imageUrl, int radius, int placeholderImageId) {
        // All four corners rounded on a static bitmap; the same image is used for placeholder,
        // null url and failure.
        int roundingRadius = DensityUtil.dip2px(iv.getContext(), radius);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(iv).asBitmap().load(imageUrl).apply(options)
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(placeholderImageId).fallback(placeholderImageId).error(placeholderImageId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载图片并替换默认的占位图
     */
    public static void loadPicture(ImageView iv, String url, int placeholderImageId) {
        try {
            // The placeholder doubles as the error image, so a failed load keeps showing it.
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(new RequestOptions().placeholder(placeholderImageId).error(placeholderImageId))
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载图片并设置圆角，并设置占位图,指定具体的圆角类型
     */
    public static void loadRoundedPicture(ImageView iv, String imageUrl, int radius, RoundedCornersTransformation.CornerType cornerType, int placeholderImageId) {
        // cornerType chooses which corners are rounded; loadLeftRoundedPicture passes LEFT.
        int roundingRadius = DensityUtil.dip2px(iv.getContext(), radius);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundingRadius, 0, cornerType));
        Glide.with(iv).asBitmap().load(imageUrl).apply(options)
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(placeholderImageId).fallback(placeholderImageId).error(placeholderImageId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }

    /**
     * 加载图片, 可以回到加载成功失败
     * @param iv ImageView
     * @param url 图片地址 支持gif
     * @param callBack 回调
     */
    public static void loadPicture(final ImageView iv, String url, final CallBack callBack) {
        try {
            // callBack may be null; the listener returns false on both paths, so Glide still shows
            // the image, or its failure state, after the caller is told.
            Glide.with(iv).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // onSucceeded runs before the drawable is set on iv, because Glide
                            // calls request listeners ahead of the target.
                            if (callBack != null) {
                                callBack.onSucceeded();
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (callBack != null) {
                                callBack.onLoadFailed();
                            }
                            return false;
                        }
                    })
                    .into(iv);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载图片并设置圆角 并设置错误占位图
     */
    public static void loadRoundedPicture(ImageView iv, String imageUrl, int radius, int placeholderImageId, int errorImageId) {
        // No corner type is given, so all four corners are rounded; separate images are used while
        // loading and after a failure.
        int roundingRadius = DensityUtil.dip2px(iv.getContext(), radius);
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransformation(roundingRadius, 0));
        Glide.with(iv).asBitmap().load(imageUrl).apply(options)
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(placeholderImageId))
                .apply(new RequestOptions().error(errorImageId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(iv);
    }



    /**
     * 加载左侧圆角图片
     */
    public static void loadLeftRoundedPicture(ImageView iv, String imageUrl, int radius, int placeholderImageId) {
        // Passes CornerType.LEFT, rounding only the top-left and bottom-left corners.
        loadRoundedPicture(iv, imageUrl, radius, RoundedCornersTransformation.CornerType.LEFT, placeholderImageId);

    }

    /**
     * Receives a load's outcome; used by loadPicture with a CallBack and by the callback GIF
     * loader, where onLoadFailed is also called when the target is cleared.
     */
    public interface CallBack {

        void onSucceeded();

        void onLoadFailed();
    }
}
