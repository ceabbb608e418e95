package com.brarevik.layabox.toast;

public interface IToast {
    /**
     * Показать текст
     */
    void show(CharSequence text);

    /**
     * LayaToastUtils.showErrorMsg displays through show(CharSequence), not this method.
     */
    void showErrorMsg(CharSequence str);
    /**
     * Показать текст из ресурса
     */
    void show(int resId);
}
