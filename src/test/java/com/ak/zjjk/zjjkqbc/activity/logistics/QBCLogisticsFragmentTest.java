/*
 * Tests the logistics list and the screens it opens against the stub server's orders. host puts
 * the fragment in a bare FragmentActivity with a "logistics" argument; the tests use "121" for
 * orders waiting to ship and "190" for shipped ones, and a shipped order's stored orderStatus
 * becomes "190". A waiting order is expanded, then opened in QBCWuSendActivity by id. There a
 * courier is chosen, a courier number is requested and the order is shipped, after which the store
 * holds the new state and the list reloads. Other tests cover refusing to ship a shipped order,
 * retrying a failed page and a drug line with empty business data.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class QBCLogisticsFragmentTest extends AppTestBase {

    /**
     * Hosts the fragment in a plain activity, as the to-do screen does, with the argument given.
     */
    public static <F extends Fragment> F host(F fragment, String key, String value) {
        // Arguments are set before the fragment is added, since the add attaches it at once.
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the add at once, so getView is ready when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The laid-out row at the position.
     */
    public static View row(RecyclerView list, int position) {
        // A height AT_MOST 5000 lets the list grow to fit its rows, so the requested row is bound;
        // findViewHolderForAdapterPosition gives null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void waitingOrderIsShippedWithACourierOrderAndLeavesTheList() {
        loginAs("d1001");
        QBCLogisticsFragment fragment = host(new QBCLogisticsFragment(), "logistics", "121");
        RecyclerView list = fragment.getView().findViewById(R.id.qbc_wl_RecyclerView);
        // only the two waiting orders of the doctor's organisation, sent by courier
        waitUntil("waiting orders", () -> list.getAdapter().getItemCount() == 2 && fragment.qbcYlogisticsAdapter.getData().size() == 2);
        View order = row(list, 1);
        assertEquals("订单号：DD20240501001", ((TextView) order.findViewById(R.id.qbc_yaodian_ddh)).getText().toString());
        // Expands the drug details; the row is laid out and fetched again so the new views can be
        // searched.
        order.findViewById(R.id.qbc_yaodian_xx).performClick();
        order = row(list, 1);
        assertNotNull(findText(order, "阿莫西林胶囊"));
        assertNotNull(findText(order, "X 2盒"));
        assertNotNull(findText(order, "处方编号: CF20240501001"));
        order.findViewById(R.id.yddy_smfy).performClick();
        Intent intent = nextStarted(fragment.getActivity());
        // The ship button passes the order id 9001 to the send screen.
        assertEquals("9001", intent.getStringExtra("id"));

        QBCWuSendActivity send = Robolectric.buildActivity(QBCWuSendActivity.class, intent).setup().get();
        // Two courier choices and the loaded order must both be present before choosing.
        waitUntil("order and couriers", () -> send.wu_send_kd.getChildCount() == 2 && send.qbcOrderDataBean != null);
        assertTrue(send.wu_send_shr.getText().toString().contains("张三 13900000001"));
        assertNotNull(findText(row(send.wu_send_RecyclerView, 1), "复方甘草片"));
        findText(send.wu_send_kd, "顺丰速运").performClick();
        // Asks the stub server for a courier order; the number it returns starts with SF.
        send.wu_send_xd.performClick();
        EditText number = send.wu_send_no;
        waitUntil("courier number", () -> number.getText().toString().startsWith("SF"));
        // The courier order is stored under its number, with the pharmacy as sender and the
        // order's recipient as consignee.
        JsonObject courierOrder = server.store.find("express_orders", "expressNo", number.getText().toString());
        assertEquals("第一人民医院药房", courierOrder.getAsJsonObject("senderInfo").get("name").getAsString());
        assertEquals("张三", courierOrder.getAsJsonObject("consigneeInfo").get("name").getAsString());

        send.wu_send_fh.performClick();
        waitUntil("shipped", send::isFinishing);
        JsonObject stored = server.store.find("orders", "id", "9001");
        // Shipping stores status 190, the courier code and the number that was shown.
        assertEquals("190", stored.get("orderStatus").getAsString());
        assertEquals("SF", stored.get("expressDelivery").getAsString());
        assertEquals(number.getText().toString(), stored.get("expressDeliveryNo").getAsString());
        // UpdateFaHuo reloads the list without the shipped order
        waitUntil("reloaded list", () -> fragment.qbcYlogisticsAdapter.getData().size() == 1);
        assertEquals("9002", fragment.qbcYlogisticsAdapter.getData().get(0).getId());
    }

    @Test
    public void shippedOrderShowsItsTraceAndCannotBeShippedAgain() {
        loginAs("d1001");
        QBCLogisticsFragment fragment = host(new QBCLogisticsFragment(), "logistics", "190");
        RecyclerView list = fragment.getView().findViewById(R.id.qbc_wl_RecyclerView);
        waitUntil("shipped orders", () -> fragment.qbcYlogisticsAdapter.getData().size() == 1);
        // A shipped order's button reads "查看物流" and opens the trace screen.
        TextView button = row(list, 0).findViewById(R.id.yddy_smfy);
        assertEquals("查看物流", button.getText().toString());
        button.performClick();
        QBCLogisticsDataActivity trace = Robolectric.buildActivity(QBCLogisticsDataActivity.class, nextStarted(fragment.getActivity())).setup().get();
        waitUntil("trace", () -> trace.wl_data_gj.getText().length() > 0);
        assertEquals("SF  SF1000001", trace.wl_data_no.getText().toString());
        // The trace text starts with the newest event, its time and message on separate lines.
        assertTrue(trace.wl_data_gj.getText().toString().startsWith("2024-05-02 18:00:00\n快件已到达杭州转运中心"));

        // Order 9003 is already shipped, but the send screen is opened for it directly.
        Intent intent = new Intent().putExtra("id", "9003");
        QBCWuSendActivity send = Robolectric.buildActivity(QBCWuSendActivity.class, intent).setup().get();
        waitUntil("couriers", () -> send.wu_send_kd.getChildCount() == 2);
        // Shipping with no courier chosen is refused before any request is made.
        send.wu_send_fh.performClick();
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        findText(send.wu_send_kd, "中国邮政EMS").performClick();
        send.wu_send_no.setText("E123");
        send.wu_send_fh.performClick();
        waitUntil("refusal", () -> "订单不是待发货状态".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt leaves the stored courier number as it was.
        assertEquals("SF1000001", server.store.find("orders", "id", "9003").get("expressDeliveryNo").getAsString());
    }

    /**
     * A waiting order like 9001 under a new id; a business data given replaces its first drug line's.
     */
    static JsonObject order(String id, String businessData) {
        // deepCopy keeps order 9001 unchanged; the copy differs only in id, orderCode and, if
        // given, its first drug line's businessData.
        JsonObject order = server.store.find("orders", "id", "9001").deepCopy();
        order.addProperty("id", id);
        order.addProperty("orderCode", "DD" + id);
        if (businessData != null) {
            order.getAsJsonArray("detail").get(0).getAsJsonObject().addProperty("businessData", businessData);
        }
        return server.store.insert("orders", order);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        loginAs("d1001");
        // 12 new waiting orders plus 9001 and 9002 give 14; the first page holds 10.
        for (int i = 0; i < 12; i++) {
            order("99" + (10 + i), null);
        }
        QBCLogisticsFragment fragment = host(new QBCLogisticsFragment(), "logistics", "121");
        RecyclerView list = fragment.getView().findViewById(R.id.qbc_wl_RecyclerView);
        waitUntil("page 1", () -> fragment.qbcYlogisticsAdapter.getData().size() == 10);
        // Only the next GetYAOList call fails.
        failOnce("GetYAOList");
        // the first load-more fails; the next one still brings the second page
        loadMoreUntil("page 2", list, () -> fragment.qbcYlogisticsAdapter.getData().size() == 14);
    }

    @Test
    public void aDrugLineWithEmptyBusinessDataShowsWithoutItsSpec() {
        loginAs("d1001");
        // An empty string, not null, is set as the first line's business data.
        order("9901", "");
        QBCWuSendActivity send = Robolectric.buildActivity(QBCWuSendActivity.class, new Intent().putExtra("id", "9901")).setup().get();
        waitUntil("order", () -> send.qbcOrderDataBean != null);
        assertNotNull(findText(row(send.wu_send_RecyclerView, 0), "阿莫西林胶囊"));
        // The second drug line still shows its spec.
        assertNotNull(findText(row(send.wu_send_RecyclerView, 1), "规格：100片"));
    }
}
