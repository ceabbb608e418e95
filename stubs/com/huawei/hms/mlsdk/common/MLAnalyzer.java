// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): base of the analyzers; results go to the transactor.
package com.huawei.hms.mlsdk.common;

import android.util.SparseArray;

import java.io.IOException;

public abstract class MLAnalyzer<T> {
    public interface MLTransactor<T> {
        void transactResult(Result<T> result);

        void destroy();
    }

    public static class Result<T> {
        private final SparseArray<T> analyseList;

        public Result(SparseArray<T> analyseList) {
            this.analyseList = analyseList;
        }

        public SparseArray<T> getAnalyseList() {
            return analyseList;
        }
    }

    private MLTransactor<T> transactor;

    public void setTransactor(MLTransactor<T> transactor) {
        this.transactor = transactor;
    }

    /** A frame's results, handed to the transactor (called by LensEngine). */
    @SuppressWarnings("unchecked")
    void deliver(SparseArray<?> results) {
        MLTransactor<T> t = transactor;
        if (t != null) t.transactResult(new Result<>((SparseArray<T>) results));
    }

    public void stop() throws IOException {
        MLTransactor<T> t = transactor;
        transactor = null;
        if (t != null) {
            t.destroy();
        }
    }
}
