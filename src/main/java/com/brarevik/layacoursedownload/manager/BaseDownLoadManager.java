/*
 * Base for download engines. Subclasses download one URL to a named file, or a batch of URLs with
 * matching tags into one directory, reporting through BaseProgressCallBack, and cancel by URL or
 * all at once. A lazily created map of RxJava Disposable keyed by string is kept for subclasses to
 * track running work. initManager receives the DownloadApiService provider and does nothing by
 * default.
 */
package com.brarevik.layacoursedownload.manager;

import android.util.ArrayMap;

import com.brarevik.layacoursedownload.DownloadApiService;
import com.brarevik.layacoursedownload.listener.BaseProgressCallBack;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public abstract class BaseDownLoadManager<T> {

    /**
     * Synchronized so that concurrent first calls create only one map; reading the public field
     * directly can still see null before the first call here.
     */
    public synchronized ArrayMap<String, Disposable> getDisposables() {
        if (disposables == null) {
            disposables = new ArrayMap<>();
        }
        return disposables;
    }

    public interface DownApiProvider {
        DownloadApiService get();
    }

    public ArrayMap<String, Disposable> disposables;



    /**
     * 下載
     *
     * @param url          下载地址
     * @param destFileDir  下载后的文件存放的地址
     * @param destFileName 文件名
     * @param callBack     回调
     */
    public  abstract void load(String url, String destFileDir, String destFileName, BaseProgressCallBack<T> callBack);

    /**
     * 批量下载
     *
     * @param urls         下载地址列表
     * @param tags         标签
     * @param destFileDir  下载后的文件存放的地址
     * @param callBack     回调
     */
    public abstract void load(List<String> urls,  List<T> tags, String destFileDir, BaseProgressCallBack<List<DownloadTask>> callBack);



    public abstract void cancel(String url);

    public abstract void cancelAll();

    public void initManager(DownApiProvider provider){

    }

}
