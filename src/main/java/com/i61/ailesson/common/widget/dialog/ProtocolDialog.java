/*
 * Shows a modal agreement dialog whose text has clickable links to the documents it names.
 * loadProtocol takes the protocol from system info, or parses a built-in JSON default, and then
 * wraps every occurrence of each detail title in a link that opens the in-app web view. A
 * single-item list adapter shows that text with disagree and agree buttons. Disagree exits the
 * app; agree stores a flag and notifies the listener. onCreate loads before building the adapter
 * so the text is ready when bound, and refreshProtocol reloads only once the adapter exists.
 */
package com.i61.ailesson.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braririo.util.CheckUtil;
import com.braririo.util.LocalStorage;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.ailesson.R;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.entity.bean.UserProtocol;
import com.i61.aiutil.entity.bean.UserProtocolDetail;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.util.UiUtils;
import com.i61.base.widget.CommonListDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Pattern;

public class ProtocolDialog extends CommonListDialog {
    public BaseAdapter adapter;
    public UserProtocol protocol;
    /**
     * Stays null if the first load finds empty content; setText(null) then shows an empty text
     * view.
     */
    public SpannableString contentSpan;
    public String content;
    public SelectListener listener;

    public void loadProtocol() {
        // A null protocol from system info falls back to the embedded default. That default has
        // three titled documents, each of which appears by title inside its content.
        UserProtocol systemProtocol = AIUtil.getSystemInfo().getUserProtocol();
        if (systemProtocol == null) {
            protocol = GsonUtils.fromJson("{\n" +
                    "  \"version\": 1,\n" +
                    "  \"content\": \"依据最新的法律要求，我们更新《用户协议》、《隐私政策》和《儿童隐私政策》，请您务必审慎阅读，充分理解相关的条款内容，特别是字体加粗标识的重要条款。\\n点击同意即代表您已阅读并同意《用户协议》、《隐私政策》和《儿童隐私政策》，如果您不同意协议的内容，请您停止使用我们的服务。\\n我们会尽全力保障您的个人信息安全。\",\n" +
                    "  \"userProtocolDetails\": [\n" +
                    "    {\n" +
                    "      \"title\": \"《用户协议》\",\n" +
                    "      \"url\": \"https://h5.example/protocol/user\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"title\": \"《隐私政策》\",\n" +
                    "      \"url\": \"https://h5.example/protocol/standard\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"title\": \"《儿童隐私政策》\",\n" +
                    "      \"url\": \"https://h5.example/protocol/child\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}", UserProtocol.class);
        } else {
            protocol = systemProtocol;
        }
        // On empty content the method returns early, so contentSpan keeps its earlier value: null
        // on the first load, or the previous text after a refresh.
        content = protocol.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        contentSpan = new SpannableString(content);
        List<UserProtocolDetail> details = protocol.getUserProtocolDetails();
        if (CheckUtil.checkListIsValid(details)) {
            // Each detail is handled separately, so if two titles are the same, their occurrences
            // get one span per detail.
            for (UserProtocolDetail detail : details) {
                String title = detail.getTitle();
                if (content.contains(title)) {
                    // every piece except the last one is followed by an occurrence of the title
                    String[] pieces = content.split(Pattern.quote(title), -1);
                    int titleLength = detail.getTitle().length();
                    int endPos = 0;
                    // The loop runs once per occurrence, and endPos carries the end of the
                    // previous title forward. With title length 3 on "A《X》B《X》", the spans are
                    // [1,4) and then [5,8).
                    for (int i = 0; i < pieces.length-1; i++) {
                        int start = endPos + pieces[i].length();
                        endPos = start + titleLength;
                        // The URLSpan subclass replaces the default link behaviour with the in-app
                        // web view; getURL() returns this detail's url.
                        contentSpan.setSpan(new URLSpan(detail.getUrl()) {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View widget) {
                                CommonWebViewActivity.startWebView(getContext(), getURL());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        }, start, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    public ProtocolDialog(@NonNull Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Before onCreate has built the adapter this does nothing, since onCreate's own load covers
     * that case.
     */
    public void refreshProtocol() {
        if (adapter != null) {
            loadProtocol();
            adapter.notifyDataSetChanged();
        }
    }

    public void initAdapter() {
        // The list always holds exactly one item, laid out with dialog_protocol.
        adapter = new BaseAdapter(getContext(), new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemId() {
                return R.layout.dialog_protocol;
            }

            @Override
            public void viewBindData(VH holder, int vPosition) {
                View v = holder.itemView;
                TextView contentView = v.findViewById(R.id.protocol_content);
                View noAgreeView = v.findViewById(R.id.protocol_no_agree);
                View agreeView = v.findViewById(R.id.protocol_agree);
                noAgreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Declining closes the dialog and then exits the app.
                        dismiss();
                        UiUtils.exitApp();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                agreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismiss();
                        // The agreement flag is saved before the listener runs, so code run by
                        // onAgree can already read it.
                        LocalStorage.putBooleanMP("MP_BASE_MAP",  "is_agree_protocol", true);
                        if (listener != null) {
                            listener.onAgree();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                contentView.setText(contentSpan);
                // LinkMovementMethod makes the URLSpans in contentSpan react to taps; without it
                // the links show but cannot be clicked.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        };
        addAdapter(adapter);
        setupAdapters();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initAdapter so contentSpan is filled before the item is bound.
        loadProtocol();
        initAdapter();
        // Back and outside taps can't close the dialog, so it ends only through agree or disagree.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setRootBackgroundColor(Color.TRANSPARENT);
    }

    public interface SelectListener {
        void onAgree();
    }
}
