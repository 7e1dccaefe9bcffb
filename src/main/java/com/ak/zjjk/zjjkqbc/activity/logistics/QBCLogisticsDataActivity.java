/*
 * Shows a shipment's carrier and tracking number from the launching intent, then fills in its
 * tracking history from a trace request. The static starter and onCreate share the extra keys
 * expressNo and expressType. Both values are read before initCreate, so that initView can display
 * them and initData can send them.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情：快递单号和物流轨迹
 */
public class QBCLogisticsDataActivity extends QBCCommonAppCompatActivity {
    QBCLogIstics_Presenter qbcLogIstics_presenter;
    TextView wl_data_no;
    TextView wl_data_gj;
    String expressNo;
    String expressType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_logistics_data);
        expressNo = getIntent().getStringExtra("expressNo");
        expressType = getIntent().getStringExtra("expressType");
        qbcLogIstics_presenter = new QBCLogIstics_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        wl_data_no = (TextView) findViewById(R.id.wl_data_no);
        wl_data_gj = (TextView) findViewById(R.id.wl_data_gj);
        // Both values are concatenated directly, so a missing extra shows up as the text null.
        wl_data_no.setText(expressType + "  " + expressNo);
    }

    @Override
    protected void initData() {
        qbcLogIstics_presenter.trace(expressNo, expressType, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The response must be a JSON array; anything else makes this callback throw
                // JSONException.
                JSONArray jsonArray = new JSONArray(o.toString());
                StringBuilder gj = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each event becomes its time on one line and its description on the next,
                    // followed by a blank line. optString yields "" for a missing key. For
                    // example, two events give time1, context1, a blank line, then time2, context2
                    // and a trailing blank line.
                    gj.append(jsonObject.optString("time")).append("\n").append(jsonObject.optString("context")).append("\n\n");
                }
                // An empty array leaves the builder empty, so the no-information text is shown;
                // otherwise trim drops the final blank lines.
                wl_data_gj.setText(gj.length() == 0 ? "暂无物流信息" : gj.toString().trim());
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Unlike the other starters, the two strings come before the context and class in the argument
     * list.
     */
    public static void toActivityQBCLogisticsDataActivity(String expressNo, String expressType, @NonNull Context context, @NonNull Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("expressNo", expressNo);
        intent.putExtra("expressType", expressType);
        context.startActivity(intent);
    }
}
