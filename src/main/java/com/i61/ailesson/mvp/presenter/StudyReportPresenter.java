/*
 * Loads a lesson study report and sends lesson status updates for a study report screen. Each call
 * wraps a StudyReportModel request in the inherited execute with its own NetworkCallback. Report
 * results and business failures go back to the view. Network failures from both calls go to
 * NetworkCallbackUtil.notifyError.
 */
package com.i61.ailesson.mvp.presenter;

import com.i61.ailesson.mvp.contract.StudyReportContract;
import com.i61.ailesson.mvp.model.StudyReportModel;
import com.i61.aiutil.entity.net.request.UpdateLessonStatusRequest;
import com.i61.aiutil.entity.net.response.StudyReportResponse;
import com.i61.aiutil.entity.net.response.UpdateLessonStatusResponse;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BasePresenter;

import app.network.NetworkCallbackUtil;

import org.jetbrains.annotations.NotNull;

public class StudyReportPresenter extends BasePresenter<StudyReportContract.Model,StudyReportContract.View> implements StudyReportContract.Presenter {
    public StudyReportPresenter(StudyReportContract.View view) {
        super(view);
        // The model is created here rather than passed in, so each presenter instance owns its own
        // StudyReportModel.
        model = new StudyReportModel();
    }

    @Override
    public void getStudyReport(long orderItemId) {
        execute(model.getStudyReport(orderItemId),new NetworkCallback<StudyReportResponse>(){
            @Override
            public void onSuccess(StudyReportResponse StudyReportResponse) {
                view.getStudyReportSuccess(StudyReportResponse);
            }

            @Override
            public void onBizFail(int code, String message, Object data) {
                // The data object of a business failure is dropped; only the code and message
                // reach the view.
                view.requestFailed(code,message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int type, String message) {
                NetworkCallbackUtil.notifyError(this, type, message);
            }
        });
    }

    @Override
    public void updateLessonStatus(@NotNull UpdateLessonStatusRequest request) {
        // The view is not told the outcome of the status update: success and business failure do
        // nothing, and only a network failure is passed on through NetworkCallbackUtil.
        execute(model.updateLessonStatus(request), new NetworkCallback<UpdateLessonStatusResponse>() {
            @Override
            public void onSuccess(UpdateLessonStatusResponse updateLessonStatusResponse) {

            }

            @Override
            public void onBizFail(int code, String message, Object data) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetworkFail(int type, String message) {
                NetworkCallbackUtil.notifyError(this, type, message);
            }
        });
    }
}
