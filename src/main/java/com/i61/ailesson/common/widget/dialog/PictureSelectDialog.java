/*
 * Bottom-anchored dialog fragment that offers camera, album and cancel buttons and opens the
 * picture selector library for the chosen source. A click runs selectImage, which in avatar mode
 * may first show a permission explanation dialog, and then selectImageWithPermission, which builds
 * the selector and registers an OnPicResultCallback. The callback turns the picked media into file
 * paths and passes them to the single listener, the multi listener, or both. Callers set isAvatar,
 * maxSelectNum, pageTitle and the listeners before the dialog is shown, because these fields are
 * read when the buttons are clicked. Every click also dismisses the dialog.
 */
package com.i61.ailesson.common.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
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
import com.i61.ailesson.R;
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
 * 选择图片dialog
 */
public class PictureSelectDialog extends BaseStatisticDialogFragment implements View.OnClickListener {

    /**
     * Action codes for selectImage; only CAMERA and ALBUM lead to a picker, so any other value
     * does nothing there.
     */
    public static final int CANCEL = 0;
    public static final int CAMERA = 1;
    public static final int ALBUM = 2;

    /**
     * Bound in initView from the inflated layout; onClick tells buttons apart by view id, not by
     * these fields.
     */
    private TextView mBtnCamera;// 拍照
    private TextView mBtnAlbum;// 相册
    private TextView mBtnCancel;// 取消

    /**
     * Avatar mode turns on the permission explanation dialogs and is passed to both selector
     * builders. It also makes the single listener receive the cropped path instead of the
     * compressed or original one.
     */
    public boolean isAvatar = false;
    /**
     * Only the album builder reads this limit; the camera path ignores it.
     */
    public int maxSelectNum = 1;
    /**
     * When null or empty, trackViewAppClick records nothing, while the SensorsData auto-track call
     * in onClick still runs.
     */
    public String pageTitle = null;

    /**
     * Both listeners can be set at once, and each is called on its own for the same result.
     */
    public OnSelectListener selectListener;
    public OnMultiSelectListener multiSelectListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dropping the title bar has to happen before the dialog gets its content, which the
        // fragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater
                .inflate(R.layout.dialog_select_photo, container);

