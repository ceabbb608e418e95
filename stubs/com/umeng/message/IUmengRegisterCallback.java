// Stand-in for Umeng push (com.umeng.message; the served 6.0.1 AAR fails bytecode verification on the JVM): the result of registering for push.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
