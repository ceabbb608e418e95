/*
 * Declares the contract for uploading images and listing addresses. The Presenter uploads one
 * image or several, and the View has success and failure callbacks for a single image plus an
 * address list callback. The Model declares only one single-path upload call.
 */
package com.i61.ailesson.mvp.contract;

import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface UploadContract {

    //Presenter层接口
    public interface Presenter extends IPresenter {
        /**
         * 获取地址列表
         */
        void addressList();
        void uploadSingleImage(String path);
        /**
         * The list is a raw List, so its element type is not checked at compile time.
         */
        void uploadMutilImages(List path);
    }
    //View层接口
    public interface View extends BaseView {
        void saveSingleImageSuccess(String filed);
        /**
         * This is the only failure callback here, and it carries a code and a message.
         */
        void saveSingleImageFail(int code, String msg);
        void addressListSuccess(List<AddressResponse> addressList);
    }
    // Model层接口
    public interface Model extends IModel {
        /**
         * This takes one path, and the Model has no method for addresses or for uploading several
         * images at once.
         */
        Flowable<BaseResponse<String>> uploadImage(String path);
    }
}
