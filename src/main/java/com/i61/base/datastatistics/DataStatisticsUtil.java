/*
 * Turns RecyclerView exposure callbacks from ExposureSectionStatistics into exposure uploads, and
 * offers static helpers that post single click or exposure records. Each callback first runs the
 * optional filter against the block ids recorded by the previous callback. It then replaces those
 * ids with the ones in the new fully visible range, and uploads unless the app has just come back
 * from the background. The constructor registers the instance with the default EventBus to learn
 * about that return, so release must be called to unregister it.
 */
package com.i61.base.datastatistics;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i61.base.datastatistics.filters.FilterStatisticsEvent;
import com.i61.base.datastatistics.statisticsevent.StatisticsEvent;
import com.i61.base.network.BaseRetrofitBuilder;
import com.i61.base.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataStatisticsUtil extends ExposureSectionStatistics{
    private String TAG = "DataStatisticsUtil";
    /**
     * Set by onResumeFromBackstage and consumed by the next exposure callback, which skips one
     * upload and resets it to false.
     */
    public boolean resumedFromBackstage = false;
    public FilterStatisticsEvent filter;
    public DataStatisticsUtil(){
        EventBus.getDefault().register(this);
        // The set is created here, and both the listener and recordExposureBlockId rely on it
        // being non-null.
        exposedBlockIds = new HashSet<>();
    }
    //已经曝光过的区块id
    public Set<Integer> exposedBlockIds;

    /**
     * Rebuilds exposedBlockIds from the inclusive range of the full items list held by the base
     * class, not from the sublist the listener received. The set is cleared first, so an invalid
     * range leaves it empty. Every item is cast to StatisticsEvent, so items must hold only that
     * type.
     */
    private void recordExposureBlockId(int exposed_start,int exposed_end){
        exposedBlockIds.clear();
        if(exposed_start<0 ||exposed_end<0||exposed_start>exposed_end||items==null||items.size()<=exposed_end){
            return ;
        }
        List exposed_items = items.subList(exposed_start,exposed_end+1);
        for(int i=0;i<exposed_items.size();i++){
            if(i==exposed_items.size()-1){//展示区域显示了半个
                // For the last, possibly half-shown item: courseId 0 with id 3 (below index, 500)
                // is skipped, while courseId 0 with id 501, or any non-zero courseId, keeps its
                // id.
                if(((StatisticsEvent) exposed_items.get(i)).courseId ==0 && ((StatisticsEvent) exposed_items.get(i)).id<ConstantsStatistics.StatisticsId.index){
                    //最后一项既不是课程也不是页面区块时不加入已经曝光的id
                }else {
                    exposedBlockIds.add(((StatisticsEvent) exposed_items.get(i)).id);
                }
            }else{
                exposedBlockIds.add(((StatisticsEvent) exposed_items.get(i)).id);
            }
        }
    }

    /**
     * Serializes any object with a fresh Gson and wraps the JSON as a UTF-8 application/json body.
     */
    private static RequestBody createJsonRequestBody(Object o){
        Gson gson = new Gson();
        String problemJson = gson.toJson(o);
        MediaType mediaType  = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, problemJson);
    }

    public static void uploadExposureEvent(int id,int position){
        // When both id and position are 0, nothing is sent.
        if(id  == 0 && position == 0)
            return;
        List<StatisticsEvent> list = new ArrayList<>();
        list.add(new StatisticsEvent(id,position));
        uploadExposureEvent(list);
    }

    //course_id和位置
    public static void uploadExposureEvent(List<StatisticsEvent> list){
        // Builds the service from BaseRetrofitBuilder's Retrofit on each call and enqueues it
        // asynchronously; the whole list goes out as one JSON array.
        BaseRetrofitBuilder.getRetrofit().create(DataStatisticsService.class).uploadExposureEvent(createJsonRequestBody(list)).enqueue(IGNORE_ANSWER);
    }

    /**
     * A click sends a single JSON object rather than an array, and there is no zero check on this
     * path.
     */
    public static void uploadClickEvent(int id,int position){
        BaseRetrofitBuilder.getRetrofit().create(DataStatisticsService.class).uploadClickEvent(createJsonRequestBody(new StatisticsEvent(id,position))).enqueue(IGNORE_ANSWER);
    }

    // The counts are sent and forgotten: nothing on screen waits for the answer.
    private static final Callback<BaseResponse> IGNORE_ANSWER = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Log.e("DataStatisticsUtil","统计上传失败："+t);
        }
    };

    public void enableExposure(RecyclerView recyclerView, List<StatisticsEvent> items){
        enableExposure(recyclerView,items,null);
    }

    public void enableExposure(RecyclerView recyclerView, List<StatisticsEvent> items, FilterStatisticsEvent filter){
        // The filter is stored on the instance and re-read inside each callback, so reassigning it
        // takes effect on the next callback. Null means every item is reported.
        this.filter = filter;
        enableListItemExposure(recyclerView, items, new ExposureItemListener<StatisticsEvent>() {
            @Override
            public void onExposureItemListener(int exposedStart, int exposedEnd, List<StatisticsEvent> items, int[] completeVisibleSectionArray,boolean isScroll) {
                // A full, non-scroll pass starts from an empty set, so the filter sees no prior
                // block ids.
                if(!isScroll){
                    exposedBlockIds.clear();
                }
                List<StatisticsEvent> itemsToReport = items;
                FilterStatisticsEvent currentFilter = DataStatisticsUtil.this.filter;
                if (currentFilter != null){
                     itemsToReport = currentFilter.filter(items,exposedBlockIds,isScroll);
                }
                // This runs after the filter so that the filter compares against the previous
                // pass's ids. Swapping the two steps would make it compare against the range being
                // reported.
                recordExposureBlockId(completeVisibleSectionArray[0],completeVisibleSectionArray[1]);
                // Only one callback is skipped after a return from the background, and the ids are
                // still recorded above.
                if(!resumedFromBackstage) {
                    Log.e(TAG,"曝光区间：["+exposedStart+","+exposedEnd+"]");
                    Log.e(TAG,"曝光数据："+new Gson().toJson(itemsToReport));
                    uploadExposureEvent(itemsToReport);
                }else{
                    Log.e(TAG,"从后台返回不触发曝光统计");
                    resumedFromBackstage = false;
                }
            }
    });

    }



    @Subscribe
    public void onResumeFromBackstage(AppStateChangeEvent stateChangeEvent){
        // EventBus delivers this on the posting thread by default. The flag is a plain field read
        // later by the exposure callback.
        resumedFromBackstage = stateChangeEvent.isResumeFromBackstage();
        Log.e(TAG,"从后台回来了");
    }

    @Override
    public void release() {
        super.release();
        // Without unregistering, the default EventBus keeps a reference to this instance and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
