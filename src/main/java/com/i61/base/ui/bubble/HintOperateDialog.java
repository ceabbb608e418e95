/*
 * Bubble dialog placed with Position.LEFT that shows a hint text and reports taps on its OK button
 * to the listener passed at construction. The constructor inflates the layout, looks up the views
 * through ViewHolder and wires the button. The dialog never dismisses itself, so closing it is
 * left to the listener.
 */
package com.i61.base.ui.bubble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.i61.base.R;
import com.i61.base.ui.bubble.base.BubbleDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HintOperateDialog extends BubbleDialog implements View.OnClickListener {

    private ViewHolder mViewHolder;

    private OnClickOkButtonListener mListener;

    public HintOperateDialog(Context context,
                             OnClickOkButtonListener listener, String hint) {
        super(context);
        mListener = listener;
        setPosition(Position.LEFT);
        View content = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bubble_hint, null, false);
        mViewHolder = new ViewHolder(content);
        addContentView(content);

        mViewHolder.okButton.setOnClickListener(this);

        mViewHolder.contentText.setText(hint);

        // getWindow can return null, so the animation style is applied only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_bubble_dialog_ok) {
            // The dialog itself is passed, so the listener can dismiss it or act on it.
            mListener.onClick(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Holds the two views, which are looked up once from the inflated content.
     */
    public static class ViewHolder {

        public TextView contentText;
        public TextView okButton;
        public ViewHolder(View content) {
            contentText = content.findViewById(R.id.bubble_hint_content);
            okButton = content.findViewById(R.id.btn_bubble_dialog_ok);
        }

    }

    public interface OnClickOkButtonListener {
        void onClick(HintOperateDialog dialog);
    }

}
