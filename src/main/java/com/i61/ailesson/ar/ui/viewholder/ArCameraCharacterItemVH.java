/*
 * Renders one AR character card from the item's lock, read and download state. bindData first sets
 * the card's horizontal margins from its position. It then derives flags from the item and uses
 * them to show or hide the new tag, saved container, mask, progress pie and hint, tap-to-download
 * container and lock icon. For saved, unlocked cards, clicking the saved container saves the
 * character's card image to the photo album, using a local file in place of the remote URL when
 * one exists.
 */
package com.i61.ailesson.ar.ui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.i61.ailesson.ar.R;
import com.i61.ailesson.ar.entity.bean.ArCameraCharacter;
import com.i61.ailesson.ar.util.ARCameraMarsUtil;
import com.i61.ailesson.ar.util.ARConfig;
import com.i61.ailesson.ar.util.VUtils;
import com.i61.ailesson.ar.widget.PieProgressView;
import com.i61.base.util.GlideUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.app.NetworkUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class ArCameraCharacterItemVH extends BaseItemViewHolder<ArCameraCharacter> {
    private TextView mTvName;
    private ImageView mIvModule;
    private ImageView mIvNewTag;
    private View mVSaved;
    private View mMaskView;
    private View mMaskContainer;
    private PieProgressView mVProgress;
    private ImageView mIvCharacterLock;
    private TextView mTvDownloadHint;
    private View mVPauseContainer;
    private TextView mTvClickToDownloadHint;

    /**
     * mMaskView is not looked up here; it is created on demand in the save click handler.
     */
    public ArCameraCharacterItemVH(@NonNull View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_module_name);
        mIvModule = itemView.findViewById(R.id.iv_module);
        mIvNewTag = itemView.findViewById(R.id.iv_new_tag);
        mVSaved = itemView.findViewById(R.id.v_module_download_container);
        mMaskContainer = itemView.findViewById(R.id.v_mask_container);
        mVProgress = itemView.findViewById(R.id.v_progress);
        mIvCharacterLock = itemView.findViewById(R.id.iv_character_lock);
        mTvDownloadHint = itemView.findViewById(R.id.tv_download_hint);
        mVPauseContainer = itemView.findViewById(R.id.v_pause_container);
        mTvClickToDownloadHint = itemView.findViewById(R.id.tv_click_to_download_hint);
    }


    @Override
    public void bindData(ArCameraCharacter item, int itemCount, int position) {
        // Margins are set before the null check, so a null item still gets its spacing, but its
        // views keep whatever they last showed.
        setItemViewHorizontalMargin(itemCount, position);
        if(null == item){
            return;
        }
        // The progress is truncated to an int, so 99.9 becomes 99 and still counts as downloading;
        // 100 or any negative value does not.
        int process = ((int) item.getDownloadProgress());

        byte downloadStatus = item.getDownloadStatus();
        LogUtil.debug("download progress: " + process + "，" + item.toString());
        boolean isLock = item.isLock() == 1;
        boolean isSaved = downloadStatus == -3;
        boolean isFailed = downloadStatus == -1;
        boolean isPause = downloadStatus == -2;
        boolean isWait = downloadStatus == 0;
        boolean isDownloading = process >= 0 && process < 100;
        boolean isRead = item.isRead() == 1;
        mTvName.setText(item.getName());
        VUtils.setViewVisible(mIvNewTag, !isRead);
        VUtils.setViewVisible(mVSaved, isSaved && !isLock);
        // The listener is attached only when the saved container is visible, which means only for
        // saved, unlocked items.
        if (mVSaved.getVisibility() == View.VISIBLE) {
            mVSaved.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    if(item == null){
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    String code = item.getEnName();
                    if(code != null){
                        String identifier = "ar人物-"+code;
                        // This view is created once per holder and exists only to be passed as the
                        // target of the analytics call.
                        if(mMaskView == null){
                            mMaskView = new View(itemView.getContext());
                        }
                        ARCameraMarsUtil.INSTANCE.trackViewAppClick(mMaskView, "AR相机_保存涂色卡到手机", identifier);
                    }
                    String imgUrl = item.getImgUrl();
                    String charactorName = item.getEnName();
                    // Looks for a local copy at modulePath/enName/enName, trying .png, then .jpg,
                    // then .jpeg. For enName cat, the first path tried ends in cat/cat.png. If
                    // none of these files exists, or enName is empty, the item's URL is used
                    // unchanged.
                    if(!StringUtils.isEmpty(charactorName)){
                        String path = ARConfig.INSTANCE.getModulePath()+ File.separator+charactorName+File.separator+charactorName;
                        String png = path+".png";
                        String jpg = path+".jpg";
                        String jpeg = path+".jpeg";
                        if (new File(png).exists()) {
                            imgUrl = "file://" + png;
                        }else if (new File(jpg).exists()) {
                            imgUrl = "file://" + jpg;
                        }else if (new File(jpeg).exists()) {
                            imgUrl = "file://" + jpeg;
                        }
                    }
                    // With an empty URL or no application context, nothing is saved and no message
                    // appears. Glide loads the bitmap asynchronously, and the save happens when it
                    // is ready.
                    if(imgUrl != null && imgUrl.length() > 0 && ContextHolder.getContext() != null){
                        Glide.with(ContextHolder.getContext())
                                .asBitmap()
                                .load(imgUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        try {
                                            // The image is saved as JPEG at full quality; any
                                            // exception is only logged, and the success message is
                                            // then skipped.
                                            ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100);
                                            if(ContextHolder.getContext() != null){
                                                ToastUtil.showCenter(ContextHolder.getContext(), ContextHolder.getContext().getResources().getString(R.string.ar_character_card_saved_hint));
                                            }
                                        }catch (Exception e){
                                            LogUtil.log("save character card to local ex: " + e.getMessage());
                                        }
                                    }
                                });
                    }
                    // The click is reported on every path, including the early return above.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        GlideUtil.loadRoundedPicture(mIvModule, item.getThumbnailUrl(), 8);
        // The mask container is hidden only for saved, unlocked cards; locked cards always show
        // it.
        boolean isShowMaskView = isSaved && !isLock;
        // The pie needs progress from 0 to 99, a status that is not failed, paused or waiting, and
        // no lock. For example, progress 40 while waiting shows the tap-to-download container
        // instead.
        boolean isShowProcess = isDownloading && !isFailed && !isPause && !isWait && !isLock;
        VUtils.setViewVisible(mMaskContainer, !isShowMaskView);
        VUtils.setViewVisible(mVProgress, isShowProcess);
        if (isShowProcess) {
            mVProgress.setProgress(process);
        }
        VUtils.setViewVisible(mTvDownloadHint, isShowProcess);
        boolean isShowPause = (isFailed || isPause || isWait) && !isLock;
        VUtils.setViewVisible(mVPauseContainer, isShowPause);
        if(isShowPause) {
            //下载暂停，提示用户点击再次下载
            String hint = "点击下载\n" + "(未连接Wi-Fi)";
            Context context = mTvClickToDownloadHint.getContext();
            if (context != null) {
                try {
                    NetworkUtil.NetworkType type = NetworkUtil.getNetworkType();
                    if(type == NetworkUtil.NetworkType.NETWORK_WIFI) {             //当前网络是wifi 提示点击下载
                        hint = "点击下载";
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            mTvClickToDownloadHint.setText(hint);


        }
        // The lock icon follows the lock flag alone; the saved, progress and pause views are
        // already hidden for locked cards.
        VUtils.setViewVisible(mIvCharacterLock, isLock);
    }
}
