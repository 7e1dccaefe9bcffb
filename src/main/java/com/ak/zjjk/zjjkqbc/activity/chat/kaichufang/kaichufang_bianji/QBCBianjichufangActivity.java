/*
 * Screen that edits the text of one medical-record item. It reads the item and its list position
 * from the intent and uses the item title for both the page title and the hint. On save it writes
 * the trimmed text back into the same bean and returns the bean and position to the caller.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_bianji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCTianxiebingliBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;

/**
 * 编辑病历的一项文字（标题取自该项），保存后以同一 code 返回该项和位置
 */
public class QBCBianjichufangActivity extends QBCCommonAppCompatActivity {

    /**
     * Used as the result code rather than RESULT_OK, so the caller must check for this value to
     * recognise a save.
     */
    public static int QBCBianjichufangCode = 1001;

    QBCTianxiebingliBean mdata;
    int postion;
    EditText bianji_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_bianjichufang);
        initCreate();
    }

    @Override
    protected void init() {
        // The "data" extra is required, because initData dereferences mdata without a null check.
        mdata = (QBCTianxiebingliBean) getIntent().getSerializableExtra("data");
        // Defaults to position 0 when the caller passes no position. The position is returned
        // unchanged so the caller knows which row to replace.
        postion = getIntent().getIntExtra("postion", 0);
    }

    @Override
    protected void initView() {
        bianji_et = findViewById(R.id.bianji_et);
    }

    @Override
    protected void initData() {
        ((QBCTitleView) findViewById(R.id.title_view)).getTvTitle().setText(mdata.title);
        bianji_et.setHint("请输入" + mdata.title);
        bianji_et.setText(mdata.content);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.baocun_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces is saved as an empty string.
                mdata.content = bianji_et.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("data", mdata);
                intent.putExtra("postion", postion);
                // Leaving with the back key never reaches this call, so the caller then receives
                // no data.
                setResult(QBCBianjichufangCode, intent);
                finish();
            }
        });
    }
}
