/*
 * Declares the MVP roles for image upload and the address list. The Model uploads one image path
 * and returns a BaseResponse holding a String. The View receives the saved image's url, size and
 * scale, a failure code and message, or the address list.
 */
package com.i61.aicourse.contract;

import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.base.mvp.BaseView;
import com.i61.base.mvp.IModel;
import com.i61.base.mvp.IPresenter;
import com.i61.base.network.response.BaseResponse;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

public interface UploadContract {


    interface  Presenter extends IPresenter{


      /**
       * The parameter is a raw List, so its element type is not checked by the compiler.
       */
      void uploadMutilImages(List imageList);
      void uploadSingleImage(boolean isClearMemory,String avatarPath);
      void addressList();

    }

    interface Model extends IModel{
        Flowable<BaseResponse<String>> uploadImage(String imagePath);
    }

    interface  View extends BaseView{

      void saveSingleImageSuccess(String url,long size,float scale);

      void saveSingleImageFail(int code,String msg);

      void addressListSuccess(List<AddressResponse> list);
    }
}
