/*
 * Builds the app's dialogs on the shared CommonDialog, CommonListDialog and InteractiveDialog
 * builders. It offers a list dialog with one custom item, a closable screen credit popup that
 * reports back through a listener when it closes, and a two-button confirm dialog. The first two
 * return created dialogs for the caller to show, while the third shows itself and returns nothing.
 */
package com.i61.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i61.base.R;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.widget.CommonDialog;
import com.i61.base.widget.CommonListDialog;
import com.i61.base.widget.InteractiveDialog;
import com.i61.base.widget.adapters.SingleItemAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogUtil {

    //---------------------------------custom dialog ----------------------------------------------

    /** 内容可自定义 布局的开发需要在BaseAdapter中实现
     */
    public static CommonDialog createProgressHorizontalDialog(Context context) {
        // The anonymous adapter returns 0 from getItemId and leaves viewBindData empty, so no data
        // is ever set on the item's views.
        return CommonListDialog.builder(context)
                .custom(new SingleItemAdapter(context) {
                    @Override
                    public int getItemId() {
                        return 0;
                    }

                    @Override
                    public void viewBindData(BaseAdapter.VH holder, int position) {

                    }
                }).create();
    }

    //---------------------------------发送屏幕弹窗-----------------------------------------------
    public static CommonDialog getScreenMirroringGiftCreditDialog(Context context, OnShownListener listener) {
        // The ViewProxy receives the inflated view_screen_credit_dialog root, which lets the close
        // area dismiss the dialog through the proxy reference.
        CommonDialog dialog = new CommonDialog.Builder(context)
                .addView(R.layout.view_screen_credit_dialog, new CommonDialog.ViewProxy() {
                    @Override
                    public void proxy(CommonDialog proxy, View root) {
                        TextView screenGiftCreditText = root.findViewById(R.id.screen_gift_credit_text);
                        ImageView imageView = root.findViewById(R.id.screen_gift_credit_image);
                        RelativeLayout screenCreditDialogCloseRl = root.findViewById(R.id.screen_credit_dialog_close_rl);
                        screenCreditDialogCloseRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                proxy.dismiss();
                                // Reports the click to the Sensors Data auto-tracking helper after
                                // the dialog is dismissed.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .create();
        // The back key and outside touches also close the dialog, and each of these paths passes
        // through the dismiss listener below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onShown fires on dismissal, whether by the close area, the back key or an
                // outside touch; listener must be non-null or this throws when the dialog closes.
                listener.onShown();
            }
        });
        return dialog;
    }

    public interface OnShownListener {
        void onShown();
    }


    //---------------------------------extract method ---------------------------------------------
    public static void showDialogWithYesNo(final Context context, String content, InteractiveDialog.OnClickListener listener) {
        // Cancel and confirm buttons are labelled 取消 and 确定, there is no title, the PopupDialog
        // style applies, and button clicks go to the given listener.
        InteractiveDialog.builder(context, R.style.PopupDialog)
                .setCancel(true, "取消")
                .setConfirm(true, "确定")
                .setContent(content)
                .setTitle(false, null)
                .setListener(listener)
                .show();
    }

}
