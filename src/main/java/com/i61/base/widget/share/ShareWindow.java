/*
 * Shows a share dialog pinned to the bottom of the screen, with two share targets and a cancel
 * row, and sends a tap to ShareUtil using a JSON string set beforehand. setText must be called
 * before the user taps. onClick parses that string into a BaseShareResponse, picks image or URL
 * sharing from its type, passes the whole string on, then clears it. Every click path ends by
 * recording the click with the Sensors tracking helper.
 */
package com.i61.base.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.i61.base.R;
import com.i61.base.application.BaseAppApplication;
import com.i61.base.entity.share.BaseShareResponse;
import com.i61.base.util.ShareUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareWindow extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView imvWechat,imvCircle;
    private RelativeLayout rlCancel;
    /**
     * JSON share payload read by onClick. It is set to null after a target tap that finds text
     * non-empty, so the dialog needs a new payload before it can share again.
     */
    private String text;

    public ShareWindow(Context context) {
        super(context, R.style.PopupDialog);
        mContext = context;
        View localView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null, false);
        this.setContentView(localView);
        this.setCanceledOnTouchOutside(true);
        WindowManager windowManager = ((WindowManager) BaseAppApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE));
        int windowWidth = windowManager.getDefaultDisplay().getWidth();

        this.getWindow().setWindowAnimations(R.style.popwin_anim_style);
        WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With full width and content height, the dialog is a strip along the bottom of the
        // screen.
        localLayoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(localLayoutParams);
        imvWechat = localView.findViewById(R.id.imv_wechat);
        imvCircle = localView.findViewById(R.id.imv_circle);
        rlCancel = localView.findViewById(R.id.rl_cancel);

        imvWechat.setOnClickListener(this);
        imvCircle.setOnClickListener(this);
        rlCancel.setOnClickListener(this);


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        Gson gson=new Gson();
        // Gson returns null for a null or empty string, which sends control to the early return
        // below.
        BaseShareResponse bean=gson.fromJson(text,BaseShareResponse.class);
        // On this path the dialog is not dismissed; only the click is tracked.
        if(bean==null){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if(id==R.id.imv_wechat){
            if(!TextUtils.isEmpty(text)){
                // Type 1 shares as an image and type 2 as a URL. Any other type shares nothing but
                // still clears text and dismisses.
                if(bean.getType()== 1){
                    ShareUtil.shareImage(ShareUtil.WEIXIN,text);
                }else if(bean.getType()== 2){
                    ShareUtil.shareUrl(ShareUtil.WEIXIN,text);
                }
                text=null;
            }

        }else if(id==R.id.imv_circle){
            if(!TextUtils.isEmpty(text)){
                if(bean.getType()== 1){
                    ShareUtil.shareImage(ShareUtil.FRIEND_CIRCLE,text);
                }else if(bean.getType()== 2){
                    ShareUtil.shareUrl(ShareUtil.FRIEND_CIRCLE,text);
                }
                text=null;
            }

        }
        // Reached by the cancel row and by both targets whenever the payload parsed.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public String getText() {
        return text;
    }

    public void setText(String  text) {
        this.text = text;
    }
}
