package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCEngineasyncengineBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCcamodifyBody;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancelBody;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_onShenhe;
import com.ak.zjjk.zjjkqbc.pop.QBCCenter_ListPop;
import com.ak.zjjk.zjjkqbc.pop.QBCHeliyongyaoAdapter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class QBCCFauditFragment extends QBCCommonFragment {
    RecyclerView qbc_wz_RecyclerView;

    SmartRefreshLayout qbc_SmartRefreshLayout;
    //全选
    ImageView qbc_cfsh_qx;
    //开始时间
    TextView sj_sta;

    //结束时间
    TextView sj_end;
    //时间选择
    AutoLinearLayout qbc_cfsh_xzsj;
    AutoRelativeLayout qbc_cfsh_b;
    TextView piliangtongguotv;

    QBCCFauditAdapter qbcCFauditAdapter;
    QBCCFaudit_YSAdapter qbccFaudit_ysAdapter;

    int TYPE;
    QBCFaudit_Presenter mQBCFaudit_Presenter;

    public static QBCCFauditFragment newInstance() {
        QBCCFauditFragment fragment = new QBCCFauditFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQBCFaudit_Presenter = new QBCFaudit_Presenter(getActivity());
        View view = inflater.inflate(R.layout.qbc_fragment_cfsh, container, false);
        serachView = view.findViewById(R.id.search_view);
        setSearchView(serachView);
        qbc_wz_RecyclerView = view.findViewById(R.id.qbc_wz_RecyclerView);
        qbc_SmartRefreshLayout = view.findViewById(R.id.qbc_SmartRefreshLayout);
        qbc_cfsh_qx = view.findViewById(R.id.qbc_cfsh_qx);
        sj_sta = view.findViewById(R.id.qbc_cfsh_staTV);
        sj_end = view.findViewById(R.id.qbc_cfsh_endTV);
        qbc_cfsh_xzsj = view.findViewById(R.id.qbc_cfsh_xzsj);
        qbc_cfsh_b = view.findViewById(R.id.qbc_cfsh_b);
        piliangtongguotv = view.findViewById(R.id.piliangtongguotv);
        // The "Faudit" argument picks the mode: "0" shows the pending list with batch controls,
        // "1" shows the audited list with the date filter. newInstance sets no such key, so the
        // caller must put it in the arguments before this runs.
        if (getArguments().getString("Faudit").equals("0")) {
            qbc_cfsh_xzsj.setVisibility(View.GONE);
            qbc_cfsh_b.setVisibility(View.VISIBLE);
            TYPE = 0;
        } else if (getArguments().getString("Faudit").equals("1")) {
            qbc_cfsh_xzsj.setVisibility(View.VISIBLE);
            qbc_cfsh_b.setVisibility(View.GONE);
            TYPE = 1;
        }
        qbc_cfsh_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quanxuan = !quanxuan;
                ISquanxuan();
            }
        });//全选

        initCreate();
        return view;
    }

    View serachView;

    EditText serach_et;

    public void checkrefusemodify() {
        showProgressDialog();
        // Sends the refusal held in curQBCUpdateFauditBody. On success the posted UpdateChufang
        // event reaches this fragment's own subscriber, which reloads the list.
        mQBCFaudit_Presenter.checkrefusemodify(curQBCUpdateFauditBody, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s.toString());
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                EventBus.getDefault().post(new QBCEvent.UpdateChufang(""));

            }
        });
    }

    public void checkpassmodify() {
        caSign(null);
    }

    @Override
    protected void init() {
        // Registers for EventBus here so the UpdateChufang handler receives the reload events.
        eventBusRegister();
    }

    @Override
    protected void initView() {
        pvTimestart_sta = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A new start date is accepted only when no end date is set or the pair is not
                // reversed; a rejected pick leaves the old start text and the list unchanged.
                if (TextUtils.isEmpty(sj_end.getText().toString()) || 1 != getTimeCompareSize(DateUtils.formatDefaultymd(date), sj_end.getText().toString())) {
                    sj_sta.setText(DateUtils.formatDefaultymd(date));
                    startTimeStr = DateUtils.formatDefaultymd(date);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    pvTimestart_sta.setDate(cal);
                    pageIndex = 1;
                    getdata();
                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        Calendar cal = Calendar.getInstance();
        pvTimestart_sta.setDate(cal);
        sj_sta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTimestart_sta.show();
            }
        });


        pvTimestart_end = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Same rule for the end date: it is refused only when it falls before the shown
                // start date.
                if (TextUtils.isEmpty(sj_sta.getText().toString()) || 1 != getTimeCompareSize(sj_sta.getText().toString(), DateUtils.formatDefaultymd(date))) {
                    sj_end.setText(DateUtils.formatDefaultymd(date));
                    endTimeStr = DateUtils.formatDefaultymd(date);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    pvTimestart_end.setDate(cal);
                    pageIndex = 1;
                    getdata();
                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
        Calendar cal1 = Calendar.getInstance();
        pvTimestart_end.setDate(cal1);
        sj_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTimestart_end.show();
            }
        });

    }

    private TimePickerView pvTimestart_sta;
    private TimePickerView pvTimestart_end;

    /**
     * Status "0" asks for pending records and "1" for audited ones, following TYPE. The search
     * text, start date and end date go along as filters; empty strings mean no date limit was
     * picked.
     */
    public void getdata() {
        String patientName = serach_et.getText().toString().trim();
        String startTime = startTimeStr;
        String endTime = endTimeStr;
        String curcheckStatus = "0";
        if (TYPE == 0) {
            curcheckStatus = "0";
        } else if (TYPE == 1) {
            curcheckStatus = "1";
        }
        showProgressDialog();
        mQBCFaudit_Presenter.checkpagelist(pageIndex, PAGE_SIZE, curcheckStatus, QBCUserInfoBean.getQBCUserInfoBean(getActivity()).getUid(), patientName, startTime, endTime, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                String datajson = o.toString();
                QBCCFauditBean mQBCCFauditBean;
                try {
                    mQBCCFauditBean = GsonUtils.getGson().fromJson(datajson, QBCCFauditBean.class);
                } catch (Exception e) {
                    // On a body that fails to parse, only the first page clears the list; a failed
                    // later page keeps the rows already shown, and the next load more asks for it
                    // again.
                    if (TYPE == 0 && pageIndex == 1) {
                        qbcCFauditAdapter.setNewData(null);
                    }
                    if (TYPE == 1 && pageIndex == 1) {
                        qbccFaudit_ysAdapter.setNewData(null);
                    }
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    return;
                }

                if (TYPE == 0) {
                    if (pageIndex == 1) {
                        qbcCFauditAdapter.setNewData(mQBCCFauditBean.getList());
                    } else {
                        qbcCFauditAdapter.addData(mQBCCFauditBean.getList());
                    }
                }
                if (TYPE == 1) {
                    if (pageIndex == 1) {
                        qbccFaudit_ysAdapter.setNewData(mQBCCFauditBean.getList());
                    } else {
                        qbccFaudit_ysAdapter.addData(mQBCCFauditBean.getList());
                    }
                }
                // Number of pages is count divided by PAGE_SIZE rounded up; with count 25 and
                // PAGE_SIZE 10 that gives 3, so load more stops once pageIndex reaches 3. A count
                // of 0 gives 0 pages and also disables load more.
                int page = (int) Math.ceil(mQBCCFauditBean.getCount() * 1.0 / PAGE_SIZE);
                if (pageIndex >= page) {
                    qbc_SmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    qbc_SmartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void showErrorInfo(String o) {
                ToastCenterUtils.toastCentershow(o.toString());
                if (pageIndex > 1) {
                    pageIndex--;
                }
                dismissProgressDialog();
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    public void initData() {
        // Only the adapter for the current mode is created; code reaching the other adapter in the
        // wrong mode meets a null field.
        if (TYPE == 0) {
            qbcCFauditAdapter = new QBCCFauditAdapter(null, getContext());
            qbcCFauditAdapter.setEmptyView(noDataView);
            qbc_wz_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            qbc_wz_RecyclerView.setAdapter(qbcCFauditAdapter);
            qbcCFauditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(getContext(), QBCPrescriptionDetailsActivity.class, "1",
                            qbcCFauditAdapter.getData().get(position).getRecipeId(), "",
                            qbcCFauditAdapter.getData().get(position).getPrescribeGroupNo());
                }
            });
            qbcCFauditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.onv:
                        case R.id.qbc_cfsh_AutoRelativeLayout:
                            QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(getContext(), QBCPrescriptionDetailsActivity.class, "1",
                                    qbcCFauditAdapter.getData().get(position).getRecipeId(), "",
                                    qbcCFauditAdapter.getData().get(position).getPrescribeGroupNo());
                            break;
                        case R.id.qbc_cfsh_btg:
                            new QBCBootom_onShenhe(getActivity(), new QBCBootom_onShenhe.IQBCBootom_onTask() {
                                @Override
                                public void setOnIQBCBootom_onTask(QBCCancelBody qbcCancelBody) {
                                    // A fresh body is built per refusal so fields from an earlier
                                    // refusal do not carry over; status "8" marks it as refused.
                                    curQBCUpdateFauditBody = new QBCUpdateFauditBody();
                                    curQBCUpdateFauditBody.checkStatus = "8";
                                    curQBCUpdateFauditBody.checkRefuseCode = qbcCancelBody.cancelKey;
                                    curQBCUpdateFauditBody.checkRefuseName = qbcCancelBody.cancelRemark;
                                    curQBCUpdateFauditBody.checkRemark = qbcCancelBody.cancelqitaRemark;
                                    curQBCUpdateFauditBody.id = qbcCFauditAdapter.getData().get(position).getRecipeId();
                                    checkrefusemodify();
                                }
                            }).showPopupWindow();
                            break;
                        case R.id.qbc_cfsh_tg:
                            QBCUpdateFauditBody mQBCUpdateFauditBody = new QBCUpdateFauditBody();
                            mQBCUpdateFauditBody.checkStatus = "1";
                            mQBCUpdateFauditBody.id = qbcCFauditAdapter.getData().get(position).getRecipeId();

                            // This reuses the shared approval body and replaces its list with a
                            // single entry, so approving one row drops any batch selection built
                            // earlier.
                            curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs = new ArrayList<>();
                            curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.add(mQBCUpdateFauditBody);
                            checkpassmodify();
                            break;
                        case R.id.qbc_gzt_tx:
                            try {
                                // Toggling one row recomputes the select-all state: it is on only
                                // when every row is checked. An empty list counts as all checked.
                                qbcCFauditAdapter.getData().get(position).setCheck(!qbcCFauditAdapter.getData().get(position).isCheck());
                                qbcCFauditAdapter.notifyItemChanged(position);
                                quanxuan = false;
                                int checkedCount = 0;
                                for (int i = 0; i < qbcCFauditAdapter.getData().size(); i++) {
                                    if (qbcCFauditAdapter.getData().get(i).isCheck()) {
                                        checkedCount++;
                                    }
                                }
                                if (checkedCount == qbcCFauditAdapter.getData().size()) {
                                    quanxuan = true;
                                }
                                if (quanxuan) {
                                    qbc_cfsh_qx.setImageResource(R.mipmap.qbc_icon_cf_ok);
                                } else {
//                                    没选中
                                    qbc_cfsh_qx.setImageResource(R.mipmap.qbc_icon_cf_off);
                                }
                            } catch (Exception e) {

                            }
                            break;

                        case R.id.qbc_cfsh_yj:
                            // rationalUseDrugsText holds a JSON array of strings, each itself a
                            // JSON object parsed into one QBCEngineasyncengineBean. A null result
                            // is turned into an empty list so the popup opens with no rows.
                            List<String> listBeans = GsonUtils.getGson().fromJson(qbcCFauditAdapter.getData().get(position).rationalUseDrugsText, new TypeToken<List<String>>() {
                            }.getType());
                            List<QBCEngineasyncengineBean> QBCEngineasyncengineBeans = new ArrayList<>();
                            if (listBeans == null) {
                                listBeans = new ArrayList<>();
                            }
                            for (int i = 0; i < listBeans.size(); i++) {
                                QBCEngineasyncengineBean mQBCEngineasyncengineBean = GsonUtils.getGson().fromJson(listBeans.get(i), QBCEngineasyncengineBean.class);
                                QBCEngineasyncengineBeans.add(mQBCEngineasyncengineBean);
                            }
                            QBCHeliyongyaoAdapter mQBCHeliyongyaoAdapter = new QBCHeliyongyaoAdapter(null);
                            QBCCenter_ListPop mQBCCenter_ListPop = new QBCCenter_ListPop(getActivity());
                            mQBCCenter_ListPop.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mQBCCenter_ListPop.mRecyclerView.setAdapter(mQBCHeliyongyaoAdapter);
                            mQBCHeliyongyaoAdapter.setNewData(QBCEngineasyncengineBeans);
                            mQBCCenter_ListPop.showPopupWindow();
                            mQBCCenter_ListPop.queding.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mQBCCenter_ListPop.dismiss();
                                }
                            });

                            // The confirm button and its divider are always hidden here; the popup
                            // is closed through its close button, relabelled below.
                            boolean showqueding = false;
                            if (showqueding) {
                                mQBCCenter_ListPop.lineshu.setVisibility(View.VISIBLE);
                                mQBCCenter_ListPop.queding.setVisibility(View.VISIBLE);
                            } else {
                                mQBCCenter_ListPop.lineshu.setVisibility(View.GONE);
                                mQBCCenter_ListPop.queding.setVisibility(View.GONE);
                            }
                            mQBCCenter_ListPop.close.setText("我知道了");
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (TYPE == 1) {
            qbccFaudit_ysAdapter = new QBCCFaudit_YSAdapter(null, getContext());
            qbccFaudit_ysAdapter.setEmptyView(noDataView);
            qbc_wz_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            qbc_wz_RecyclerView.setAdapter(qbccFaudit_ysAdapter);
            qbccFaudit_ysAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(getContext(), QBCPrescriptionDetailsActivity.class, "1",
                            qbccFaudit_ysAdapter.getData().get(position).getRecipeId(), "",
                            qbccFaudit_ysAdapter.getData().get(position).getPrescribeGroupNo());
                }
            });
        }
        // The first load runs here, after the adapter exists, because getdata writes the results
        // into it.
        pageIndex = 1;
        getdata();
    }

    /**
     * Sets every row of the pending list to the select-all flag and swaps the icon to match. It
     * touches only qbcCFauditAdapter, which is created only in mode 0.
     */
    private void ISquanxuan() {
        if (quanxuan) {
            qbc_cfsh_qx.setImageResource(R.mipmap.qbc_icon_cf_ok);
            for (int i = 0; i < qbcCFauditAdapter.getData().size(); i++) {
                qbcCFauditAdapter.getData().get(i).setCheck(quanxuan);
            }
        } else {
            qbc_cfsh_qx.setImageResource(R.mipmap.qbc_icon_cf_off);
            for (int i = 0; i < qbcCFauditAdapter.getData().size(); i++) {
                qbcCFauditAdapter.getData().get(i).setCheck(quanxuan);
            }
        }
        qbcCFauditAdapter.notifyDataSetChanged();
    }

    QBCUpdateFauditBody curQBCUpdateFauditBody = new QBCUpdateFauditBody();
    QBCUpdate_Tongguo_FauditBody curQBCUpdate_Tongguo_FauditBody = new QBCUpdate_Tongguo_FauditBody();

    /**
     * Returns 1 when endTime is before startTime (and shows a toast), 2 when equal, 3 when later,
     * and 0 when either string fails to parse as yyyy-MM-dd. Example: "2020-01-05" then
     * "2020-01-03" gives 1.
     */
    public int getTimeCompareSize(String startTime, String endTime) {
        int re = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = dateFormat.parse(startTime);
            Date date2 = dateFormat.parse(endTime);
            if (date2.getTime() < date1.getTime()) {
                re = 1;
                ToastCenterUtils.toastCentershow(getContext(), "结束时间小于开始时间");
            } else if (date2.getTime() == date1.getTime()) {
                re = 2;
            } else if (date2.getTime() > date1.getTime()) {
                re = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 获取证书
     */
    private void caSign(ArrayList<String> muniqueIds) {
        showProgressDialog();
        QBCNewYwqUtils.existsCert(getActivity(), new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String msg) {
                if (code == QBCNewYwqUtils.fail) {
                    ToastCenterUtils.toastCentershow(msg);
                    dismissProgressDialog();
                } else if (code == QBCNewYwqUtils.ok) {
                    String datajson = msg;
                    QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                    QBCCasignBody mQBCCasignBody = new QBCCasignBody();
                    mQBCCasignBody.certSubjectId = mQBCCagetByUserBean.getCertSubjectId();
                    mQBCCasignBody.recipeMasterIds = new ArrayList<>();
                    for (int i = 0; i < curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.size(); i++) {
                        mQBCCasignBody.recipeMasterIds.add(curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.get(i).id);
                    }
                    mQBCCasignBody.type = "3";
                    QBCNewYwqUtils.caCert(getActivity(), mQBCCasignBody, new QBCNewYwqUtils.QBCCaCallBack() {
                        @Override
                        public void CallBack(int code, String msg) {
                            dismissProgressDialog();
                            // The signing callback treats code 0 as success; any other code shows
                            // its message and nothing is sent to the server.
                            if (code == 0) {
                                updateCa(curQBCUpdate_Tongguo_FauditBody);
                            } else {
                                ToastCenterUtils.toastCentershow("" + msg);
                            }
                        }
                    });
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    private void updateCa(QBCUpdate_Tongguo_FauditBody curQBCUpdate_Tongguo_FauditBody) {
        QBCcamodifyBody mQBCcamodifyBody = new QBCcamodifyBody();
        mQBCcamodifyBody.setCheckCaFlag("3");
        mQBCcamodifyBody.setPrescriptionMasterIds(new ArrayList<>());
        for (int i = 0; i < curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.size(); i++) {
            mQBCcamodifyBody.getPrescriptionMasterIds().add(curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.get(i).id);
        }
        showProgressDialog();
        mQBCFaudit_Presenter.cacheckmodify(mQBCcamodifyBody, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                // Posting the event makes every registered subscriber, this fragment included,
                // reload its list after approval.
                EventBus.getDefault().post(new QBCEvent.UpdateChufang(""));

            }

            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(s.toString());
            }
        });
    }

    public void setSearchView(View mSearchView) {
        serach_et = mSearchView.findViewById(R.id.et_search);
        serach_et.setHint("输入患者姓名查询");
        final ImageView ivClear = mSearchView.findViewById(R.id.iv_clear);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serach_et.setText("");
            }
        });

        serach_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon stays INVISIBLE rather than GONE, so the field keeps its width
                // when the icon hides.
                if (StringUtils.isBlank(String.valueOf(serach_et.getText()))) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });


        serach_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Some keyboards send only an Enter key event instead of the search action, so
                // both are accepted. Returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    serach_et.clearFocus();

                    hideKeyboard();
                    // 搜索，显示搜索结果
                    pageIndex = 1;
                    getdata();
                    return true;
                }

                return false;
            }
        });
    }


    String startTimeStr = "";
    String endTimeStr = "";
    boolean quanxuan = false;

    @Override
    protected void initListener() {
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getdata();
            }
        });
        qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so every path that restarts the list
                // must reset pageIndex to 1 first, as refresh, search and the date pickers do.
                pageIndex++;
                getdata();
            }
        });


        piliangtongguotv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch approval builds a new body from every checked row of the pending adapter;
                // when none is checked it only shows a toast and sends nothing.
                curQBCUpdate_Tongguo_FauditBody = new QBCUpdate_Tongguo_FauditBody();
                curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs = new ArrayList<>();
                int checkedCount = 0;
                for (int i = 0; i < qbcCFauditAdapter.getData().size(); i++) {
                    if (qbcCFauditAdapter.getData().get(i).isCheck()) {
                        checkedCount++;
                        QBCUpdateFauditBody mQBCUpdateFauditBody = new QBCUpdateFauditBody();
                        mQBCUpdateFauditBody.checkStatus = "0";
                        mQBCUpdateFauditBody.id = qbcCFauditAdapter.getData().get(i).getRecipeId();
                        curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.add(mQBCUpdateFauditBody);
                    }
                }

                if (checkedCount == 0) {
                    ToastCenterUtils.toastCentershow("请选择处方");
                } else {
                    checkpassmodify();
                }


            }
        });
    }

    /**
     * 审方后从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateChufang(QBCEvent.UpdateChufang event) {
        try {
            pageIndex = 1;
            getdata();
        } catch (Exception e) {

        }
    }

}
