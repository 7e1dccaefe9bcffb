/*
 * Shows a full-screen popup that lists body-part options, fetched page by page through the
 * presenter and filtered by the search box text. The first load when the view is built, any search
 * edit and any pull-to-refresh reset to page 1 and replace the list. Load-more moves to the next
 * page and appends to it. getdata reads the static pageIndex and pageSize on every call and its
 * callbacks read them again. On success it turns load-more off once the current page reaches the
 * page count worked out from the total. Tapping a row's child view turns that row into JSON and
 * passes it to the IonStrData callback.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

import android.animation.Animator;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCGetBuWeiBean;
import com.ak.zjjk.zjjkqbc.pop.QBCChufang_jc_bw_Pop_Adapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

public class QBCChufang_JC_BW_Pop_srm extends BasePopupWindow {
    public RecyclerView qbc_RecyclerView;
    QBCChufang_jc_bw_Pop_Adapter qbcChufang_kaiJianYanPop_adapter;
    IonStrData ionStrData;
    TextView close;
    public SmartRefreshLayout qbc_SmartRefreshLayout;
    /**
     * One-based page counter. Being static, it is shared by every instance of this popup and read
     * again inside getdata's callbacks, so it must not change between a request and its response.
     */
    public static int pageIndex = 1;
    /**
     * Used both as the request size and as the divisor when working out the page count.
     */
    public static int pageSize = 20;
    public EditText et_search;
    QBCKaichufang_Presenter_srm qbcKaichufang_presenter;
    TextView musttv;
    TextView name;

    public QBCChufang_JC_BW_Pop_srm(Activity context, IonStrData ionStrData) {
        super(context);
        setPopupWindowFullScreen(true);
        this.ionStrData = ionStrData;


    }

    @Override
    protected Animation initShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Scales from 0 to 1 on both axes around the point at the view's right edge and top (pivot
        // x 1, y 0 relative to itself), so the popup grows out of its top-right corner while it
        // fades in.
        set.addAnimation(getScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(getDefaultAlphaAnimation());
        return set;
    }

    @Override
    public Animator initShowAnimator() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        // Returns the whole popup view as the view whose tap dismisses the popup.
        return this.getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        View view = createPopupById(R.layout.qbc_pop_jc_bw_srm);
        // The presenter must exist before the first getdata call at the end of this method.
        qbcKaichufang_presenter = new QBCKaichufang_Presenter_srm(getContext());
        AutoUtils.auto(view);
        qbc_SmartRefreshLayout = view.findViewById(R.id.qbc_SmartRefreshLayout);
        musttv = view.findViewById(R.id.bitian_tv);

        qbc_RecyclerView = view.findViewById(R.id.rv_pop);
        et_search = view.findViewById(R.id.et_search);
        name = view.findViewById(R.id.name);

        close = view.findViewById(R.id.close);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // If inflating or sizing the placeholder throws, the blank View made here stays as the
        // empty view.
        View noDataView = new View(getContext());
        try {
            noDataView = View.inflate(getContext(), R.layout.qbc_common_nodata, null);
            AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            noDataView.setLayoutParams(params);
        } catch (Exception e) {
        }

        // The adapter starts with no data, so the empty view shows until the first response
        // arrives.
        qbcChufang_kaiJianYanPop_adapter = new QBCChufang_jc_bw_Pop_Adapter(null);
        qbcChufang_kaiJianYanPop_adapter.setEmptyView(noDataView);
        qbcChufang_kaiJianYanPop_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list, so the row sent is the one on
                // screen after any replace or append.
                ionStrData.getData(GsonUtils.getGson().toJson(qbcChufang_kaiJianYanPop_adapter.getData().get(position)));
            }
        });
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbc_RecyclerView.setAdapter(qbcChufang_kaiJianYanPop_adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke sends a fresh page-1 request with the full current text, and its
                // result replaces the list.
                pageIndex = 1;
                getdata();

            }
        });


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
                // The counter moves forward before the request, and it is rolled back if the
                // request fails.
                pageIndex += 1;
                getdata();
            }
        });
        // The first page is asked for while the view is being created, so no separate call is
        // needed to fill the list.
        pageIndex = 1;
        getdata();
        return view;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    public void getdata() {


        // Arguments go in the order page size, page index, then search text; an empty box sends an
        // empty keyword.
        qbcKaichufang_presenter.getBuWei_srm(pageSize, pageIndex, et_search.getText().toString(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errMsg) {
                // Both spinners stop on error, whichever gesture started the request. A failed
                // later page is asked for again on the next load-more.
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();
                // The guard keeps the counter from dropping below 1 when page 1 itself fails.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }

                ToastCenterUtils.toastCentershow(errMsg);

            }

            @Override
            public void showNetResult(Object dataBeans) throws JSONException {
                qbc_SmartRefreshLayout.finishRefresh();
                qbc_SmartRefreshLayout.finishLoadMore();

                // The raw response is turned back into a string and parsed again with Gson into
                // the list bean.
                QBCGetBuWeiBean jianChalistBean = GsonUtils.getGson().fromJson(dataBeans.toString(), QBCGetBuWeiBean.class);

                List<QBCGetBuWeiBean.ListBean> list = jianChalistBean.getList();
                // Page 1 replaces the rows, which also clears an earlier search's results; any
                // later page is appended.
                if (pageIndex == 1) {

                    qbcChufang_kaiJianYanPop_adapter.setNewData(list);
                } else {
                    qbcChufang_kaiJianYanPop_adapter.addData(list);
                }
                // The 1.0 forces floating-point division. For example, a count of 45 gives 45 / 20
                // = 2.25, rounded up to 3 pages, whereas integer division would give 2. A count of
                // 0 gives 0 pages, so page 1 already turns load-more off.
                int page = (int) Math.ceil((jianChalistBean.getCount() * 1.0 / pageSize));

                if (pageIndex >= page) {
                    qbc_SmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    qbc_SmartRefreshLayout.setEnableLoadMore(true);
                }


                // Forces a full redraw after the replace or append above.
                qbcChufang_kaiJianYanPop_adapter.notifyDataSetChanged();


            }
        });
    }

    /**
     * Receives one selected row as a JSON string; the caller parses it back into the row type.
     */
    public interface IonStrData {
        public void getData(String data);
    }
}
