/*
 * Shows one category of the user's questionnaire records, loaded page by page from the presenter,
 * or as one unpaged list when the ID argument is "Recently". Pull-to-refresh resets pageIndex to 1
 * and load-more advances it; both go through initData, whose callbacks replace or append adapter
 * data and decide whether more pages remain. Tapping a row's action button asks for confirmation
 * and then runs one of two server calls, after which an UpdateWenJuan event is posted and the
 * first page is reloaded. Tapping the row body either returns the record as JSON to the calling
 * activity or opens it in the H5 form page, depending on QBCWJActivity's static ISQF flag.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.web.QBCUrlH5Config;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class QBCWJMyDataDetailsFragment extends QBCCommonFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    QBCWJMyDataDetailsAdapter qbcwjMyDataDetailsAdapter;
    /**
     * Page length sent with each getData request.
     */
    int pageSize = ALL_PAGE_SIZE;
    /**
     * Category key read from the "ID" argument: "Recently" switches loading to getDataXin, any
     * other value is passed to getWjData, and it is also the key carried by the UpdateWenJuan
     * event after a change.
     */
    public String id;
    QBCWenJuan_Presenter qbcWenJuan_presenter;
    /**
     * Confirmation popup, recreated on every action-button tap along with its confirm listener.
     */
    QBCBasePop zjjkPop;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbc_fragment_qbcwjmy_data_details, container, false);
        qbcWenJuan_presenter = new QBCWenJuan_Presenter(getContext());
        smartRefreshLayout = view.findViewById(R.id.easy_refresh_layout);
        // The "ID" argument must be present, since initData calls equals on this value.
        id = getArguments().getString("ID");
        recyclerView = view.findViewById(R.id.qbc_xj_data_RecyclerView);
        qbcwjMyDataDetailsAdapter = new QBCWJMyDataDetailsAdapter(null);
        // noDataView comes from the base fragment; the adapter shows it whenever its data list is
        // empty.
        qbcwjMyDataDetailsAdapter.setEmptyView(noDataView);
        qbcwjMyDataDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter registers only the action button (right) and the row body (onv) as
                // child click targets, so the else branch handles taps on the row body.
                if (view.getId() == R.id.right) {
                    final QBCWJDataBean.ListBean listBean = (QBCWJDataBean.ListBean) adapter.getData().get(position);
                    zjjkPop = new QBCBasePop(getActivity());
                    // action mirrors the adapter's labelling: empty for removed records, the
                    // delete label when modifiedFlag is "1", otherwise the remove label; e.g.
                    // removeFlag "0" with modifiedFlag "1" gives the delete prompt and leads to
                    // OFFData.
                    String action = "";
                    if (listBean.getRemoveFlag().equals("1")) {
                        action = "";
                    } else {
                        if (listBean.getModifiedFlag().equals("1")) {
                            action = "删除";
                        } else {
                            action = "移除";
                        }
                    }
                    if (TextUtils.isEmpty(action)) {
                        ToastCenterUtils.toastCentershow("当前数据无法修改");
                    } else {
                        zjjkPop.neirong.setText("是否" + action + "这条数据");
                        zjjkPop.showPopupWindow();
                        // Copied into a final local so the anonymous confirm listener can read it.
                        final String actionCopy = action;
                        zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The delete action goes to OFFData with the record id, while the
                                // remove action goes to delData with the manageId, so the two
                                // requests key on different fields.
                                if ("删除".equals(actionCopy)) {
                                    OFFData(listBean.getId());
                                } else {
                                    delData(listBean.getManageId());
                                }
                                zjjkPop.dismiss();
                            }
                        });
                        zjjkPop.queding.setText("确定");
                        zjjkPop.close.setText("取消");
                        zjjkPop.showPopupWindow();
                    }

                } else {
                    final QBCWJDataBean.ListBean listBean = (QBCWJDataBean.ListBean) adapter.getData().get(position);
                    // The whole record is serialised with the shared Gson instance; the same JSON
                    // serves as the activity result or as the Data parameter for the form page.
                    String json = GsonUtils.getGson().toJson(listBean);
                    // When ISQF is set the fragment acts as a picker: it puts the record into the
                    // activity's own intent, returns it with RESULT_OK and closes the activity.
                    if (QBCWJActivity.ISQF) {
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("Data", json);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        // Otherwise the record opens in the /render-form page, with editType "2"
                        // plus the page type and dialogue bean taken from QBCWJActivity's static
                        // fields.
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", listBean.getId());
                        map.put("editType", "2");
                        map.put("pageType", QBCWJActivity.Type);
                        map.put("Data", json);
                        map.put("qbcGetdialogueBean", QBCWJActivity.qbcGetdialogueBean);
                        QBCUrlH5Config.toBrowser(getActivity(), "/render-form", map);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(qbcwjMyDataDetailsAdapter);
        initCreate();
        return view;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The "Recently" category uses its own endpoint, which returns the whole list at once, so
        // paging applies only to getData.
        if (id.equals("Recently")) {
            getDataXin();
        } else {
            getData();
        }
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex goes up before the request and is rolled back when the request fails,
                // so a failed load-more asks for the same page on the next attempt.
                pageIndex++;
                initData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at the first page, and getData then replaces the list
                // instead of appending to it.
                pageIndex = 1;
                initData();
            }
        });
    }

    /**
     * Creates the fragment with an empty argument Bundle; "ID" has to be added to it before
     * onCreateView runs.
     */
    public static QBCWJMyDataDetailsFragment newInstance() {
        QBCWJMyDataDetailsFragment fragment = new QBCWJMyDataDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests page pageIndex of category id in the "my" scope; the first argument is sent empty.
     */
    private void getData() {
        qbcWenJuan_presenter
                .getWjData(
                        "",
                        "my",
                        id,
                        pageIndex,
                        pageSize,
                        new SubscriberNetWork<Object>() {
                            @Override
                            public void showErrorInfo(String showError) {
                                // Both indicators are stopped because either a refresh or a
                                // load-more may have started this request.
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                            }

                            @Override
                            public void showNetResult(Object result) throws JSONException {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                                String datajson = result.toString();
                                // The result is turned back into its string form and parsed into
                                // QBCWJDataBean, which carries the page's list and the total
                                // record count.
                                QBCWJDataBean qbcwjDataBean = GsonUtils.getGson().fromJson(datajson, QBCWJDataBean.class);
                                // Page 1 replaces the adapter's list, so a refresh drops stale
                                // rows; later pages are appended.
                                if (pageIndex == 1) {
                                    qbcwjMyDataDetailsAdapter.setNewData(qbcwjDataBean.getList());
                                } else {
                                    qbcwjMyDataDetailsAdapter.addData(qbcwjDataBean.getList());
                                }
                                // Total pages is count divided by PAGE_SIZE, rounded up: with 25
                                // records and a page size of 10 that gives 3, so load-more stays
                                // on for pages 1 and 2 and is switched off on page 3.
                                final int page = (int) Math.ceil(qbcwjDataBean.getCount() * 1.0 / QBCWJMyDataDetailsFragment.PAGE_SIZE);
                                if (pageIndex >= page) {
                                    smartRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }
                                qbcwjMyDataDetailsAdapter.notifyDataSetChanged();
                            }
                        }
                );
    }

    private void getDataXin() {
        qbcWenJuan_presenter
                .getXin20Data(
                        new SubscriberNetWork<Object>() {
                            @Override
                            public void showErrorInfo(String showError) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }

                            @Override
                            public void showNetResult(Object result) throws JSONException {
                                // Load-more is turned off because this endpoint sends the full
                                // list in one response.
                                smartRefreshLayout.setEnableLoadMore(false);
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                                String datajson = result.toString();
                                // The response is a bare JSON array, so it is parsed through a
                                // TypeToken instead of the QBCWJDataBean wrapper used by getData.
                                List<QBCWJDataBean.ListBean> list = GsonUtils.getGson().fromJson(datajson, new TypeToken<List<QBCWJDataBean.ListBean>>() {
                                }.getType());
                                qbcwjMyDataDetailsAdapter.setNewData(list);
                                qbcwjMyDataDetailsAdapter.notifyDataSetChanged();
                            }
                        });
    }

    public String getID() {
        return id;
    }

    /**
     * Sends DelWJ with the record's manageId while a progress dialog is shown; on error the server
     * message is shown and the list is left as it was.
     */
    private void delData(String ManageId) {
        showProgressDialog();
        qbcWenJuan_presenter
                .DelWJ(ManageId,
                        new SubscriberNetWork<Object>() {
                            @Override
                            public void showErrorInfo(String showError) {
                                dismissProgressDialog();
                                ToastCenterUtils.toastCentershow(showError);
                            }

                            @Override
                            public void showNetResult(Object result) throws JSONException {
                                dismissProgressDialog();
                                ToastCenterUtils.toastCentershow("问卷已移除");
                                // The event carries this fragment's category id so other listeners
                                // can refresh, and the list then reloads from page 1.
                                EventBus.getDefault().post(new QBCEvent.UpdateWenJuan(id, ""));
                                pageIndex = 1;
                                initData();
                            }
                        }
                );
    }

    /**
     * Follows the same flow as delData but calls OFfDelWJ with the record id; success shows the
     * same message, posts the same event and reloads from page 1.
     */
    private void OFFData(String Id) {
        showProgressDialog();
        qbcWenJuan_presenter
                .OFfDelWJ(Id
                        , new SubscriberNetWork<Object>() {
                            @Override
                            public void showErrorInfo(String showError) {
                                dismissProgressDialog();
                                ToastCenterUtils.toastCentershow(showError);
                            }

                            @Override
                            public void showNetResult(Object result) throws JSONException {
                                dismissProgressDialog();
                                ToastCenterUtils.toastCentershow("问卷已移除");
                                EventBus.getDefault().post(new QBCEvent.UpdateWenJuan(id, ""));
                                pageIndex = 1;
                                initData();
                            }
                        }
                );
    }
}
