/*
 * Checks on the main screen, built by Robolectric for a logged-in doctor, that the message tab
 * starts selected and that clicking the patient tab selects it and clears the message tab.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QBCMainActivityTest extends AppTestBase {

    @Test
    public void tabsSwitchTheSelectedOne() {
        loginAs("d1001");
        QBCMainActivity activity = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.tab_message).isSelected());
        activity.findViewById(R.id.tab_patient).performClick();
        assertTrue(activity.findViewById(R.id.tab_patient).isSelected());
        assertFalse(activity.findViewById(R.id.tab_message).isSelected());
    }
}
