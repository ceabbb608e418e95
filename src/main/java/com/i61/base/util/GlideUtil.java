/*
 * Static helpers that start Glide requests which put images from URLs, Uris or resource ids into
 * ImageViews, or that save images as files. The view loaders chain RequestOptions through apply,
 * usually caching all data on disk and turning off the transition, and vary by placeholder,
 * circle, blur or rounded-corner transforms, or by a RequestListener that resizes the view or
 * reports to a CallBack or GifPlayListener. The download helpers use Glide's asFile pipeline to
 * get a cached File, copy it into a directory from CacheFileManager or FileManager, and then run a
 * caller's Runnable. Other methods write a Bitmap or raw bytes to disk under a timestamped .jpg or
 * .png name. The only state held between calls is the JPEG_REQUEST_OPTION constant.
 */
package com.i61.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.braririo.util.MediaUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.i61.base.application.file.CacheFileManager;
import com.i61.base.listener.GifPlayListener;
import com.i61.base.manager.FileManager;
import com.i61.base.util.view.DensityUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 描述: 图片加载Util
 */
public class GlideUtil {

    /**
     * Log tag; copy is the only method here that logs with it.
     */
    public static final String TAG = "GlideUtil";
    /**
     * Options used only by loadPictureWithImageSize: no transition, cache everything on disk, and
     * prefer the 2-byte-per-pixel RGB_565 config over 4-byte ARGB_8888, which roughly halves
     * bitmap memory for opaque images.
     */
    private static final RequestOptions JPEG_REQUEST_OPTION = RequestOptions.noAnimation().diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);

    /**
     * Its constants hold the only picStyle values that saveImageToGallery and
     * transformBitmapToFile accept, and those methods compare against the same literals. Any other
     * string makes them return false or null.
     */
    public class PicStyle {

        public static final String JPG = ".jpg" ;
        public static final String PNG = ".png" ;
    }

    /**
     * 加载图片
     * @param image            加载图片的容器
     * @param url               图片地址
     */
    public static void loadPicture(ImageView image, String url) {

        // The try covers what runs while Glide builds and starts the request, such as Glide.with
        // on a view whose activity is already destroyed. A throwable caught there is printed and
        // reported instead of reaching the caller.
        try {
            Glide
                    .with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            // Sends the caught throwable to the crash reporter as a handled exception, and the app
            // keeps running.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载图片
     * @param image        加载图片的容器
     * @param url          图片地址
     * @param placeHolder placeHolder
     */
    /** Loads url into image; the listener hears the outcome (returning false lets Glide set the image). */
    public static void loadPicture(ImageView image, String url, RequestListener<Drawable> listener) {
        // This overload sets no cache strategy, no noAnimation and no try block, so Glide's
        // defaults apply and exceptions from Glide.with reach the caller.
        Glide.with(image).load(url).listener(listener).into(image);
    }

    public static void loadPicture(ImageView image, String url,int placeHolder) {

        // Same request as loadPicture(ImageView, String), plus one drawable used for both loading
        // and failure.
        try {
            Glide
                    .with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(new RequestOptions().placeholder(placeHolder).error(placeHolder))
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }



    /**
     * 加载圆形图片
     * @param image
     * @param url
     */
    public static void loadCirclePicture(ImageView image, String url) {
        try {
            // Because a transformation is set, Glide does not add the crop it would otherwise
            // derive from the ImageView's scaleType, so CircleCrop alone shapes the bitmap.
            RequestOptions circle = new RequestOptions().transform(new CircleCrop());
            Glide
                    .with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(circle)
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 加载圆形图片
     * @param image
     * @param url
     */
    public static void loadCirclePicture(ImageView image, String url,int placeholder) {
        try {
            // Transformations apply only to the loaded image, so the placeholder and error
            // drawables below appear as they are, not cropped to a circle.
            RequestOptions circle = new RequestOptions().transform(new CircleCrop());
            Glide
                    .with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                    .apply(circle)
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 模糊渐变加载图片
     *
     * @param image
     * @param url
     * @param blurLevel
     * @param samplingLevel
     */
    public static void loadPictureAndBlur(ImageView image, String url, int blurLevel, int samplingLevel) {
        // BlurTransformation takes the blur radius first and a sampling factor second. The image
        // is scaled down by samplingLevel before blurring, so a larger value blurs a smaller
        // intermediate bitmap.
        try {
            Glide
                    .with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(blurLevel, samplingLevel)))
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 根据给到的图片宽高重置ImageView宽高
     * @param view               ImageView
     * @param url                图片url地址
     * @param landscapeParams
     * @param portraitParams

     */
    public static void loadPictureWithImageSize(final ImageView view, String url, final ViewGroup.LayoutParams landscapeParams,final ViewGroup.LayoutParams portraitParams,@DrawableRes final int placeHolder) {

        // A null view returns at once and no request is started.
        if (view == null) {
            return;
        }
        try {

            // Cancels and releases any request Glide tracks on the view itself, such as one from
            // the other loaders here. The SimpleTarget below is not tied to the view, so this line
            // does not cancel it.
            Glide.with(view).clear(view);
            // The view stays hidden until the drawable and the matching layout params are applied,
            // so the old image is not shown at the old size. Only onResourceReady makes it
            // visible, so after a failed load it stays INVISIBLE.
            view.setVisibility(View.INVISIBLE);
            // A SimpleTarget built with no size asks Glide for the original size, so the intrinsic
            // dimensions below come from the source image, not from the view's bounds.
            Glide.with(view).load(url).apply(JPEG_REQUEST_OPTION).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                    
                    // Example: an 800×600 image is wider than it is tall and takes
                    // landscapeParams, while a 600×600 image falls through to portraitParams.
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();

                    // Strictly wider images take landscapeParams; square and taller ones take
                    // portraitParams. Both params objects are set directly on the view, so each
                    // must suit the view's parent type.
                    if (width > height) {
                        view.setLayoutParams(landscapeParams);
                    } else {
                        view.setLayoutParams(portraitParams);
                    }

                    // Setting the drawable directly bypasses any transition, and
                    // JPEG_REQUEST_OPTION turns transitions off anyway.
                    view.setImageDrawable(resource);
                    // The placeHolder resource becomes the view background after the image
                    // arrives, so it shows only where the drawable does not cover the view.
                    view.setBackgroundResource(placeHolder);

                    view.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception | Error e) {
            // Unlike the loaders that report to the crash reporter, this catch only prints the
            // stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 根据给出的图片比例和给定的图片显示尺寸比例来缩放图片
     *
     * @param image
     * @param url
     */
    public static void loadRoundPictureScaleSize(final ImageView image, String url, final int fixWidth, final ViewGroup parent) {
        // The listener runs before Glide hands the drawable to the view, so the size is adjusted
        // on the same pass that shows the image.
        try {
            Glide.with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide do its normal failure handling. No error
                            // drawable is set, so the view keeps what it showed before.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The existing LayoutParams objects are changed in place without
                            // setLayoutParams, so the new size applies only at the next layout
                            // pass.
                            ViewGroup.LayoutParams pm = image.getLayoutParams();
                            ViewGroup.LayoutParams containerParams = null;

                            // A null parent is allowed. When one is given, its params get the same
                            // size, so a wrapping container matches the image.
                            if (parent != null) {
                                containerParams = parent.getLayoutParams();
                            }

                            // These are the decoded sizes, which Glide may have scaled down to fit
                            // the view's measured size, not necessarily the source file's pixels.
                            int imageWidth = resource.getIntrinsicWidth();      //图片本身宽
                            int imageHeight = resource.getIntrinsicHeight();    //图片本身高

                            if (fixWidth > 0) {
                                // Keeps the aspect ratio. Example: fixWidth 300 with a 600×400
                                // drawable gives 300*400/600 = 200. Integer division truncates, so
                                // 300 with 700×500 gives 214.
                                int fixedHeight = (fixWidth * imageHeight) / imageWidth;

                                pm.width = fixWidth;
                                pm.height = fixedHeight;

                                if (containerParams != null) {
                                    containerParams.width = fixWidth;
                                    containerParams.height = fixedHeight;
                                }
                            } else {
                                // A fixWidth of zero or less sizes the view to the drawable's own
                                // intrinsic pixels.
                                pm.width = imageWidth;
                                pm.height = imageHeight;

                                if (containerParams != null) {
                                    containerParams.width = imageWidth;
                                    containerParams.height = imageHeight;
                                }
                            }
                            // Returning false after resizing lets Glide still set the drawable on
                            // the view.
                            return false;
                        }

                    })
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据给出的图片比例和给定的图片显示尺寸比例来缩放图片
     *
     * @param image
     * @param url
     */
    public static void loadRoundPictureScaleSize(final ImageView image, String url, final int fixWidth) {
        try {
            // Same as the overload above but without a container: only the ImageView's params are
            // resized.
            Glide.with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ViewGroup.LayoutParams pm = image.getLayoutParams();

                            int imageWidth = resource.getIntrinsicWidth();      //图片本身宽
                            int imageHeight = resource.getIntrinsicHeight();    //图片本身高

                            if (fixWidth > 0) {
                                // Same integer scaling as above. Example: fixWidth 360 with a
                                // 1200×900 drawable gives a height of 270.
                                int fixedHeight = (fixWidth * imageHeight) / imageWidth;

                                pm.width = fixWidth;
                                pm.height = fixedHeight;
                            } else {
                                pm.width = imageWidth;
                                pm.height = imageHeight;
                            }
                            return false;
                        }

                    })
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片，加载完成后将宽度设为屏幕宽度的0.74倍，高度按比例设置
     * @param image        加载图片的容器
     * @param url          图片地址
     * @param placeholder  设置的占位图
     * @param roundPx      圆角弧度
     */
    public static void loadRoundPictureWithSize(final ImageView image, String url, int placeholder, int roundPx) {
        // Computed before the try from the screen width in pixels and truncated. Example: 1080 px
        // gives (int) 799.2 = 799.
        final int width = (int) (image.getResources().getDisplayMetrics().widthPixels * 0.74);
        try {
            // roundPx goes through DensityUtil.dip2px before it is used as the corner radius.
            int px = DensityUtil.dip2px(image.getContext(), roundPx);
            // The two-argument constructor uses a margin of 0 and the library's default of
            // rounding all four corners.
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px, 0);
            // Only a placeholder is set, with no error drawable.
            RequestOptions requestOptions = new RequestOptions().transform(roundedCornersTransformation).placeholder(placeholder);
            Glide.with(image)
                    .load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The cast requires the image's parent to give it
                            // FrameLayout.LayoutParams. Any other params type throws
                            // ClassCastException here.
                            FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) image.getLayoutParams();
                            pm.width = width;
                            // The height ignores the image's own aspect ratio and is a fixed 0.445
                            // of the width. Example: 799 gives (int) 355.555 = 355.
                            pm.height = (int) (width * 0.445F);
                            // Returning false lets Glide set the rounded drawable after the
                            // resize.
                            return false;
                        }
                    })
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }


    /**
     * asGif makes non-GIF data fail the load, so errorId is shown. The rounded-corner transform is
     * applied to each GIF frame. No noAnimation option is added here.
     */
    public static void loadGifPicture(final ImageView image, String url, final int round, final int resourceId, final int errorId) {
        Glide.with(image).asGif()
                .load(url)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(DensityUtil.dip2px(image.getContext(), round),0)))
                .apply(new RequestOptions().placeholder(resourceId))
                .apply(new RequestOptions().error(errorId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }



    /**
     * 加载图片
     * @param image
     * @param resId
     */
    public static void loadPicture(ImageView image, int resId) {
        // Same options as the URL overload, but the model is a drawable resource id.
        try {
            Glide
                    .with(image)
                    .load(resId)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }



    //加载gif资源图片
    public static void loadGifPicture(ImageView image, int resId, int round, final int resourceId, final int errorId) {
        // Resource-id form of the GIF loader above, with the same rounding, placeholder and error
        // handling.
        Glide.with(image).asGif()
                .load(resId)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(DensityUtil.dip2px(image.getContext(), round),0)))
                .apply(new RequestOptions().placeholder(resourceId))
                .apply(new RequestOptions().error(errorId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }

    /**
     * 加载gif资源图片，按指定次数播放，播放结束或加载失败时回调
     * @param image        加载图片的容器
     * @param resId        gif资源id
     * @param round        圆角弧度
     * @param resourceId   占位图
     * @param errorId      加载失败图
     * @param loopCount    循环次数
     * @param listener     播放结束回调
     */
    public static void loadGifPictureAndCallback(ImageView image, int resId, int round, final int resourceId, final int errorId, final int loopCount, final GifPlayListener listener) {
        // playFinish is the only signal to the caller. It fires when the animation ends after its
        // loops, and also when loading fails, so the caller is released either way.
        Glide.with(image).asGif()
                .load(resId)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(DensityUtil.dip2px(image.getContext(), round),0)))
                .apply(new RequestOptions().placeholder(resourceId))
                .apply(new RequestOptions().error(errorId))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A null listener is allowed and simply gets no callback.
                        if(listener != null){
                            listener.playFinish();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Runs before the view target starts the GifDrawable, so the loop count is
                        // set before playback begins. In Glide, 0 means the file's own count and
                        // -1 means forever.
                        resource.setLoopCount(loopCount);
                        // The callback is registered on the drawable, so it follows that drawable
                        // and not the view. onAnimationEnd comes only after the last loop, so with
                        // a loop count of -1 it never arrives.
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationStart(Drawable drawable) {
                            }

                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                if(listener != null){
                                    listener.playFinish();
                                }
                            }
                        });
                        // Returning false lets the target show and start the GIF as usual.
                        return false;
                    }
                })
                .into(image);
    }









    /**
     * 下载图片到相册
     * @param context
     * @param requestUrl
     * @param localDownload
     */
    public static void downloadPicture(Context context, String requestUrl,Runnable localDownload) {
        // asFile makes Glide download into its disk cache and return that cache File. The request
        // follows the lifecycle of context when it is an Activity or Fragment context.
        Glide.with(context).asFile()
                .load(requestUrl)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the only feedback is a toast. The Runnable does not run.
                        ToastUtil.show(context, "图片保存失败,请稍后再试！");
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // The file name is the current time in milliseconds plus .jpg, whatever
                        // format was actually downloaded.
                        String pathName = CacheFileManager.getInstance().getPicDirPath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
                        File targetFile = new File(pathName);
                        // The copy goes to the picture directory, so the saved image does not
                        // depend on Glide's cache, which can evict its file later.
                        FileUtils.copyFile(resource, targetFile);
                        MediaUtil.saveMediaData(context,targetFile);
                        ToastUtil.show(context,  "图片已保存到"+pathName);
                        // localDownload must be non-null. It runs only after the copy, the media
                        // call and the toast.
                        localDownload.run();
                    }

                });
    }

    /**
     * 下载图片到缓存路径
     * @param context
     * @param requestUrl
     * @param localDownload
     */
    public static void downloadPictureToCache(Context context, Uri requestUrl, Runnable localDownload, String name) {
        // No onLoadFailed override exists, so a failed load gives no toast and localDownload is
        // not run.
        Glide.with(context).asFile()
                .load(requestUrl)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // name is appended to the cache path as given, so it must carry its own
                        // extension.
                        String pathName = FileManager.getInstance().getCacheFilePath() + File.separator + name ;
                        File targetFile = new File(pathName);
                        FileUtils.copyFile(resource, targetFile);
                        localDownload.run();
                    }

                });
    }

    /**
     * 压缩bitmap并保存到相册中
     * @param bitmap
     * @param picStyle
     * @return
     */
    public static boolean saveImageToGallery(Context context, @NonNull Bitmap bitmap,String picStyle) {
        // Both branches build the name from the current time in milliseconds. A picStyle other
        // than the two PicStyle values returns false before any file is written.
        String picDirPath = CacheFileManager.getInstance().getPicDirPath();
        String fileName;
        String completeFileName;
        if (".jpg".equals(picStyle)) {
            fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        } else if(".png".equals(picStyle)){
            fileName = String.valueOf(System.currentTimeMillis()) + ".png";
        }else {
            return false;
        }
        completeFileName = picDirPath + File.separator + fileName;

        File file = new File(completeFileName);

        // Becomes false if either the write or the MediaStore insert throws. The scan broadcast is
        // still sent either way.
        boolean isSuccess = true;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            if(".jpg".equals(picStyle)){
                // JPEG at quality 100 is the least lossy JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }else if(".png".equals(picStyle)){
                // PNG is lossless, so Bitmap.compress ignores the 89 quality value here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 89, outputStream);
            }
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        try {
            // Inserts the written file into the system image collection with fileName as its
            // title. A missing file raises FileNotFoundException.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            isSuccess = false;
            e.printStackTrace();
        }
        //刷新相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return isSuccess;
    }

    /**
     * util 转图片文件
     * @param bitmap
     * @param picStyle
     * @return
     */
    public static  File transformBitmapToFile(@NonNull Bitmap bitmap,String picStyle) {
        // Same naming and compression as saveImageToGallery, but nothing is added to the gallery.
        String picDirPath = CacheFileManager.getInstance().getPicDirPath();
        String fileName ;
        String completeFileName;

        if(".jpg".equals(picStyle)){
            fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        }else if(".png".equals(picStyle)){
            fileName = String.valueOf(System.currentTimeMillis()) + ".png";
        }else {
            // Only an unsupported picStyle returns null.
            return null;
        }

        completeFileName = picDirPath + File.separator + fileName ;
        File file = new File(completeFileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            if(".jpg".equals(picStyle)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG,  100, outputStream);
            }else if(".png".equals(picStyle)){
                bitmap.compress(Bitmap.CompressFormat.PNG,  89, outputStream);
            }
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
         // The File for the intended path is returned even if an IOException stopped the write, so
         // its presence on disk is not guaranteed.
         return  file ;
    }

    /**
     * 图片保存到本地
     * @param imagepath
     * @param imageBytes
     */
    public static void copy(String imagepath, byte[] imageBytes) {
        FileOutputStream fos = null;
        try {
            // Bytes are written only when external storage reports MEDIA_MOUNTED. Otherwise the
            // call only logs the path. Whether imagepath lies on that storage is not checked.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                // Creates or truncates the file at imagepath and writes the whole array in a
                // single call.
                fos = new FileOutputStream(imagepath);
                fos.write(imageBytes);
                Log.i(TAG,imagepath+"");
                fos.close();

            } else {
                Log.i(TAG, "copy:fail, " + imagepath);
            }
        } catch (IOException e) {
            // Write failures are only printed. The method has no return value to report them.
            e.printStackTrace();
        }
    }


    /**
     * 图片保存到相册
     * @param context
     * @param url
     * @param localDownload
     */
    public static void downloadPicture(Context context, Uri url, Runnable localDownload) {
        // Same flow as the String overload, but the model is a Uri, so content and file Uris can
        // be saved as well as web addresses.
        Glide.with(context).asFile()
                .load(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtil.show(context,"图片保存失败,请稍后再试！");
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // The name is again the current time in milliseconds with a fixed .jpg
                        // suffix.
                        String pathName = CacheFileManager.getInstance().getPicDirPath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
                        File targetFile = new File(pathName);
                        FileUtils.copyFile(resource, targetFile);
                        MediaUtil.saveMediaData(context,targetFile);
                        ToastUtil.show(context, "图片已保存到"+pathName);
                        localDownload.run();
                    }
                });
    }

    public static  void loadRoundedPicture(final ImageView image, String url, int roundPx){
        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0, RoundedCornersTransformation.CornerType.ALL);
        // bitmapTransform returns a fresh, unlocked RequestOptions holding only the rounded-corner
        // transform.
        BaseRequestOptions baseRequestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation);
        // transform changes this same options object, since it is neither locked nor auto-cloning,
        // so dropping the return value still replaces the single transform with CenterCrop
        // followed by rounding. Cropping first puts the rounded corners on the edges of the
        // visible crop.
        baseRequestOptions.transform(new CenterCrop(), roundedCornersTransformation);
        Glide.with(image).load(url)
                .apply(baseRequestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }

    public static void loadRoundedPicture(final ImageView image, String url){
        // The radius is fixed at 8 passed through dip2px. Only the TOP corners are rounded.
        int px = DensityUtil.dip2px(image.getContext(),8.0F);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0 , RoundedCornersTransformation.CornerType.TOP);
        RequestOptions requestOptions = new RequestOptions().transform(roundedCornersTransformation);
        // asBitmap decodes a still image, so an animated GIF shows only its first frame.
        Glide.with(image).asBitmap().load(url)
                .apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }

    /**
     * 根据比例将图片顶部圆角处理
     * @param image
     * @param url
     * @param roundPx
     * @param placeholder  占位图，同时用作fallback和加载失败图
     */
    public static void loadTopRoundedPicture(final ImageView image, String url, int roundPx, final int placeholder){
        // The same drawable serves as placeholder while loading, fallback for a null url, and
        // error drawable on failure.
        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0 , RoundedCornersTransformation.CornerType.TOP);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation);
        Glide.with(image).asBitmap().load(url)
                .apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(placeholder).fallback(placeholder).error(placeholder))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }

    /**
     * 根据比例将图片顶部圆角处理 并将加载结果通过回调传递给调用者
     * @param image 图片控件
     * @param url 图片地址
     * @param roundPx 圆角度数
     * @param callBack 回调接口
     */
    public static void loadTopRoundedPicture(final ImageView image, String url, int roundPx, final CallBack callBack){
        // Same top-corner rounding as the overload above, but with no placeholder drawables. The
        // CallBack reports the outcome.
        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0 , RoundedCornersTransformation.CornerType.TOP);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation);
        Glide.with(image).asBitmap().load(url)
                .apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A null callBack is allowed. Returning false in both methods keeps
                        // Glide's own handling of the view.
                        if(callBack != null){
                            callBack.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if(callBack != null){
                            callBack.onLoadSuccessed();
                        }
                        return false;
                    }
                })
                .into(image);
    }

    public static  void loadPicture(final ImageView image, int resId,int width,int height){
        try {
            Glide
                    .with(image)
                    .load(resId)
                    .apply(RequestOptions.overrideOf(UiUtils.dp2px(width), UiUtils.dp2px(height)))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public static  void loadRoundedPicture(final ImageView image, int resId,int roundPx ){
        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        // All four corners are rounded, and no placeholder or error drawable is set.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0 , RoundedCornersTransformation.CornerType.ALL);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation);
        Glide.with(image).load(resId).apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }



    /**
     * 加载圆角图片
     * @param image        加载图片的容器
     * @param url          图片地址
     * @param roundPx      圆角弧度
     * @param placeholder  设置的占位图
     */
    public static void loadRoundedPicture(ImageView image, String url, int roundPx, int placeholder) {

        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0, RoundedCornersTransformation.CornerType.ALL);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation);
        // fallback and error below change this same unlocked object in place, so one drawable
        // covers loading, a null url and failure.
        RequestOptions placeholderRequestOptions = new RequestOptions().placeholder(placeholder);

        placeholderRequestOptions.fallback(placeholder);
        placeholderRequestOptions.error(placeholder);

        Glide.with(image).asBitmap().load(url)
                .apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(placeholderRequestOptions)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(image);
    }

    /**
     * 加载圆角图片
     * @param image        加载图片的容器
     * @param url          图片地址
     * @param roundPx      圆角弧度
     * @param placeholder  设置的占位图
     * @param error        加载失败图
     */
    public static void loadRoundedPicture(ImageView image, String url, int roundPx, int placeholder, int error) {

        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        // The two-argument constructor rounds all corners with no margin. Unlike the overload
        // above, placeholder and error can differ.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0);

        RequestOptions requestOptions = new RequestOptions().transform(roundedCornersTransformation);

        Glide.with(image).asBitmap().load(url).apply(requestOptions).apply(RequestOptions.noAnimation())
                .apply(new RequestOptions().placeholder(placeholder)).apply(new RequestOptions().error(error))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(image);

    }






    /**
     * Used by the callback-based loaders. onLoadSuccessed runs before Glide sets the image on the
     * view, and onLoadFailed runs on Glide failures and, in loadPicture, also on throwables caught
     * while starting the request.
     */
    public static  interface CallBack{
        void onLoadFailed();
        void onLoadSuccessed();
    }

    /**
     * 根据比例将图片圆角处理
     * @param image
     * @param url
     * @param roundPx
     */
    public static void loadRoundedPicture(final ImageView image, String url, int roundPx, final CallBack callBack){
        // All corners are rounded with no placeholder drawables. Results reach callBack if it is
        // non-null.
        int px = DensityUtil.dip2px(image.getContext(),roundPx);
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(px,0, RoundedCornersTransformation.CornerType.ALL);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCornersTransformation);
        Glide.with(image).asBitmap().load(url)
                .apply(requestOptions)
                .apply(RequestOptions.noAnimation())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if(callBack != null){
                            callBack.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if(callBack != null){
                            callBack.onLoadSuccessed();
                        }
                        return false;
                    }
                })
                .into(image);
    }
    /**
     * 加载图片 并将加载结果通过回调传递给调用者
     * @param image
     * @param url
     */
    public static  void loadPicture(ImageView image, String url, CallBack callBack){
        // Unlike the rounded variants, this one is wrapped in a try. A throwable while starting
        // the request is also reported to callBack as a failure, so the caller hears about
        // synchronous errors too.
        try {
            Glide.with(image).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.noAnimation())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if(callBack != null){
                                callBack.onLoadFailed();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if(callBack != null){
                                callBack.onLoadSuccessed();
                            }
                            // Returning false lets Glide put the drawable into the view after the
                            // callback.
                            return false;
                        }
                    })
                    .into(image);
        } catch (Exception | Error e) {
            e.printStackTrace();
            if(callBack != null){
                // The callback runs before the crash report, and the method then returns normally.
                callBack.onLoadFailed();
            }
            CrashReport.postCatchedException(e);
        }
    }



}
