/*
 * A chat input dialog lets the user type a message and send it by tapping the confirm button,
 * tapping the confirm area, or pressing the keyboard's done action. Each send path trims the text,
 * passes it to OnTextSendListener and closes the dialog, or shows a centered toast when nothing is
 * entered. A layout-change listener compares the window's visible bottom with the first measured
 * value to estimate the keyboard height. It reports that height through OnHeightChangeListener and
 * dismisses the dialog once a raised keyboard goes away. Both listeners must be set before the
 * dialog is shown, because the handlers call them directly; dismiss and show toggle the panel and
 * reset the keyboard state.
 */
package com.i61.ailesson.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.GuBiLengthFilter;
import com.i61.base.util.ToastUtil;
import com.i61.base.util.TypefaceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InputTextMsgDialog extends Dialog {
    private OnTextSendListener mOnTextSendListener;
    private OnHeightChangeListener mOnHeightChangeListener;
    private EditText messageTextView;
    private LinearLayout rldlgview;
    private InputMethodManager imm;

    private TextView confirmBtn;
    private LinearLayout mInputArea;
    private LinearLayout mBarrageArea;
    private LinearLayout mConfirmArea;
    private boolean mDanmuOpen = false;

    private static final String TAG = InputTextMsgDialog.class.getSimpleName();

    public interface OnTextSendListener {
        public void onTextSend(String msg);
    }

    public interface OnHeightChangeListener {
        public void onHeightChange(boolean visible,float height);
    }

    /**
     * 软件盘弹起后所占高度阀值
     */
    private int mLastDiff = 0;


    private RelativeLayout rlDlg;

    /**
     * Reused by every getWindowHeight call, which overwrites it with the window's visible display
     * frame.
     */
    private Rect outRect = new Rect();
    private Context mContext;

    /**
     * Clears the input; in landscape this fires onTextChanged, which switches the confirm area
     * back to its empty-text style.
     */
    public void onSendSuccess(){
        messageTextView.setText(null);
    }
    public void setmOnHeightChangeListener(OnHeightChangeListener mOnHeightChangeListener) {
        this.mOnHeightChangeListener = mOnHeightChangeListener;
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    /**
     * isLandscape selects the layout and puts the custom font on the field and button. It also
     * turns on the confirm-area recolouring in the text and editor-action handlers; themeResId
     * goes straight to Dialog.
     */
    public InputTextMsgDialog(Context context, int themeResId, boolean isLandscape) {
        super(context, themeResId);
        this.mContext = context;

        setContentView(isLandscape ?  R.layout.dialog_input_text_landscape: R.layout.dialog_input_text);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        // Sets a single-line plain text field, replacing any input type from the layout.
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        // CLEAR mode ignores the colour and makes the background drawable draw nothing, which
        // hides the field's default background.
        messageTextView.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        rldlgview = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        confirmBtn = (TextView)findViewById(R.id.confrim_btn);
        if(isLandscape) {
            Typeface font = TypefaceUtils.Companion.getFont(context, "fonts/fzlantingyuan_75w.ttf");
            messageTextView.setTypeface(font);
            confirmBtn.setTypeface(font);
        }

        // Used to hide the keyboard from the editor-action path, from hideInput and from the panel
        // tap.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Sends only when the trimmed text is non-empty: "  hi " is sent as "hi", while "   "
            // shows the please-input toast and leaves the dialog open; the tracking call runs in
            // both cases.
            confirmBtn.setOnClickListener( new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String msg = messageTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(msg)) {
                        mOnTextSendListener.onTextSend(msg);
                        hideInput();
                    } else {
                        ToastUtil.showCenter(R.string.please_input_chat_msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

           // setFilters replaces any filters from the layout with this single one, built with a
           // limit of 100.
           messageTextView.setFilters(new InputFilter[]{new GuBiLengthFilter(100)});
            messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // DONE and the value of KEYCODE_ENTER take the send path and return true to
                    // consume the action. SEND closes the dialog without sending, and any other
                    // action returns false so default handling applies.
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                        case KeyEvent.KEYCODE_ENTER:
                            if (messageTextView.getText().length() > 0) {
                                mOnTextSendListener.onTextSend(messageTextView.getText().toString().trim());
                                hideInput();
                                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                                // Applies the same confirm-area style that onTextChanged uses for
                                // non-empty text.
                                if(isLandscape){
                                    mConfirmArea.setBackgroundResource(R.drawable.bg_ffffe44d_18);
                                    confirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_622400));
                                }
                            } else {
                                ToastUtil.showCenter(R.string.please_input_chat_msg);
                            }
                            return true;
                        case EditorInfo.IME_ACTION_SEND:
                            dismiss();
                            return false;
                        default:
                            return false;
                    }
                }
            });
            messageTextView.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only landscape recolours the confirm area: non-empty text gets the active
                    // background and text colour, empty text gets the dimmed ones.
                    if(isLandscape){
                        if (messageTextView.getText().length() > 0) {
                            mConfirmArea.setBackgroundResource(R.drawable.bg_ffffe44d_18);
                            confirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_622400));
                        }else {
                            mConfirmArea.setBackgroundResource(R.drawable.bg_4d000000_18);
                            confirmBtn.setTextColor(mContext.getResources().getColor(R.color.white_30));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        // Same send-or-toast logic as the confirm button, so a tap on either the button or its
        // surrounding area sends.
        mConfirmArea.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String msg = messageTextView.getText().toString().trim();
                if(!TextUtils.isEmpty(msg)) {
                    mOnTextSendListener.onTextSend(msg);
                    hideInput();
                }
                else {
                    ToastUtil.showCenter(R.string.please_input_chat_msg);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //click other area to dismiss dialog
        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        // Taps on the outer layout close the dialog without sending.
        rlDlg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //calculate the soft keyboard height;
        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The first layout records the window's visible bottom as the baseline; 0 marks it
                // as not yet measured.
                if (windowDefaultHeight==0) {
                    //get the default window height
                    windowDefaultHeight = getWindowHeight();
                }
                // Example: with a baseline of 1920 and the keyboard up at a visible bottom of
                // 1200, diff is 720, reported as onHeightChange(true, 720). When the keyboard
                // closes the bottom returns to 1920, so diff becomes 0 while mLastDiff is 720, and
                // the dialog is dismissed. A diff of 0 with mLastDiff 0, as on the first layout,
                // is reported instead.
                int diff = windowDefaultHeight-getWindowHeight();
                if(diff<=0 && mLastDiff >0){
                    dismiss();
                }else {
                    mOnHeightChangeListener.onHeightChange(true, diff);
                }
                mLastDiff = diff;
            }
        });

        // Tapping the panel only hides the keyboard; the layout change that follows then dismisses
        // the dialog through the diff check.
        rldlgview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Set once, at the first layout, and never reset by dismiss, so later shows measure against
     * that same baseline.
     */
    private int windowDefaultHeight=0;
    //获取window的高度
    private int getWindowHeight(){
        //获取当前window界面视图
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        //返回当前窗口高度
        return outRect.bottom;
    }

    /**
     * Every successful send from the buttons and the editor action ends here, closing the dialog
     * after the keyboard is hidden.
     */
    private void hideInput() {
        //強制顯示或者隱藏輸入法
        imm.showSoftInput(messageTextView, 2);
        //這行代碼也是去隱藏輸入法
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        dismiss();
    }

    @Override
    public void dismiss() {
        // The panel is hidden before the window goes, and show makes it visible again after
        // super.show().
        rldlgview.setVisibility(View.INVISIBLE);
                super.dismiss();
                // The only place that reports visible as false, always with height 0.
                mOnHeightChangeListener.onHeightChange(false,0);
                // Resetting to 0 stops the next show's first layout, where diff is 0, from
                // counting as a keyboard close and dismissing at once.
                mLastDiff = 0;
    }

    @Override
    public void show() {
        super.show();
        rldlgview.setVisibility(View.VISIBLE);
    }


}
