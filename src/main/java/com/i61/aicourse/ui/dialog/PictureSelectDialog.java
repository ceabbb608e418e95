/*
 * Bottom-anchored dialog fragment that lets the user take a photo, pick from the album or cancel,
 * and hands the chosen image paths to caller-supplied listeners. onCreateView inflates the layout
 * and binds the three buttons to onClick. onClick sends camera or album taps through selectImage,
 * which may show a permission prompt first, and then to selectImageWithPermission, which opens the
 * picture selector with an OnPicResultCallback. That callback turns each LocalMedia into a path.
 * isAvatar, maxSelectNum, pageTitle and the listeners are only read at tap or result time, so they
 * must be set before the user taps.
 */
package com.i61.aicourse.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.i61.aicourse.R;
import com.i61.base.base.BaseStatisticDialogFragment;
import com.i61.base.pictureselector.PictureSelectorExtKt;
import com.i61.base.widget.PermissionDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片弹框
 */

public class PictureSelectDialog extends BaseStatisticDialogFragment implements View.OnClickListener {


    /**
     * Only CAMERA and ALBUM are passed to selectImage in this class; any other value makes
     * selectImage do nothing.
     */
    public static final int CANCEL = 0;
    public static final int CAMERA = 1;
    public static final int ALBUM = 2;
    /**
     * When null or empty, trackViewAppClick records nothing for any button.
     */
    public String pageTitle = null;
    /**
     * Changes three things: whether the permission prompt can appear, which selector model is
     * built, and whether the single listener gets the cropped path.
     */
    public boolean isAvatar = false;
    /**
     * Passed only to the album selection model; the camera model does not receive it.
     */
    public int maxSelectNum = 1;
    public OnSelectListener onSelectListener;
    public OnMultiSelectListener onMultiSelectListener;
    private TextView mBtnCamera;
    private TextView mBtnAlbum;
    private TextView mBtnCancel;


    /**
     * Prefers the compressed path and falls back to the available path when the compressed one is
     * null or empty.
     */
    private String imgPath(LocalMedia media) {
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getAvailablePath();
        }
        return path;
    }

    private void initListener(View view) {
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    private void initView(View view) {


        mBtnCamera = view.findViewById(R.id.btn_camera);
        mBtnAlbum = view.findViewById(R.id.btn_album);
        mBtnCancel = view.findViewById(R.id.btn_cancel);


    }

    /**
     * In avatar mode without the needed permission, it shows a PermissionDialog and starts
     * selection from that dialog's callback. In every other case for ALBUM or CAMERA it starts
     * selection at once.
     */
    private void selectImage(int type) {
        // Captured once so the deferred lambdas use the same activity reference as the direct
        // call.
        Activity activity = getActivity();
        if (type == ALBUM) {
            //相册
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !isAvatar) {
                selectImageWithPermission(type, activity);
            } else {
                PermissionDialog dialog = new PermissionDialog(getActivity(), "", getString(R.string.permission_avatar_storage),
                        () -> {
                            selectImageWithPermission(type, activity);
                        });
                dialog.show();
            }
        } else if (type == CAMERA) {
            //相机
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA) || !isAvatar) {
                selectImageWithPermission(type, activity);
            } else {
                PermissionDialog dialog = new PermissionDialog(getActivity(), "", getString(R.string.permission_ar_camera),
                        () -> {
                            selectImageWithPermission(type, activity);
                        });
                dialog.show();
            }
        }
    }

    /**
     * Every type other than ALBUM opens the camera model, so the caller must pass only CAMERA or
     * ALBUM here.
     */
    private void selectImageWithPermission(int type, Activity activity) {
        if (type == ALBUM) {
            PictureSelectorExtKt.getPictureSelectionModel(activity, isAvatar, maxSelectNum).forResult(new OnPicResultCallback());
        } else {
            PictureSelectorExtKt.getPictureSelectionCameraModel(activity, isAvatar).forResult(new OnPicResultCallback());
        }
    }

    /**
     * Reports a fresh View built from the clicked view's context, with the page title and label,
     * rather than the button itself.
     */
    private void trackViewAppClick(View v, String elementContent) {
        if (!TextUtils.isEmpty(pageTitle)) {
            StatisticManager.trackViewAppClick(new View(v.getContext()), pageTitle, elementContent);
        }
    }

    /**
     * dismiss runs for every tap, including right after selection starts. Results still arrive
     * through OnPicResultCallback, which reads this fragment's fields.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera) {
            selectImage(CAMERA);
            trackViewAppClick(v, "选择头像-拍照");
        } else if (v.getId() == R.id.btn_album) {
            selectImage(ALBUM);
            trackViewAppClick(v, "选择头像-从相册中选择");
        } else if (v.getId() == R.id.btn_cancel) {
            trackViewAppClick(v, "选择头像-取消");
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the inflated view becomes the dialog's content, because the window
        // rejects feature requests after content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_photo_module, container);


        // A transparent, full-screen, bottom-gravity window leaves the inflated layout alone to
        // define the visible panel.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        initView(view);
        initListener(view);

        return view;
    }


    public void setIsAvatar(boolean isAvatar) {
        this.isAvatar = isAvatar;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }


    public void setOnMultiSelectListener(OnMultiSelectListener onMultiSelectListener) {
        this.onMultiSelectListener = onMultiSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public interface OnSelectListener {
        void onSelect(String filePath);
    }

    public interface OnMultiSelectListener {
        void onMultiSelect(List<String> multiPath);
    }

    /**
     * A null or empty result does nothing, and onCancel is empty. The single listener gets only
     * the first item, while the multi listener gets imgPath for every item in order. When both
     * listeners are set, both fire.
     */
    public class OnPicResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                LogUtil.debug("selectImage:" + GsonUtils.toJson(result));
                if (onSelectListener != null) {
                    // Example: with three items and isAvatar false, onSelect gets item 0's
                    // compressed path, or its available path if the compressed one is empty.
                    String filePath = isAvatar ? result.get(0).getCutPath() : imgPath(result.get(0));
                    onSelectListener.onSelect(filePath);
                }
                if (onMultiSelectListener != null) {
                    ArrayList<String> multiPath = new ArrayList<>();
                    for (LocalMedia localMedia : result) {
                        multiPath.add(imgPath(localMedia));
                    }
                    onMultiSelectListener.onMultiSelect(multiPath);
                }
            }
        }

        @Override
        public void onCancel() {
        }
    }

}
