package com.brarevik.layabox.ui.laya2;

import android.content.Context;
import android.view.View;

/**
 * Creates its mask view lazily and tracks shown state through the show and dismiss callbacks.
 */
public abstract class BaseLayaMask implements ILayaMask {
    private boolean isShow = false;
    private IMaskPlayer mPlayer;
    private View mMask;

    /**
     * 重用性
     *
     * @return 重用性
     */
    @Override
    public boolean isSingle() {
        return true;
    }

    /**
     * Связать
     *
     * @param player плеер
     */
    @Override
    public void bind(IMaskPlayer player) {
        // Only the first player is kept; later bind calls are ignored.
        if (mPlayer == null) {
            mPlayer = player;
        }
    }

    /**
     * Создать масочные 内容布局
     *
     * @param context Контекст
     * @return Макет
     */
    public abstract View createMask(Context context);

    @Override
    public View getMask() {
        // Needs bind first, because the player supplies the Context; the view is created once and
        // then cached.
        if (mMask == null) {
            mMask = createMask(mPlayer.getContext());
        }
        return mMask;
    }

    /**
     * Показано ли掩图
     *
     * @return 是否显示
     */
    @Override
    public boolean isShow() {
        return isShow;
    }

    /**
     * Когда掩图显示时， Будет调用 Dismiss方法 Скрыть
     */
    @Override
    public void onDismissMask() {
        // Only records state; it does not hide the view itself.
        isShow = false;
    }

    /**
     * 当掩图 Показ，
     */
    @Override
    public void onShowMask() {
        isShow = true;
    }


    public interface OnClickListener {
        void onClick();
    }
}
