/*
 * Finds which RecyclerView positions are visible enough to count as exposed and hands each such
 * range, as a copied sublist of items, to an ExposureItemListener. enableListItemExposure stores
 * the items and listener and calls exposureVisible. On its first call, exposureVisible builds an
 * RxJava Flowable throttled to one event per second; later calls just push events into it. Each
 * event that gets through re-measures the range on the main thread and reports it as a non-scroll
 * pass. exposureScrollIdle instead compares the idle range with exposedRange and reports only new
 * positions.
 */
package com.i61.base.datastatistics;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExposureSectionStatistics {
    private String TAG = "ExposureSectionStatistics";

    /**
     * Positions from the layout manager index straight into this list, so it must follow adapter
     * order.
     */
    public List items;
    /**
     * Chooses width-based (true) or height-based (false) visibility checks, and is taken from the
     * layout manager's canScrollHorizontally.
     */
    public boolean horizontal;

    /**
     * Assigned inside the Flowable's subscribe callback on an io thread. While it is null,
     * exposureVisible builds a new Flowable instead of emitting.
     */
    public FlowableEmitter emitter;
    //曝光完全可见比例
    public final float visibleRatio = 0.9f;
    //完全曝光的数据区间
    public int[] exposedRange = new int[2];


    /**
     * Receives each reported range, and cutExposureCourse skips the call when it is null.
     */
    public ExposureItemListener itemListener;


    public void setExposureItemListener(ExposureItemListener listener){
        itemListener = listener;
    }

    public interface ExposureItemListener<T> {

        /**
         * scroll is true for passes from exposureScrollIdle and false for throttled full passes.
         * completeVisibleSectionArray holds the measured first and last positions, and on full
         * passes it is the exposedRange array itself.
         */
        void onExposureItemListener(int exposedStart,int exposedEnd,List<T> items,int[] completeVisibleSectionArray,boolean scroll);
    }

    /**
     * Validates the inclusive range against items, then copies it into a new ArrayList so the
     * listener's list does not follow later structural changes to items. Example: start 2 and end
     * 4 hands over items 2, 3 and 4.
     */
    private void cutExposureCourse(int exposedStart, int exposedEnd,int[] completeVisibleSectionArray,boolean isScroll){
        Log.i(TAG,"start:"+exposedStart+" end:"+exposedEnd+" completeVisibleSection:"+ JSON.toJSONString(completeVisibleSectionArray));
        // Rejects RecyclerView.NO_POSITION (-1), which the layout manager returns when no item is
        // fully visible, and also a reversed range, a missing items list or one too short for the
        // end.
        if(exposedStart<0 ||exposedEnd<0||exposedStart>exposedEnd||items==null||items.size()<=exposedEnd){
            return ;
        }
        List cutItems = new ArrayList<>();
        cutItems.addAll(items.subList(exposedStart,exposedEnd+1));
        Log.e(TAG,"上报区间：["+exposedStart+","+exposedEnd+"]"
                +"过滤后的结果："+new Gson().toJson(cutItems));
        if(itemListener!=null)
            itemListener.onExposureItemListener(exposedStart,exposedEnd,cutItems,completeVisibleSectionArray,isScroll);
    }


    /**
     * If the first attached child is at least visibleRatio visible, its partly shown position
     * counts; otherwise the first fully visible position is used. Any other layout manager yields
     * 0.
     */
    private int findFirstCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = 0;
        // This branch is tested before LinearLayoutManager, so it takes precedence.
        if (layoutManager instanceof VirtualLayoutManager) {
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            // getChildAt(0) is the first attached child, and it is the view judged against
            // visibleRatio.
            View firstView = layoutManager.getChildAt(0);
            boolean visible = judgeViewVisibleByPer(firstView,true);
            if(visible){
                position = virtualLayoutManager.findFirstVisibleItemPosition();
            }else {
                position = virtualLayoutManager.findFirstCompletelyVisibleItemPosition();
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View firstView = linearLayoutManager.getChildAt(0);
            boolean visible = judgeViewVisibleByPer(firstView,true);
            if(visible){
                position = linearLayoutManager.findFirstVisibleItemPosition();
            }else {
                position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        return position;
    }

    /**
     * Mirrors the first-position search for the last attached child, judging its bottom or right
     * edge instead. Other layout managers also yield 0 here.
     */
    private int findLastCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = 0;
        if (layoutManager instanceof VirtualLayoutManager) {
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            boolean visible = judgeViewVisibleByPer(lastView,false);

            if(visible){
                position = virtualLayoutManager.findLastVisibleItemPosition();
            }else {
                position = virtualLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View lastView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            boolean visible = judgeViewVisibleByPer(lastView,false);
            if(visible){
                position = linearLayoutManager.findLastVisibleItemPosition();
            }else {
                position = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }

        }

        return position;
    }

    /**
     * Measures the shown share of a view along the scroll axis using getLocalVisibleRect, which
     * returns false when none of the view is visible. First view, height 200, rect.top 30: 170/200
     * = 0.85 is below 0.9, so false. Last view, rect.bottom 185: 185/200 = 0.925, so true.
     */
    private boolean judgeViewVisibleByPer(View specifiedView,boolean isFirstSection){
        if(specifiedView!= null){
            Rect rect=new Rect();
            View view = specifiedView;//指定的view
            if(view != null&&view.getLocalVisibleRect(rect)){
                if(horizontal){
                    int viewWidth = view.getWidth();
                    float x;//是不是在第一个，决定了x的值
                    if(isFirstSection){
                        // Horizontal case: width 100 and rect.left 5 gives 95/100 = 0.95, which
                        // passes.
                        x = viewWidth - rect.left * 1.0f;//左边不可见
                    }else{
                        x = rect.right * 1.0f;
                    }
                    //指定区域所占比例
                    float per=x/viewWidth;
                    if(per >= visibleRatio){
                        return true;
                    }else{
                        return false;
                    }
                }else {
                    int viewheight=view.getHeight();
                    float y;//是不是在第一个，决定了y的值
                    if(isFirstSection){
                        y = viewheight - rect.top * 1.0f;//top不可见
                    }else{
                        y = rect.bottom * 1.0f;
                    }
                    //指定区域所占比例
                    float per=y/viewheight;
                    if(per >= visibleRatio){
                        return true;
                    }else{
                        return false;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Call this whenever the list changes. It refreshes items and the listener and requests a
     * throttled full pass.
     */
    public void enableListItemExposure(RecyclerView recyclerView, List items, ExposureItemListener itemVisibleListener) {
        this.items = items;
        this.itemListener = itemVisibleListener;
        exposureVisible(recyclerView);
        // horizontal is written after the pass is requested. When this runs on the main thread,
        // the consumer that reads it is posted through the main-thread scheduler and runs after
        // this method returns.
        horizontal = (recyclerView.getLayoutManager().canScrollHorizontally());

    }

    //在监听事件中使用 暂时不用
    public void exposureScrollIdle(RecyclerView recyclerView,int newState){

        // Only an idle state triggers a pass, so dragging and settling report nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if(items != null && items.size()>0) {
                    int[] completeVisibleSectionArray = new int[2];
                    completeVisibleSectionArray[0] = findFirstCompletelyVisibleItemPosition(recyclerView);

                    completeVisibleSectionArray[1] = findLastCompletelyVisibleItemPosition(recyclerView);

                    int exposed_start = completeVisibleSectionArray[0];
                    int start_visible_1 = exposedRange[0];

                    int visible_end_1 = exposedRange[1];
                    int exposed_end = completeVisibleSectionArray[1];


                    // Reports only positions outside the previous range. With previous [3,7]: new
                    // [1,5] reports [1,2]; new [0,2] reports [0,2]; new [9,12] reports [9,12]; new
                    // [5,10] reports [8,10]. New [4,6] gives [8,6], which cutExposureCourse drops.
                    if (exposed_start < start_visible_1) {
                        if (exposed_end >= start_visible_1) {
                            cutExposureCourse(exposed_start, start_visible_1 - 1, completeVisibleSectionArray,true);
                        } else {
                            cutExposureCourse(exposed_start, exposed_end, completeVisibleSectionArray,true);
                        }

                    } else if (exposed_start > visible_end_1) {
                        cutExposureCourse(exposed_start, exposed_end, completeVisibleSectionArray,true);
                    } else if (exposed_start <= visible_end_1) {
                        cutExposureCourse(visible_end_1 + 1, exposed_end, completeVisibleSectionArray,true);
                    }
                    // The new range becomes the baseline even when nothing was reported, including
                    // -1 ends.
                    exposedRange[0] = completeVisibleSectionArray[0];
                    exposedRange[1] = completeVisibleSectionArray[1];

                }
            } catch(Exception e){
                // Any failure while measuring or reporting is printed and swallowed, so the scroll
                // path never throws.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing unless items is non-empty and recyclerView is non-null. The first call builds
     * the pipeline, which emits once from subscribe; later calls emit into the stored emitter.
     */
    public void exposureVisible(RecyclerView recyclerView) {
        try {
            if (items != null && items.size() > 0) {
                if (recyclerView != null) {
                    if(emitter==null){
                        // With BackpressureStrategy.DROP and throttleFirst over one second, a
                        // burst of calls yields at most one pass per second. Events later in the
                        // window are lost, not deferred.
                        Flowable
                                .create(new FlowableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                                        // subscribeOn makes this run on an io thread, so emitter
                                        // becomes non-null only once this executes. The first
                                        // onNext starts the first pass.
                                        emitter=e;
                                        e.onNext(1);
                                    }
                                }, BackpressureStrategy.DROP)
                                .throttleFirst(1, TimeUnit.SECONDS)//区间内第一条有效
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer i) throws Exception {

                                        // Runs on the main thread, where the layout manager is
                                        // queried. Both ends go into exposedRange, and that same
                                        // array is passed on to the listener.
                                        exposedRange[0] = getFirstVisiblePosition(ExposureSectionStatistics.this, recyclerView);
                                        exposedRange[1] = getLastVisiblePosition(ExposureSectionStatistics.this, recyclerView);
                                        // isScroll false tells DataStatisticsUtil to clear its
                                        // recorded block ids before filtering.
                                        cutExposureCourseOn(ExposureSectionStatistics.this, exposedRange[0],exposedRange[1],exposedRange,false);

                                    }
                                });
                    }else{
                        emitter.onNext(1);
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders to the private finders and to cutExposureCourse, taking the instance
     * explicitly.
     */
    public static int getFirstVisiblePosition(ExposureSectionStatistics exposureSectionStatistics,RecyclerView recyclerView) {
        return exposureSectionStatistics.findFirstCompletelyVisibleItemPosition(recyclerView);
    }

    public static int getLastVisiblePosition(ExposureSectionStatistics exposureSectionStatistics,RecyclerView recyclerView) {
        return exposureSectionStatistics.findLastCompletelyVisibleItemPosition(recyclerView);
    }

    public static void cutExposureCourseOn(ExposureSectionStatistics exposureSectionStatistics,int exposedStart, int exposedEnd, int[] completeVisibleSectionArray,boolean isScroll){

        exposureSectionStatistics.cutExposureCourse( exposedStart, exposedEnd,completeVisibleSectionArray,isScroll);
    }

    /**
     * Empty in this class; DataStatisticsUtil overrides it to unregister from EventBus.
     */
    public void release(){

    }

}
