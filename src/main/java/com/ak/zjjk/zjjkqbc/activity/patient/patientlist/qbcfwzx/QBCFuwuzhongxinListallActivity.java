/*
 * Shows the user's own patients and the patients of each service group in two lists, with a name
 * search, and by the "type" extra either only displays them, returns one tapped patient, or lets
 * several be ticked and sent. Loading is chained: pmscanlist fetches the own patients into
 * allpatientlist, then calls getqbcdata on success or failure, which fetches the groups into
 * allqbclist and renders both through setqbcpatient_search(""). That method builds filtered lists
 * from the two full lists, applies the "selList" preselection on its first run only, and clears
 * all ticks on later runs. Every tick change ends in setbottomView, which recomputes the
 * select-all icons and the count. getallseldata turns the ticked, de-duplicated patients into
 * either an activity result or an addmass request.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCPatientFragmentAdapter;
import com.ak.zjjk.zjjkqbc.activity.main.QBCPatient_Presenter;
import com.ak.zjjk.zjjkqbc.activity.main.QBCpmscanlistBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCUserservicelistBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJDataBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTintUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * The overrides init, initView, initData and initListener belong to QBCCommonAppCompatActivity and
 * are reached through initCreate in onCreate.
 */
public class QBCFuwuzhongxinListallActivity extends QBCCommonAppCompatActivity {

    RecyclerView qbc_RecyclerView;
    RecyclerView qbc_RecyclerView_huanzhe;
    SmartRefreshLayout qbc_SmartRefreshLayout;


    AutoLinearLayout xuanzely, wodehuanzhely, quanbingchengly;
    ImageView quanxuaniv, wodehuanzhe_sel_iv, quanbingcheng_sel_iv;


    QBCfuwuzhongxin_Presenter mQBCfuwuzhongxin_Presenter;
    QBCFuwuzhongxinAdapter mQBCFuwuzhongxinAdapter;

    QBCPatientFragmentAdapter mQBCPatientListAdapter;


    AutoLinearLayout bottom_ly;
    TextView fasongtv;

    TextView num;

    QBCPatient_Presenter mQBCPatient_Presenter;

    /**
     * Mode from the "type" extra, "0" when absent: "0" only shows the lists, "2" returns one
     * tapped patient through an event and closes, and any other value turns on ticking, the
     * section select-all icons and the bottom bar with count and send button.
     */
    String type = "0";


