/*
 * Holds one process-wide IDoKVHolder behind a lazily created singleton. init must run before
 * clear, and before getDoKVHolder returns anything other than null, because the holder field
 * starts unset.
 */
package com.brarevik.layacoursedownload.dokv;

public class DoDownKvInstance {
    private IDoKVHolder doKVHolder;
    private static DoDownKvInstance mInstance;

    public static DoDownKvInstance getInstance(){
        if(mInstance == null){
            mInstance = new DoDownKvInstance();
        }
        return mInstance;
    }

    public static void clear(){
        // Calls the holder directly, so this throws NullPointerException if init has not supplied
        // a holder yet.
        getInstance().doKVHolder.clear();

    }

    public static void init(IDoKVHolder doKVHolder) {
        getInstance().doKVHolder = doKVHolder;
    }

    public IDoKVHolder getDoKVHolder(){
        return doKVHolder;
    }

    private DoDownKvInstance(){};

}
