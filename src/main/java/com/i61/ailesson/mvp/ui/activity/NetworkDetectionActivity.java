/*
 * Runs a network diagnosis against the URL in an edit field and shows its progress. The button
 * starts an HCNetworkDetection with this activity as the callback and disables itself. onUpdated
 * appends progress text and scrolls to the end, and onFailed appends the error and re-enables the
 * button. onFinish(String) shows a dialog offering to copy the report, and
 * onFinish(DetectionResult) re-enables the button. onFailed, onUpdated and
 * onFinish(DetectionResult) do nothing once the activity is finishing.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.braririo.log.LogUtil;
import com.hc.module.network_detection.DetectionResult;
import com.hc.module.network_detection.task.HCNetworkDetection;
import com.hc.module.network_detection.task.NetworkDetectionCallBack;
import com.hc.module.network_detection.utils.ClipboardUtils;
import com.i61.ailesson.R;
import com.i61.base.util.StringUtils;
import com.i61.base.widget.dialog.UniversalBasicDialog;
import com.i61.kv.KeyValueManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.Unit;

public class NetworkDetectionActivity extends AppCompatActivity implements NetworkDetectionCallBack {

    private TextView resultTextView;
    private Button traceButton;
    private EditText urlEditText;
    private ScrollView scrollView;
    private TextView tvback;
    private TextView tvTitle;



    /**
     * 显示诊断结果
     */
    private void showResultDialog(String contentText) {
        // No dialog is built once the activity is finishing, since its window is going away.
        if(isFinishing()){
            return;
        }
        UniversalBasicDialog dialog = new UniversalBasicDialog(NetworkDetectionActivity.this,
                "诊断结束", "可复制诊断信息到剪切板", "复制", "取消");

        // Only the confirm action is handled: it copies the full report and confirms with a toast.
        dialog.setOnClickCallback(() -> {
            // 确定回调
            ClipboardUtils.copyToClipboard(NetworkDetectionActivity.this, contentText);
            Toast.makeText(getApplicationContext(), "复制信息成功!", Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_detection);

        traceButton=((Button)findViewById(R.id.bt_trace));
        resultTextView=((TextView)findViewById(R.id.tv_result));
        // The title and back views take their ids from com.i61.im.R rather than this app's R.
        tvTitle=((TextView) findViewById(com.i61.im.R.id.tvw_title));
        tvback=((TextView) findViewById(com.i61.im.R.id.tvw_back));
        urlEditText=((EditText) findViewById(R.id.et_url));
        scrollView=findViewById(R.id.scrollView);
        tvTitle.setText(getResources().getString(R.string.set_network_diagnosis));

        KeyValueManager keyValueManager = KeyValueManager.INSTANCE;
        // The field is prefilled only when a config exists and its detection URL is non-empty;
        // otherwise the layout's content stays.
        if(keyValueManager.getNetworkCheckConfig()!=null&&!StringUtils.isEmpty(keyValueManager.getNetworkCheckConfig().getDetectionURL())){
            urlEditText.setText(keyValueManager.getNetworkCheckConfig().getDetectionURL());
        }
        // Read once at creation and null when there is no config; every run reuses this value.
        String downloadUrl = keyValueManager.getNetworkCheckConfig() != null
                ? keyValueManager.getNetworkCheckConfig().getDownloadURL() : null;

        // Tapping the result text gives it focus.
        resultTextView.setOnClickListener(v->{
            resultTextView.requestFocus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        traceButton.setOnClickListener(v -> {
            // Clears the previous run's output before a new run starts.
            resultTextView.setText("");
            // A new detection object is made for each tap, using the field's text at that moment.
            HCNetworkDetection traceRoute = new HCNetworkDetection(getApplication(),urlEditText.getText().toString(),downloadUrl, this);
            traceRoute.start();

            traceButton.setText("检测中");
            // Stays disabled until onFailed or onFinish(DetectionResult) re-enables it, so runs do
            // not overlap.
            traceButton.setEnabled(false);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvback.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void onFailed(Exception e) {

        if(isFinishing()){
            return;
        }
        resultTextView.append("诊断失败:" + e.getMessage());
        Toast.makeText(NetworkDetectionActivity.this, "诊断失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        traceButton.setText("开始诊断");
        traceButton.setEnabled(true);

    }

    @Override
    public void onFinish(String contentText) {

        // This overload only logs and shows the dialog; the button is reset in the DetectionResult
        // overload.
        LogUtil.log("NetworkDetectionActivity:onFinish",contentText);
        //展示诊断结果，且可复制诊断信息
        showResultDialog(contentText);

    }

    @Override
    public void onUpdated(String updated) {
        if(isFinishing()){
            return;
        }
        resultTextView.append(updated);
        // Keeps the newest output in view as text is appended.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void onFinish(@Nullable DetectionResult detectionResult) {

        if(isFinishing()){
            return;
        }
        traceButton.setText("开始诊断");
        traceButton.setEnabled(true);

    }
}
