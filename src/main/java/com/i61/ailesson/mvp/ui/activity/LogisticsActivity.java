/*
 * Shows tracking details for one shipment. initData reads the express id from the intent and asks
 * the presenter for it. onCreateAdapters stacks three vlayout adapters: a header with carrier
 * name, tracking number and a copy button, a fixed section title row, and a timeline of tracking
 * entries. The header and timeline both read the shared expressResponse field and report zero rows
 * until it is set, so at first only the title row shows. getExpressSuccess stores the response and
 * notifies both adapters to redraw.
 */
package com.i61.ailesson.mvp.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braririo.log.LogUtil;
import com.braririo.util.CheckUtil;
import com.braririo.util.ContextHolder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.i61.ailesson.R;
import com.i61.ailesson.mvp.base.BaseListActivity;
import com.i61.ailesson.mvp.contract.LogisticsContract;
import com.i61.ailesson.mvp.presenter.LogisticsPresenter;
import com.i61.aiutil.entity.beans.ExpressContent;
import com.i61.aiutil.entity.net.response.ExpressResponse;
import com.i61.base.base.ActivityManager;
import com.i61.base.base.BaseActivity;
import com.i61.base.ui.vlayout.adapter.BaseAdapter;
import com.i61.base.util.UiUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/LogisticsActivity")
public class LogisticsActivity extends BaseListActivity<LogisticsPresenter> implements LogisticsContract.View {

    /**
     * Intent extra key used by jump2LogisticsActivity and read back in initData.
     */
    public static final String EXPRESS_ID = "userExpressId";

    /**
     * express 实体
     */
    public ExpressResponse expressResponse;

    /**
     * Kept as fields so getExpressSuccess can notify them; both are assigned in onCreateAdapters.
     */
    public BaseAdapter expressContentAdapter;
    public BaseAdapter timelineAdapter;

    /**
     * 0 if the extra was missing; passed unchanged to the presenter.
     */
    public long expressId;

    public static final void jump2LogisticsActivity(long expressId) {
        // The intent is built with ContextHolder's context and then started through
        // ActivityManager.
        Intent intent = new Intent(ContextHolder.getContext(), LogisticsActivity.class);
        intent.putExtra(EXPRESS_ID, expressId);
        LogUtil.log("LogisticsActivity", "jump2LogisticsActivity.expressId:" + expressId);
        ActivityManager.getInstance().startActivity(intent);
    }

    @Override
    public void initData() {
        expressId = getIntent().getLongExtra(EXPRESS_ID, 0);
        presenter = new LogisticsPresenter(this);
        // The request is sent right away; its result arrives in getExpressSuccess.
        presenter.getExpress(expressId);
    }


    @Override
    public void getExpressSuccess(ExpressResponse expressResponse) {

        // Must be assigned before notifying, because both adapters' item counts and bind methods
        // read this field.
        this.expressResponse = expressResponse;

        //物流类型
        expressContentAdapter.notifyDataSetChanged();
         //物流详情
        timelineAdapter.notifyDataSetChanged();

    }

