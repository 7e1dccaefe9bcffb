/*
 * Hosts the self-pickup order fragment with the logistics test's helper and waits until its
 * adapter holds the single order from the server. The test then checks the order number, that the
 * yddy_smfy view is hidden on that row, and that clicking the expand control shows the order's
 * drug.
 */
package com.ak.zjjk.zjjkqbc.activity.yddy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;

import org.junit.Test;

import static com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragmentTest.host;
import static com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class QBCYaoDianOrderZiQvFragmentTest extends AppTestBase {

    @Test
    public void listsTheSelfPickupOrdersWithTheirDrugs() {
        loginAs("d1001");
        QBCYaoDianOrderZiQvFragment fragment = host(new QBCYaoDianOrderZiQvFragment(), "qbcYaoDianOrderZiQv", "124");
        RecyclerView list = fragment.getView().findViewById(R.id.qbc_wl_RecyclerView);
        // The wait is on adapter data rather than on views, because the order arrives
        // asynchronously.
        waitUntil("self-pickup orders", () -> fragment.qbcYlogisticsAdapter.getData().size() == 1);
        View order = row(list, 0);
        assertNotNull(findText(order, "订单号：DD20240501003"));
        assertEquals(View.GONE, order.findViewById(R.id.yddy_smfy).getVisibility());
        // After the click, the row is looked up again rather than reusing order.
        order.findViewById(R.id.qbc_yaodian_xx).performClick();
        assertNotNull(findText(row(list, 0), "板蓝根颗粒"));
    }
}
