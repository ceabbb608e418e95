package com.i61.ailesson.mvp.viewmodel;

import android.util.Size;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.i61.ailesson.common.network.service.UserCenterService;
import com.i61.aiutil.entity.bean.DataList;
import com.i61.aiutil.entity.bean.WorkFrame;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.mvp.BaseModel;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * State shared by the photo flow of EditActivity: camera, crop and frame pages.
 */
public class EditViewModel extends ViewModel {
    /** Path of the photo taken or picked. */
    private final MutableLiveData<String> liveDataSource = new MutableLiveData<>();
    /** Path of the cropped image handed back. */
    private final MutableLiveData<String> liveDataClip = new MutableLiveData<>();
    private final MutableLiveData<Size> liveDataImageSize = new MutableLiveData<>();
    private final MutableLiveData<WorkFrame> liveDataFrame = new MutableLiveData<>();
    /** Page to show: EditActivity.FRAGMENT_CAMERA, FRAGMENT_CROP or FRAGMENT_MOUNT. */
    private final MutableLiveData<Integer> liveDataFragment = new MutableLiveData<>();
    /** true: finish with the result; false: finish without one. */
    private final MutableLiveData<Boolean> liveDataOK = new MutableLiveData<>();
    /** Device rotation bucketed to 0, 90, 180 or 270. */
    private final MutableLiveData<Integer> liveDataRotation = new MutableLiveData<>();
    private final MarsUtil marsUtil = new MarsUtil();

    public MutableLiveData<String> getLiveDataSource() {
        return liveDataSource;
    }

    public MutableLiveData<String> getLiveDataClip() {
        return liveDataClip;
    }

    public MutableLiveData<Size> getLiveDataImageSize() {
        return liveDataImageSize;
    }

    public MutableLiveData<WorkFrame> getLiveDataFrame() {
        return liveDataFrame;
    }

    public MutableLiveData<Integer> getLiveDataFragment() {
        return liveDataFragment;
    }

    public MutableLiveData<Boolean> getLiveDataOK() {
        return liveDataOK;
    }

    public MutableLiveData<Integer> getLiveDataRotation() {
        return liveDataRotation;
    }

    public MarsUtil getMarsUtil() {
        return marsUtil;
    }

    /** The photo frames in use, delivered on the main thread. */
    public Flowable<BaseResponse<DataList<WorkFrame>>> getFrames() {
        return BaseModel.createApi(UserCenterService.class).getWorkFrames()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