    @Override
    public void initTitle(BaseActivity<LogisticsPresenter>.TitleBuilder titleBuilder) {
        // The title bar is shown first so the colour and builder settings apply to a visible bar.
        showTitle();

        titleBar.setBackgroundColor(Color.WHITE);

        titleBuilder.centerText(getString(R.string.logistics_title))
                .leftDrawable(R.drawable.icon_close_login)
                .leftClickListener(v -> {
                    // The close icon on the left finishes the screen.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    @Override
    public void initView() {
        super.initView();

        listView.setBackgroundColor(getResources().getColor(R.color.color_F7F7F7));

    }

    @Override
    public List<DelegateAdapter.Adapter> onCreateAdapters() {
        // Adapters are added in display order: header, section title, timeline.
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();


        expressContentAdapter = new BaseAdapter(LogisticsActivity.this, new LinearLayoutHelper()) {
            @Override
            public void viewBindData(VH holder, int position) {

                View itemView = holder.itemView;

                TextView expressCompanyName = itemView.findViewById(R.id.express_company_name);
                TextView expressContentNumber = itemView.findViewById(R.id.express_content_number);
                TextView expressContentCopy = itemView.findViewById(R.id.express_content_copy);

                // Binding only happens when getItemCount returns 1, which requires expressResponse
                // to be non-null.
                expressCompanyName.setText(expressResponse.getExpressCompany());
                expressContentNumber.setText(expressResponse.getExpressNumber());
                // The listener reads expressResponse when clicked, so it copies the number held at
                // that moment.
                expressContentCopy.setOnClickListener(v -> {
                    //复制快递号到剪切板
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                    // The clip label comes from a string resource; the clip text is the tracking
                    // number.
                    ClipData mClipData = ClipData.newPlainText(getString(R.string.logistics_number), expressResponse.getExpressNumber());
                    cmb.setPrimaryClip(mClipData);
                    showMessage(getString(R.string.logistics_copy_success));
                    // Records the copy action with a page name and an action name.
                    trackAppClickSimple(itemView,"物流详情","复制运单号码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            }

            @Override
            public int getItemId() {
                return R.layout.item_express_content;
            }

            @Override
            public int getItemCount() {
                // At most one header row, and none until data has arrived.
                return expressResponse != null ? 1 : 0;
            }
        };


        adapters.add(expressContentAdapter);

        adapters.add(new BaseAdapter(LogisticsActivity.this, new LinearLayoutHelper()) {

            @Override
            public void viewBindData(VH holder, int position) {
                View view = holder.itemView;

                // One 15dp value, converted to pixels, serves as both top margin and horizontal
                // padding.
                int dimensionPixelSize = UiUtils.dp2px(15.0F);

                view.setBackgroundColor(Color.WHITE);

                // The cast relies on vlayout supplying InflateLayoutParams for inflated item
                // views.
                VirtualLayoutManager.InflateLayoutParams layoutParams =
                        (VirtualLayoutManager.InflateLayoutParams) view.getLayoutParams();
                layoutParams.topMargin = dimensionPixelSize;
                view.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
                view.setLayoutParams(layoutParams);

                TextView tvContent = view.findViewById(R.id.tv_content);
                tvContent.setText(R.string.logistics_detail);
                tvContent.setTextColor(0xFF4D4D4D);
                tvContent.setGravity(Gravity.CENTER_VERTICAL);

            }

            @Override
            public int getItemCount() {
                // Always one row, so the section title shows even before any data arrives.
                return 1;
            }

            @Override
            public int getItemId() {
                return R.layout.item_text;
            }
        });


        timelineAdapter  = createTimelineAdapter();


        adapters.add(timelineAdapter);


        return adapters;
    }


    /***
     * 物流详情
     */
    public BaseAdapter createTimelineAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter(this, new LinearLayoutHelper()) {
            @Override
            public int getItemId() {
                return R.layout.item_express;
            }

            @Override
            public int getItemCount() {

                int itemCount = 0;
                if (expressResponse == null) {
                    return itemCount;
                }

                List<ExpressContent> timelineList = expressResponse.getContents();

                // Zero rows for a list that fails the validity check; a list of 4 entries gives 4
                // rows.
                itemCount = CheckUtil.checkListIsValid(timelineList) ?  timelineList.size() : 0;
                return itemCount;
            }

            @Override
            public void viewBindData(VH holder, int position) {

                View view = holder.itemView;

                ImageView imageView = view.findViewById(R.id.express_img);
                View line = view.findViewById(R.id.dash_line);
                TextView tvContext = view.findViewById(R.id.express_context);
                TextView tvTime = view.findViewById(R.id.express_time);

                // A single entry only gets the default icon and none of the status colouring.
                if(expressResponse.getContents().size() == 1){
                    imageView.setImageResource(R.drawable.icon_deliver_default);
                }else {
                    // Example with 3 entries and status 3: row 0 gets the orange icon and coloured
                    // text, row 1 the grey up icon, row 2 the default icon with its dash line
                    // hidden.
                    if (position == 0 && expressResponse.getExpressStatus() != null && expressResponse.getExpressStatus() ==3 ) {
                        //第一个 并且已签收
                        imageView.setImageResource(R.drawable.icon_get_orange);
                        tvContext.setTextColor(getResources().getColor(R.color.color_FF4D00));
                        tvTime.setTextColor(getResources().getColor(R.color.color_FF4D00));
                    } else if (position == expressResponse.getContents().size() - 1) {
                        //最后一个 遮住虚线
                        imageView.setImageResource(R.drawable.icon_deliver_default);
                        // The last row hides its dash line because no later entry follows it.
                        line.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setImageResource(R.drawable.icon_up_gray);
                    }
                }

                // Text is bound on every row, whichever icon branch ran.
                ExpressContent content = expressResponse.getContents().get(position);
                tvContext.setText(content.getContext());
                tvTime.setText(content.getFtime());

            }
        };
        return baseAdapter;
    }
}