    /**
     * Full, unfiltered results of the two requests; searches always filter from these and never
     * replace them, so a later search can widen the result again.
     */
    List<QBCUserservicelistBean> allqbclist = new ArrayList<>();
    List<QBCPatientInfo> allpatientlist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views in this layout, so it is set before initCreate.
        setContentView(R.layout.qbc_activity_fuwuzhongxinall_list);
        initCreate();
    }

    @Override
    protected void init() {
        // Read first because initView and initData branch on type and hand it to both adapters.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");

        }
        // selList is a JSON array of already chosen patients; only their patientUid is used, to
        // pre-tick matching rows on the first render.
        if (getIntent().hasExtra("selList")) {
            String datajson = getIntent().getStringExtra("selList");
            QBCPatientInfolist = GsonUtils.getGson().fromJson(datajson,
                    new TypeToken<List<QBCPatientInfo>>() {
                    }.getType());
        }
        mQBCfuwuzhongxin_Presenter = new QBCfuwuzhongxin_Presenter(this);
        mQBCPatient_Presenter = new QBCPatient_Presenter(this);
    }

    @Override
    protected void initView() {
        wodehuanzhely = findViewById(R.id.wodehuanzhely);
        quanbingchengly = findViewById(R.id.quanbingchengly);
        // Both section headers stay hidden until setqbcpatient_search finds entries for them.
        wodehuanzhely.setVisibility(View.GONE);
        quanbingchengly.setVisibility(View.GONE);

        fasongtv = findViewById(R.id.fasongtv);
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);

        xuanzely = findViewById(R.id.xuanzely);
        quanxuaniv = findViewById(R.id.quanxuaniv);
        wodehuanzhe_sel_iv = findViewById(R.id.wodehuanzhe_sel_iv);
        quanbingcheng_sel_iv = findViewById(R.id.quanbingcheng_sel_iv);

        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView_huanzhe = findViewById(R.id.qbc_RecyclerView_huanzhe);
        bottom_ly = findViewById(R.id.bottom_ly);

        /*搜索*/
        serachView = findViewById(R.id.search_view);
        setSearchView(serachView);
        num = findViewById(R.id.num);

        qbc_RecyclerView.setNestedScrollingEnabled(false);
        qbc_RecyclerView_huanzhe.setNestedScrollingEnabled(false);
        // Only the multi-select modes show the bottom bar and the two section select-all icons.
        if (type.equals("0") || type.equals("2")) {
            bottom_ly.setVisibility(View.GONE);
            wodehuanzhe_sel_iv.setVisibility(View.GONE);
            quanbingcheng_sel_iv.setVisibility(View.GONE);
        } else {
            bottom_ly.setVisibility(View.VISIBLE);
            wodehuanzhe_sel_iv.setVisibility(View.VISIBLE);
            quanbingcheng_sel_iv.setVisibility(View.VISIBLE);
        }


    }


    View serachView;
    EditText serach_et;


    /**
     * The clear icon only empties the text; the lists are filtered only when the keyboard search
     * action or Enter is submitted, so clearing the text keeps the last filtered result until a
     * search is submitted again.
     */
    public void setSearchView(View mSearchView) {
        serach_et = mSearchView.findViewById(R.id.et_search);
        ImageView ivClear = mSearchView.findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serach_et.setText("");
            }
        });

        serach_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        serach_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before its key code is
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    serach_et.clearFocus();
                    hideKeyboard();
                    if (TextUtils.isEmpty(serach_et.getText().toString().trim())) {

                    }
                    // Every submitted search, an empty one included, reaches setqbcpatient_search
                    // after isfirst is already false, so it also clears all ticks.
                    setqbcpatient_search(serach_et.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Rebuilds both lists from allqbclist and allpatientlist with a case-sensitive substring match
     * on patient name; a blank string keeps everything. Example: groups G1 {Ann, Bob} and G2 {Cid}
     * searched with "Ann" give a copy of G1 holding only Ann, and G2 is dropped because nothing
     * matched.
     */
    public void setqbcpatient_search(String searchString) {
        List<QBCUserservicelistBean> curqbclist = new ArrayList<>();
        List<QBCPatientInfo> curpatientlist = new ArrayList<>();
        if (allqbclist != null && allqbclist.size() > 0) {


            // A blank search reuses the group objects themselves and skips groups with no
            // patients.
            if (StringUtils.isBlank(searchString)) {
                for (int j = 0; j < allqbclist.size(); j++) {
                    if (allqbclist.get(j).getMdatas() != null && allqbclist.get(j).getMdatas().size() > 0) {
                        curqbclist.add(allqbclist.get(j));
                    }
                }
            } else {
                for (int j = 0; j < allqbclist.size(); j++) {
                    if (allqbclist.get(j).getMdatas() != null && allqbclist.get(j).getMdatas().size() > 0) {
                        List<QBCPatientInfo> qbcPatientInfos = new ArrayList<>();
                        for (int i = 0; i < allqbclist.get(j).getMdatas().size(); i++) {
                            if (allqbclist.get(j).getMdatas().get(i).getPatientName().contains(searchString)) {
                                qbcPatientInfos.add(allqbclist.get(j).getMdatas().get(i));
                            }
                        }
                        // The group is copied by a Gson round trip so setting its mdatas to the
                        // matches leaves the group in allqbclist whole; the matched patient
                        // objects are the originals, so ticking them also changes allqbclist.
                        QBCUserservicelistBean mQBCUserservicelistBean = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(allqbclist.get(j)),
                                QBCUserservicelistBean.class);
                        mQBCUserservicelistBean.setMdatas(qbcPatientInfos);
                        if (qbcPatientInfos != null && qbcPatientInfos.size() != 0) {
                            curqbclist.add(mQBCUserservicelistBean);
                        }
                    }
                }
            }
            // Preselection runs on the first render only. A group is ticked when its tick count
            // equals its size: 3 patients with 2 of them in selList give 2 != 3, so the group
            // stays unticked while those 2 rows are ticked.
            if (allqbclist != null && QBCPatientInfolist != null && isfirst) {
                for (int n = 0; n < curqbclist.size(); n++) {
                    int checkedCount = 0;
                    List<QBCPatientInfo> mdatas = curqbclist.get(n).getMdatas();
                    if (mdatas != null) {
                        for (int k = 0; k < mdatas.size(); k++) {
                            for (int g = 0; g < QBCPatientInfolist.size(); g++) {
                                if (mdatas.get(k).getPatientUid().equals(QBCPatientInfolist.get(g).getPatientUid())) {
                                    mdatas.get(k).setCheck(true);
                                    checkedCount++;
                                }
                            }
                        }
                    }
                    if (checkedCount == mdatas.size()) {
                        curqbclist.get(n).setCheck(true);
                    } else {
                        curqbclist.get(n).setCheck(false);
                    }
                }
            }
            mQBCFuwuzhongxinAdapter.setNewData(curqbclist);
            // The header depends on the full list, so it stays visible even when the search
            // matched nobody in that section.
            quanbingchengly.setVisibility(View.VISIBLE);
        } else {
            quanbingchengly.setVisibility(View.GONE);
        }

        // Own patients are filtered the same way but kept as the original objects, without
        // grouping.
        if (allpatientlist != null && allpatientlist.size() > 0) {
            if (StringUtils.isBlank(searchString)) {
                for (int j = 0; j < allpatientlist.size(); j++) {
                    curpatientlist.add(allpatientlist.get(j));
                }
            } else {
                for (int j = 0; j < allpatientlist.size(); j++) {
                    if (allpatientlist.get(j).getPatientName().contains(searchString)) {
                        curpatientlist.add(allpatientlist.get(j));
                    }
                }
            }
            if (allpatientlist != null && QBCPatientInfolist != null && isfirst) {
                for (int j = 0; j < curpatientlist.size(); j++) {
                    for (int i = 0; i < QBCPatientInfolist.size(); i++) {
                        if (curpatientlist.get(j).getPatientUid().equals(QBCPatientInfolist.get(i).getPatientUid())) {
                            curpatientlist.get(j).setCheck(true);
                        }
                    }
                }
            }
            mQBCPatientListAdapter.setNewData(curpatientlist);
            wodehuanzhely.setVisibility(View.VISIBLE);
        } else {
            wodehuanzhely.setVisibility(View.GONE);
        }
        // After the first render each search unticks every row and group and resets allclick, so
        // ticks made before searching are not carried into the new result.
        if (!isfirst) {
            allclick = false;
            if (mQBCPatientListAdapter != null && mQBCPatientListAdapter.getData() != null) {
                for (int i = 0; i < mQBCPatientListAdapter.getData().size(); i++) {
                    mQBCPatientListAdapter.getData().get(i).check = allclick;
                }
            }
            mQBCPatientListAdapter.notifyDataSetChanged();
            if (mQBCFuwuzhongxinAdapter != null && mQBCFuwuzhongxinAdapter.getData() != null) {
                for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().size(); i++) {
                    mQBCFuwuzhongxinAdapter.getData().get(i).check = allclick;
                    for (int j = 0; j < mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().size(); j++) {
                        mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().get(j).setCheck(allclick);
                    }
                }
            }
            mQBCFuwuzhongxinAdapter.notifyDataSetChanged();

        }
        // Cleared only after both sections are built, so the preselection applies to exactly one
        // render.
        isfirst = false;
        setbottomView();
    }


    @Override
    protected void initData() {
        // Adapters start empty and are filled by setqbcpatient_search; they must exist before
        // initListener registers on them and before any request callback calls setNewData.
        mQBCFuwuzhongxinAdapter = new QBCFuwuzhongxinAdapter(null);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView.setAdapter(mQBCFuwuzhongxinAdapter);
        mQBCFuwuzhongxinAdapter.setType(type);
        mQBCPatientListAdapter = new QBCPatientFragmentAdapter(null);
        qbc_RecyclerView_huanzhe.setLayoutManager(new LinearLayoutManager(this));
        qbc_RecyclerView_huanzhe.setAdapter(mQBCPatientListAdapter);
        mQBCPatientListAdapter.setType(type);
        // The dialog stays up across both requests and is dismissed in getqbcdata's callbacks,
        // since pmscanlist's callbacks do not dismiss it.
        showProgressDialog();
        pmscanlist();

    }


    /**
     * True until the first setqbcpatient_search finishes; it gates the selList preselection and
     * the tick reset.
     */
    boolean isfirst = true;

    /**
     * Empty when the selList extra is absent, which leaves the preselection loops with nothing to
     * match.
     */
    List<QBCPatientInfo> QBCPatientInfolist = new ArrayList<>();

    /**
     * Second step of the chain started by pmscanlist, so allpatientlist is already filled, or
     * still empty, when it renders.
     */
    public void getqbcdata() {


        mQBCfuwuzhongxin_Presenter.userservicelist(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {
                // An error still closes the refresh and progress UI, so the loading chain always
                // ends here.
                qbc_SmartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                // The own patients already loaded are still shown, without the groups.
                setqbcpatient_search("");
            }


            @Override
            public void showNetResult(Object result) throws JSONException {
                dismissProgressDialog();
                qbc_SmartRefreshLayout.finishRefresh();
                String datajson = result.toString();
                allqbclist = GsonUtils.getGson().fromJson(datajson,
                        new TypeToken<List<QBCUserservicelistBean>>() {
                        }.getType());
                // Group entries with a blank uid are dropped, and the rest become each group's
                // mdatas, which all later code reads instead of patientList.
                for (int i = 0; i < allqbclist.size(); i++) {
                    List<QBCUserservicelistBean.PatientListBean> patientList = allqbclist.get(i).patientList;
                    List<QBCUserservicelistBean.PatientListBean> newpatientList = new ArrayList<>();
                    for (int j = 0; j < patientList.size(); j++) {
                        if (!StringUtils.isBlank(patientList.get(j).getUid())) {
                            newpatientList.add(patientList.get(j));
                        }
                    }
                    allqbclist.get(i).setMdatas(QBCUserUtil.getQBCPatientInfoqbcs(newpatientList));
                }
                setqbcpatient_search("");
            }


        });


    }


    /**
     * Uses the base class's pageIndex and ALL_PAGE_SIZE, and calls getqbcdata after success and
     * after error, so the groups always load after this request.
     */
    public void pmscanlist() {
        mQBCPatient_Presenter.pmscanlist(pageIndex, ALL_PAGE_SIZE, new SubscriberNetWork<Object>() {

            @Override
            public void showNetResult(Object result) throws JSONException {
                qbc_SmartRefreshLayout.finishRefresh();
                String datajson = result.toString();
                QBCpmscanlistBean mQBCpmscanlistBean = GsonUtils.getGson().fromJson(datajson,
                        QBCpmscanlistBean.class);
                List<QBCpmscanlistBean.ListBean> listBeans = mQBCpmscanlistBean.getList();
                List<QBCpmscanlistBean.ListBean> newpatientList = new ArrayList<>();
                // Rows with a blank patientUid are skipped because preselection and de-duplication
                // both match on patientUid.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (!StringUtils.isBlank(listBeans.get(i).getPatientUid())) {
                        newpatientList.add(listBeans.get(i));
                    }
                }
                // Assigned only on success; after an error allpatientlist keeps its previous
                // content.
                allpatientlist = QBCUserUtil.getQBCPatientInfo(newpatientList);
                getqbcdata();
            }

            @Override
            public void showErrorInfo(String errorInfo) {
                getqbcdata();
                qbc_SmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initListener() {
        fasongtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getallseldata();
            }
        });

        // Refresh is disabled just below, so pulling does not fire this; when fired, the groups
        // are requested twice, once here and once from pmscanlist's callback.
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getqbcdata();
                pmscanlist();
            }
        });


        qbc_SmartRefreshLayout.setEnableRefresh(false);
        qbc_SmartRefreshLayout.setEnableLoadMore(false);


        // Applies the flipped allclick to every row and group in both lists; setbottomView then
        // recomputes allclick from the rows, so with both lists empty it ends up true whatever was
        // flipped.
        xuanzely.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allclick = !allclick;

                if (mQBCPatientListAdapter != null && mQBCPatientListAdapter.getData() != null) {
                    for (int i = 0; i < mQBCPatientListAdapter.getData().size(); i++) {
                        mQBCPatientListAdapter.getData().get(i).check = allclick;
                    }

                }
                mQBCPatientListAdapter.notifyDataSetChanged();


                if (mQBCFuwuzhongxinAdapter != null && mQBCFuwuzhongxinAdapter.getData() != null) {
                    for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().size(); i++) {
                        mQBCFuwuzhongxinAdapter.getData().get(i).check = allclick;
                        for (int j = 0; j < mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().size(); j++) {
                            mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().get(j).setCheck(allclick);
                        }
                    }
                }
                mQBCFuwuzhongxinAdapter.notifyDataSetChanged();
                setbottomView();
            }
        });


        // Affects the own-patient section only; setbottomView then derives allclick from both
        // sections.
        wodehuanzhe_sel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allclick_hz = !allclick_hz;
                if (mQBCPatientListAdapter != null && mQBCPatientListAdapter.getData() != null) {
                    for (int i = 0; i < mQBCPatientListAdapter.getData().size(); i++) {
                        mQBCPatientListAdapter.getData().get(i).check = allclick_hz;
                    }
                }
                mQBCPatientListAdapter.notifyDataSetChanged();
                setbottomView();
            }
        });

        // Ticks or unticks every group and all patients inside them, leaving own patients as they
        // are.
        quanbingcheng_sel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allclick_qbc = !allclick_qbc;
                if (mQBCFuwuzhongxinAdapter != null && mQBCFuwuzhongxinAdapter.getData() != null) {
                    for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().size(); i++) {
                        mQBCFuwuzhongxinAdapter.getData().get(i).check = allclick_qbc;
                        for (int j = 0; j < mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().size(); j++) {

                            mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().get(j).setCheck(allclick_qbc);
                        }
                    }
                }
                mQBCFuwuzhongxinAdapter.notifyDataSetChanged();
                setbottomView();
            }
        });

        // Tapping a group's sel_iv toggles the group and copies its new state to all its patients;
        // only that row is redrawn.
        mQBCFuwuzhongxinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.sel_iv) {
                    mQBCFuwuzhongxinAdapter.getData().get(position).setCheck(!mQBCFuwuzhongxinAdapter.getData().get(position).isCheck());
                    for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().get(position).getMdatas().size(); i++) {
                        mQBCFuwuzhongxinAdapter.getData().get(position).getMdatas().get(i).setCheck(mQBCFuwuzhongxinAdapter.getData().get(position).isCheck());
                    }

                    mQBCFuwuzhongxinAdapter.notifyItemChanged(position);
                    setbottomView();
                }
            }
        });

        // postion indexes the patient inside the group at partentpostion. In mode "2" that patient
        // is posted as JSON in Sel_Huanzhe and the screen closes; otherwise it is toggled and the
        // group's tick recomputed, so ticking the last unticked of 3 patients gives 3 == 3 and
        // ticks the group.
        mQBCFuwuzhongxinAdapter.setOnTwoSelClickListener(new QBCFuwuzhongxinAdapter.OnTwoSelClickListener() {
            @Override
            public void OnTwoSelClickListener(int postion, int partentpostion, View view) {
                if (type.equals("0")) {

                } else {
                    if (type.equals("2")) {
                        EventBus.getDefault().post(new QBCEvent.Sel_Huanzhe(GsonUtils.getGson().toJson(mQBCFuwuzhongxinAdapter.getData().get(partentpostion).getMdatas().get(postion))));
                        finish();
                    } else {

                        mQBCFuwuzhongxinAdapter.getData().get(partentpostion).getMdatas().get(postion).setCheck(
                                !mQBCFuwuzhongxinAdapter.getData().get(partentpostion).getMdatas().get(postion).isCheck());
                        int checkedCount = 0;
                        for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().get(partentpostion).getMdatas().size(); i++) {
                            if (mQBCFuwuzhongxinAdapter.getData().get(partentpostion).getMdatas().get(i).isCheck()) {
                                checkedCount++;
                            }
                        }
                        if (checkedCount == mQBCFuwuzhongxinAdapter.getData().get(partentpostion).getMdatas().size()) {
                            mQBCFuwuzhongxinAdapter.getData().get(partentpostion).setCheck(true);
                        } else {
                            mQBCFuwuzhongxinAdapter.getData().get(partentpostion).setCheck(false);
                        }
                        mQBCFuwuzhongxinAdapter.notifyItemChanged(partentpostion);
                        setbottomView();
                    }
                }
            }
        });
        // Own-patient rows follow the same modes: nothing for "0", return one patient through
        // Sel_Huanzhe for "2", otherwise toggle the row.
        mQBCPatientListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type.equals("0")) {

                } else {
                    if (type.equals("2")) {
                        EventBus.getDefault().post(new QBCEvent.Sel_Huanzhe(GsonUtils.getGson().toJson(mQBCPatientListAdapter.getData().get(position))));
                        finish();
                    } else {
                        mQBCPatientListAdapter.getData().get(position).check = !mQBCPatientListAdapter.getData().get(position).check;
                        mQBCPatientListAdapter.notifyItemChanged(position);
                        setbottomView();
                    }
                }
            }
        });
    }


    /**
     * Tick state of the group section, the own-patient section and both together; setbottomView
     * overwrites them from the rows after each change, so the select-all handlers flip whatever it
     * last computed.
     */
    boolean allclick_qbc = false;
    boolean allclick_hz = false;
    boolean allclick = false;


    /**
     * A section's flag is set only when all its rows are ticked, and an empty section gives 0 == 0
     * and counts as fully ticked. num shows the sum without de-duplication: a patient ticked in a
     * group and in own patients adds 2 here but is sent once by getallseldata.
     */
    public void setbottomView() {
        int allcount = 0;
        if (mQBCFuwuzhongxinAdapter != null && mQBCFuwuzhongxinAdapter.getData() != null) {
            int allsize = 0;
            int count = 0;
            for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().size(); i++) {
                for (int j = 0; j < mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().size(); j++) {
                    if (mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().get(j).isCheck()) {
                        count = count + 1;
                    }
                }
                allsize = allsize + mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().size();
            }
            if (count == allsize) {
                allclick_qbc = true;
            } else {
                allclick_qbc = false;
            }
            allcount = allcount + count;
            setquanxuaniv_quanbing();
        }
        if (mQBCPatientListAdapter != null && mQBCPatientListAdapter.getData() != null) {
            int allsize = mQBCPatientListAdapter.getData().size();
            int count = 0;
            for (int i = 0; i < mQBCPatientListAdapter.getData().size(); i++) {
                if (mQBCPatientListAdapter.getData().get(i).check) {
                    count = count + 1;
                }
            }
            if (count == allsize) {
                allclick_hz = true;
            } else {
                allclick_hz = false;
            }
            allcount = allcount + count;
            setquanxuaniv_huanzhe();
        }
        if (allclick_qbc && allclick_hz) {
            allclick = true;
        } else {
            allclick = false;
        }
        setquanxuaniv();
        num.setText(allcount + "");
    }


    /**
     * Collects ticked patients from the groups first, then own patients, and keeps the first entry
     * per patientUid. Example: patient A ticked in two groups and in own patients gives malllist
     * [A, A, A] and mlist [A].
     */
    public void getallseldata() {
        List<QBCPatientInfo> malllist = new ArrayList<>();
        List<QBCPatientInfo> mlist = new ArrayList<>();

        if (mQBCFuwuzhongxinAdapter != null && mQBCFuwuzhongxinAdapter.getData() != null) {
            for (int i = 0; i < mQBCFuwuzhongxinAdapter.getData().size(); i++) {
                for (int j = 0; j < mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().size(); j++) {
                    if (mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().get(j).isCheck()) {
                        malllist.add(mQBCFuwuzhongxinAdapter.getData().get(i).getMdatas().get(j));
                    }
                }
            }
        }
        if (mQBCPatientListAdapter != null && mQBCPatientListAdapter.getData() != null) {
            for (int i = 0; i < mQBCPatientListAdapter.getData().size(); i++) {
                if (mQBCPatientListAdapter.getData().get(i).check) {
                    malllist.add(mQBCPatientListAdapter.getData().get(i));
                }
            }
        }
        for (int i = 0; i < malllist.size(); i++) {
            if (mlist == null || mlist.size() == 0) {
                mlist.add(malllist.get(i));
            } else {
                boolean ishas = false;
                for (int j = 0; j < mlist.size(); j++) {
                    if (mlist.get(j).getPatientUid().equals(malllist.get(i).getPatientUid())) {
                        ishas = true;
                    }
                }
                if (!ishas) {
                    mlist.add(malllist.get(i));
                }
            }

        }
        // With nothing selected a centered toast is shown and the screen stays open.
        if (mlist == null || mlist.size() == 0) {
            ToastCenterUtils.toastCentershow("请选择患者");
        } else {
            // With ForResult set, the selection goes back as a JSON array under "Data" on the
            // launching intent and nothing is sent.
            if (getIntent().hasExtra("ForResult") && "ForResult".equals(getIntent().getStringExtra("ForResult"))) {
                String stringlist = GsonUtils.getGson().toJson(mlist);
                Intent intent = getIntent();
                intent.putExtra("Data", stringlist);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise "Data" must hold a questionnaire ListBean; its title and id become the
                // message content and eduId, and the sender name and uid come from the stored user
                // info.
                QBCWJDataBean.ListBean qbcwjDataBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("Data"), QBCWJDataBean.ListBean.class);
                QBCAddMassBody qbcAddMassBody = new QBCAddMassBody();
                qbcAddMassBody.content = qbcwjDataBean.getQuestionnaireTitle();
                qbcAddMassBody.eduId = qbcwjDataBean.getId();
                qbcAddMassBody.doctorName = QBCUserInfoBean.getQBCUserInfoBean(this).getRealName();
                qbcAddMassBody.messageType = QBCFuwuzhongxinListallActivity.this.getIntent().getStringExtra("messageType");
                qbcAddMassBody.sendUid = QBCUserInfoBean.getQBCUserInfoBean(this).getUid();

                // One receiver per selected patient, carrying its name, uid and archive id.
                List<QBCAddMassBody.bean> list = new ArrayList<>();
                for (int i = 0; i < mlist.size(); i++) {
                    QBCAddMassBody.bean bean = new QBCAddMassBody.bean();
                    bean.receiverName = mlist.get(i).getPatientName();
                    bean.receiverUid = mlist.get(i).getPatientUid();
                    bean.archiveId = mlist.get(i).getPatientArchiveId();
                    list.add(bean);
                }
                qbcAddMassBody.receivers = list;
                showProgressDialog();
                mQBCfuwuzhongxin_Presenter.addmass(qbcAddMassBody, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String errorInfo) {
                        ToastCenterUtils.toastCentershow(errorInfo);
                        dismissProgressDialog();
                    }

                    @Override
                    public void showNetResult(Object result) throws JSONException {
                        ToastCenterUtils.toastCentershow("已发送");
                        dismissProgressDialog();
                        finish();
                        // finish() only schedules closing, so the matching event is still posted:
                        // UpdateXuanJiao for messageType "1", UpdateWenJuan for "2", none for
                        // other values.
                        if ("1".equals(QBCFuwuzhongxinListallActivity.this.getIntent().getStringExtra("messageType"))) {
                            EventBus.getDefault().post(new QBCEvent.UpdateXuanJiao("", "1"));
                        } else if ("2".equals(QBCFuwuzhongxinListallActivity.this.getIntent().getStringExtra("messageType"))) {
                            EventBus.getDefault().post(new QBCEvent.UpdateWenJuan("", "2"));
                        }

                    }
                });
            }

        }

    }


    /**
     * Resets to the off icon first and overlays the tinted check only when the flag is set, so the
     * icon follows the last setbottomView result.
     */
    public void setquanxuaniv_quanbing() {
        quanbingcheng_sel_iv.setImageResource(R.mipmap.qbc_icon_cf_off);
        if (allclick_qbc) {
            quanbingcheng_sel_iv.setImageDrawable(
                    QBCTintUtil.tintDrawable(this, R.mipmap.qbc_xz_ok, R.color.qbc_main));
        }
    }


    /**
     * Same pattern for the own-patient select-all icon, driven by allclick_hz.
     */
    public void setquanxuaniv_huanzhe() {
        wodehuanzhe_sel_iv.setImageResource(R.mipmap.qbc_icon_cf_off);
        if (allclick_hz) {
            wodehuanzhe_sel_iv.setImageDrawable(
                    QBCTintUtil.tintDrawable(this, R.mipmap.qbc_xz_ok, R.color.qbc_main));
        }
    }


    /**
     * Same pattern for the global select-all icon, driven by allclick.
     */
    public void setquanxuaniv() {

        quanxuaniv.setImageResource(R.mipmap.qbc_icon_cf_off);
        if (allclick) {
            quanxuaniv.setImageDrawable(
                    QBCTintUtil.tintDrawable(this, R.mipmap.qbc_xz_ok, R.color.qbc_main));
        }

    }

    /**
     * Sets neither ForResult nor selList, so a screen started here sends the selection through
     * addmass and starts with nothing pre-ticked; listBean is the questionnaire JSON read back as
     * "Data".
     */
    public static void toActivitywithType(@NonNull Context context, String type, String listBean, String messageType) {
        Intent intent = new Intent(context, QBCFuwuzhongxinListallActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("Data", listBean);
        intent.putExtra("messageType",messageType);
        context.startActivity(intent);
    }


}
