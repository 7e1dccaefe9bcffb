/*
 * Details host that adds a single QBCPrescriptionDetailsFragment and hands it the launch extras.
 * toActivityQBCPrescriptionDetailsActivity defines those extras: TYPE, ID, sourceType and
 * prescribeGroupNo.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

/**
 * 处方详情：TYPE "0" 医生查看自己的处方，"1" 审方
 */
public class QBCPrescriptionDetailsActivity extends QBCCommonAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_prescription_details);
        initCreate();
    }

    @Override
    protected void initView() {
        // A fragment is added only when the container is empty. After recreation the fragment
        // manager restores the existing one, and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            QBCPrescriptionDetailsFragment fragment = QBCPrescriptionDetailsFragment.newInstance();
            // Copies every Intent extra into the fragment's arguments, so the fragment reads the
            // same keys the launcher wrote.
            fragment.getArguments().putAll(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Writes the four keys the fragment reads. The "ID" key carries recipeId.
     */
    public static void toActivityQBCPrescriptionDetailsActivity(@NonNull Context context, @NonNull Class<?> cls, String type, String recipeId,
                                                                String sourceType, String prescribeGroupNo) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("TYPE", type);
        intent.putExtra("ID", recipeId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("prescribeGroupNo", prescribeGroupNo);
        context.startActivity(intent);
    }
}