        // With a transparent window background and a full-screen layout, the inflated layout draws
        // the whole visible area, and bottom gravity keeps its content at the screen bottom.
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
        initListener(view);
        return view;
    }

    private void initView(View view) {
        mBtnCamera = view.findViewById(R.id.btn_camera);
        mBtnAlbum = view.findViewById(R.id.btn_album);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        // The camera option is hidden below Android 10 (API 29), so only album and cancel can be
        // clicked there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mBtnCamera.setVisibility(View.GONE);
        }
    }

    private void initListener(View view) {
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    public void setIsAvatar(boolean isAvatar) {
        this.isAvatar = isAvatar;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * 回调监听
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener multiSelectListener) {
        this.multiSelectListener = multiSelectListener;
    }

    /**
     * 打开选择
     */
    private void selectImage(int type) {
        // The activity is read once here so that the deferred permission-dialog lambdas still hold
        // it after onClick has dismissed this fragment, when getActivity may return null.
        Activity activity = getActivity();
        if (type == ALBUM) {
            // If either album-permission check reports the permission missing, avatar mode
            // explains the reason first and opens the picker from the dialog's callback. In every
            // other case the picker opens at once.
            if (PictureSelectorExtKt.isTirmisuWithNoAlumPermission() || PictureSelectorExtKt.isUnderTirmisuWithNoAlumPermission()) {
                if (isAvatar) {
                    PermissionDialog dialog = new PermissionDialog(getActivity(), getString(R.string.permission_work_storage_title),
                            getString(R.string.permission_work_storage_content), () -> {
                        selectImageWithPermission(type, activity);
                    });
                    dialog.show();
                } else {
                    selectImageWithPermission(type, activity);
                }
            } else {
                selectImageWithPermission(type, activity);
            }
        } else if (type == CAMERA) {
            // Outside avatar mode the camera opens straight away, with no grant check here.
            if (isAvatar) {
                String title = getString(R.string.permission_avatar_camera_title);
                String content = getString(R.string.permission_avatar_camera_content);
                // Below Android 10 the "_10" strings are used, and the picker opens directly only
                // if both camera and storage-read permissions are granted. From Android 10 on, a
                // camera grant alone is enough.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    title = getString(R.string.permission_avatar_camera_title_10);
                    content = getString(R.string.permission_avatar_camera_content_10);
                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)
                            && PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        selectImageWithPermission(type, activity);
                    } else {
                        PermissionDialog dialog = new PermissionDialog(getActivity(), title, content, () -> {
                            selectImageWithPermission(type, activity);
                        });
                        dialog.show();
                    }
                } else {
                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        selectImageWithPermission(type, activity);
                    } else {
                        PermissionDialog dialog = new PermissionDialog(getActivity(), title, content, () -> {
                            selectImageWithPermission(type, activity);
                        });
                        dialog.show();
                    }
                }
            } else {
                selectImageWithPermission(type, activity);
            }
        }
    }

    /**
     * ALBUM opens the gallery with up to maxSelectNum items; any other type opens the camera
     * model.
     */
    private void selectImageWithPermission(int type, Activity activity) {
        if (type == ALBUM) {
            PictureSelectorExtKt.getPictureSelectionModel(activity, isAvatar, maxSelectNum)
                    .forResult(new OnPicResultCallback());
        } else {
            PictureSelectorExtKt.getPictureSelectionCameraModel(activity, isAvatar)
                    .forResult(new OnPicResultCallback());
        }
    }

    /**
     * Receives the selector's result; a null or empty list does nothing, and so does cancelling.
     */
    public class OnPicResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (result != null && result.size() > 0) {
                LogUtil.debug("selectImage:" + GsonUtils.toJson(result));
                if (selectListener != null) {
                    String imagePath;
                    // The single listener only ever gets the first item. In avatar mode that is
                    // its cut (cropped) path; otherwise imgPath picks the compressed path or falls
                    // back.
                    if (isAvatar) {
                        imagePath = result.get(0).getCutPath();
                    } else {
                        imagePath = imgPath(result.get(0));
                    }
                    selectListener.onSelect(imagePath);
                }
                // The multi listener gets one path per item, in result order, always through
                // imgPath, even in avatar mode.
                if (multiSelectListener != null) {
                    ArrayList<String> files = new ArrayList<>();
                    for (LocalMedia media : result) {
                        files.add(imgPath(media));
                    }
                    multiSelectListener.onMultiSelect(files);
                }

            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 获取展示的图片
     */
    private String imgPath(LocalMedia media) {
        //有压缩就用压缩，没压缩就用原图
        String compressPath = media.getCompressPath();
        // A null or empty compress path falls back to getAvailablePath. For example, an
        // uncompressed item returns its available path, while a compressed one returns its
        // compressed file.
        return TextUtils.isEmpty(compressPath) ? media.getAvailablePath() : compressPath;
    }

    /**
     * 供外部接注册监听的接口
     */
    public interface OnSelectListener {
        public void onSelect(String imagePath);
    }

    /**
     * 供外部接注册监听的接口
     */
    public interface OnMultiSelectListener {
        public void onMultiSelect(List<String> filePaths);
    }

    /**
     * The picker is started before dismiss() runs, and dismiss() runs for every click, cancel
     * included. Tracking runs last.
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

    private void trackViewAppClick(View object, String elementContent) {
        if (!TextUtils.isEmpty(pageTitle)) {
            // A new View built from the clicked view's context is passed instead of the clicked
            // view; the label text identifies which button was pressed.
            StatisticManager.trackViewAppClick(new View(object.getContext()), pageTitle, elementContent);
        }
    }
}
