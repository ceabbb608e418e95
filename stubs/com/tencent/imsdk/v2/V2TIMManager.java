// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its native library, which cannot load on the JVM): the IM client. The IM server cannot be had, so this is a plain in-process stand-in: init,
// login, joining and leaving groups and sending group text work locally (checked for login and
// membership); other members' group texts come in only through receiveGroupText, the IM server's side.
// Answers come on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private final Set<String> groups = new HashSet<>();
    private int sdkAppID;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (sdkAppID <= 0) {
            return false;
        }
        this.sdkAppID = sdkAppID;
        if (listener != null) {
            // Connection is reported as successful at once without any network, whereas the real
            // SDK reports onConnectSuccess or onConnectFailed after reaching its server.
            main.post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppID == 0) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            // Any non-empty userSig is accepted here, while the real SDK has its server check the
            // signature.
            fail(callback, ERR_INVALID_PARAMETERS, "invalid userID or userSig");
        } else {
            if (!userID.equals(loginUser)) {
                groups.clear();
            }
            loginUser = userID;
            ok(callback);
        }
    }

    /**
     * The message argument is ignored here, while in the real SDK it is the note sent with a
     * request to join a group that needs approval.
     */
    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (groupID == null || groupID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
        } else {
            groups.add(groupID);
            ok(callback);
        }
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (!groups.remove(groupID)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of the group");
        } else {
            ok(callback);
        }
    }

    /**
     * The priority argument is ignored here, while the real SDK gives it to the message as its
     * priority.
     */
    public synchronized String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        String msgID = UUID.randomUUID().toString();
        if (loginUser == null) {
            failValue(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (!groups.contains(groupID)) {
            failValue(callback, ERR_NOT_GROUP_MEMBER, "not a member of the group");
        } else {
            V2TIMMessage message = new V2TIMMessage(msgID, groupID, loginUser, text);
            if (callback != null) {
                main.post(() -> callback.onSuccess(message));
            }
        }
        return msgID;
    }

    /** The IM server's side: another member's text in a group, passed to the listeners if this user is in it. */
    public synchronized void receiveGroupText(String groupID, String senderID, String nickName, String text) {
        if (loginUser != null && groups.contains(groupID)) {
            String msgID = UUID.randomUUID().toString();
            V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(senderID, nickName);
            main.post(() -> {
                for (V2TIMSimpleMsgListener l : simpleMsgListeners) {
                    l.onRecvGroupTextMessage(msgID, groupID, sender, text);
                }
            });
        }
    }

    private void ok(V2TIMCallback callback) {
        if (callback != null) {
            main.post(callback::onSuccess);
        }
    }

    private void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            main.post(() -> callback.onError(code, desc));
        }
    }

    private <T> void failValue(V2TIMValueCallback<T> callback, int code, String desc) {
        if (callback != null) {
            main.post(() -> callback.onError(code, desc));
        }
    }
}
