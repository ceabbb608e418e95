/*
 * Bottom dialog fragment that lets the user take a photo or pick images from the album, then hands
 * back file paths. Tapping camera or album starts the picture selector, and every tap on one of
 * the three clickable views dismisses the dialog. Results come back through OnPicResultCallback to
 * the single-path OnSelectListener, the path-list OnMultiSelectListener, or both when both are
 * set. isGoToSelect is written in onClick and read in onDismiss to tell closing in order to pick
 * from closing without picking; in the second case the single listener receives null.
 */
package com.i61.aicourse.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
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

public class OnlineServicePictureSelectDialog extends BaseStatisticDialogFragment implements View.OnClickListener {
    private TextView mBtnCamera;
    private TextView mBtnAlbum;
    private RelativeLayout rlItem;
    public static final int CANCEL = 0; //取消
    public static final int CAMERA = 1; //拍照
    public static final int ALBUM = 2; //相册

    /**
     * Clicks are tracked only when this is non-empty.
     */
    public String pageName = null;  //页面名称埋点
    /**
     * Also controls whether a permission prompt may appear and whether the single listener gets
     * the cropped path.
     */
    public boolean cutEnabled = false; //图片是否加裁剪
    /**
     * Only the album picker uses this limit; the camera picker is built without it.
     */
    public int maxSelectNum = 1; //选择最大数量
    /**
     * Set just before dismiss in onClick so that onDismiss knows whether a picture selection is
     * already under way.
     */
    private boolean isGoToSelect = false;
    public OnMultiSelectListener multiSelectListener;
    public OnSelectListener selectListener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the fragment attaches the returned view to the dialog, which happens
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_online_service_picture_select, container);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        initView(view);
        initListener(view);
        return view;
    }

    private void initListener(View view) {
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum.setOnClickListener(this);
        rlItem.setOnClickListener(this);
    }

    private void initView(View view) {
        mBtnCamera = view.findViewById(R.id.btn_camera);
        mBtnAlbum = view.findViewById(R.id.btn_album);
        rlItem = view.findViewById(R.id.rl_item);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Starts the picker before dismissing, while the fragment is still attached to its
        // activity.
        if (view.getId() == R.id.btn_camera) {
            selectImage(CAMERA);
            trackViewAppClick(view, "选择头像-拍照");
            isGoToSelect = true;
        } else if (view.getId() == R.id.btn_album) {
            selectImage(ALBUM);
            trackViewAppClick(view, "选择头像-从相册中选择");
            isGoToSelect = true;
        } else if (view.getId() == R.id.rl_item) {
            isGoToSelect = false;
        }
        // Every click closes the dialog, including the surrounding item area, which counts as
        // cancelling.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void selectImage(int type) {
        // Captured now so that the permission callback can still start the picker after this
        // fragment has been dismissed.
        final Activity activity = getActivity();
        if (type == ALBUM) {
            // The prompt appears only when the permission is missing and cropping is on; otherwise
            // the picker opens straight away.
            if (!PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && cutEnabled) {
                new PermissionDialog(getActivity(), "", getString(R.string.permission_avatar_storage),
                        () -> selectImageWithPermission(type, activity)).show();
            } else {
                selectImageWithPermission(type, activity);
            }
        } else if (type == CAMERA) {
            if (!PermissionUtils.isGranted(android.Manifest.permission.CAMERA) && cutEnabled) {
                new PermissionDialog(getActivity(), "", getString(R.string.permission_online_service_camera),
                        () -> selectImageWithPermission(type, activity)).show();
            } else {
                selectImageWithPermission(type, activity);
            }
        }
    }

    private void selectImageWithPermission(int type, Activity activity) {
        if (type == ALBUM) {
            PictureSelectorExtKt.getPictureSelectionModel(activity, cutEnabled, maxSelectNum).forResult(new OnPicResultCallback());
        } else {
            PictureSelectorExtKt.getPictureSelectionCameraModel(activity, cutEnabled).forResult(new OnPicResultCallback());
        }
    }

    /**
     * Routes picker results to whichever listeners are set; the two listeners are independent and
     * may both fire.
     */
    public class OnPicResultCallback implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // A null or empty result calls no listener at all.
            if (result != null && result.size() > 0) {
                LogUtil.debug("selectImage:" + GsonUtils.toJson(result));
                if (selectListener != null) {
                    String path;
                    if (cutEnabled) {
                        // The single listener gets only the first item, taking its crop output
                        // when cropping is on.
                        path = result.get(0).getCutPath();
                    } else {
                        path = imgPath(result.get(0));
                    }
                    selectListener.onSelect(path);
                }
                if (multiSelectListener != null) {
                    ArrayList<String> pathList = new ArrayList<>();
                    // The multi listener always gets imgPath for each item, never the crop path.
                    for (LocalMedia media : result) {
                        pathList.add(imgPath(media));
                    }
                    multiSelectListener.onMultiSelect(pathList);
                }
            }
        }

        @Override
        public void onCancel() {
            if (selectListener != null) {
                selectListener.onSelect(null);
            }
        }
    }

    /**
     * Prefers the compressed file and falls back to the available path when the compressed path is
     * null or empty.
     */
    private String imgPath(LocalMedia media) {
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getAvailablePath();
        }
        return path;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal that did not start a selection, such as a tap on the item area, reports null
        // so the caller can treat it as cancelled.
        if (!isGoToSelect && selectListener != null) {
            selectListener.onSelect(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Widens the window to full width on each start, once the dialog window exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void trackViewAppClick(View view, String name) {
        if (!TextUtils.isEmpty(pageName)){
            StatisticManager.trackViewAppClick(new View(view.getContext()), pageName, name); //传入新建的View，而非被点击的View
        }
    }

    public interface OnMultiSelectListener {
        void onMultiSelect(List<String> pathList);
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        this.multiSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }
}
