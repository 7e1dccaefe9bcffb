/*
 * Shows an archive's high-risk screening records in a paged pull-to-refresh list, and opens
 * browser pages to start or view a screening. The archive id arrives as the "ID" intent extra and
 * is kept in id, which goes into every list request and every browser map. getMBGWSC requests the
 * current pageIndex; its callback replaces the list on page 1, appends on later pages, and turns
 * load-more on or off from the returned total. Refresh, resume and load-more only set pageIndex
 * before calling it, and the error path rolls back a load-more step.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_bean.QBCGwScBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCUrlH5Config;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_Gaoweishaicha;
import com.ak.zjjk.zjjkqbc.pop.QBCShaichaBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 高危筛查
 */
public class QBCJGwScActivity extends QBCCommonAppCompatActivity {
  RecyclerView recyclerView;
  QBCManBing_Presenter qbcManBing_presenter;
  QBCGwScAdapter qbcGwScAdapter;
  SmartRefreshLayout qbc_SmartRefreshLayout;
  TextView ljsc;
  QBCBootom_Gaoweishaicha mQBCBootom_Gaoweishaicha;
  String id="";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gwsc_sf);
    qbcManBing_presenter=new QBCManBing_Presenter(QBCJGwScActivity.this);
    // Null if the activity was started without the extra that toActivityQBCJGwScActivity puts
    // under the same key.
    id=getIntent().getStringExtra("ID");
    initCreate();
  }
  @Override
  protected void init() {

  }

  @Override
  protected void initView() {
    qbc_SmartRefreshLayout=findViewById(R.id.qbc_SmartRefreshLayout);
    recyclerView=findViewById(R.id.recycleview_gwsc);
    recyclerView.setLayoutManager(new LinearLayoutManager(QBCJGwScActivity.this));
    // Starts with no rows, so the inherited noDataView shows until a response fills the adapter.
    qbcGwScAdapter=new QBCGwScAdapter(null);
    qbcGwScAdapter.setEmptyView(noDataView);
    recyclerView.setAdapter(qbcGwScAdapter);
    ljsc=findViewById(R.id.ljsc);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resetting to page 1 on each resume reloads the whole list, including on return from a
    // browser page opened below.
    pageIndex=1;
    getMBGWSC();
  }

  @Override
  protected void initListener() {
    qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex=1;
        getMBGWSC();
      }
    });
    qbc_SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request, so the response is appended as the next
        // page; a failed request takes it back.
        pageIndex+=1;
        getMBGWSC();
      }
    });
    ljsc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Built on each click and captured by the popup callback, so it holds only archiveId; the
        // chosen screenType picks the page path.
        Map<String,Object> map=new HashMap<>();
        map.put("archiveId",id);
        mQBCBootom_Gaoweishaicha=new QBCBootom_Gaoweishaicha(QBCJGwScActivity.this,
            new QBCBootom_Gaoweishaicha.IQBCBootom_Click() {
              @Override
              public void setData(QBCShaichaBean listBean) {
                //1高血压，2糖尿病，3脑卒中
                if(listBean.screenType.equals("0")){
                  QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/high-screening-detail",map);
                }
                if(listBean.screenType.equals("1")){
                  QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/high-blood-pressure",map);
                }
                if(listBean.screenType.equals("2")){
                  QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/diabetes",map);
                }
                if(listBean.screenType.equals("3")){
                  QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/apoplexy",map);
                }
              }
            });
        mQBCBootom_Gaoweishaicha.showPopupWindow();
      }
    });
    qbcGwScAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QBCGwScBean.ListBean listBean= qbcGwScAdapter.getData().get(position);
        // Unlike the popup path, the row's own id and detail "1" are added, so the page gets this
        // record's id along with the archive.
        Map<String,Object> map=new HashMap<>();
        map.put("id",listBean.getId());
        map.put("archiveId",id);
        map.put("detail","1");
        //1高血压，2糖尿病，3脑卒中
        if(listBean.screenType.equals("0")){
          QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/high-screening-detail",map);
        }
        if(listBean.screenType.equals("1")){
          QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/high-blood-pressure",map);
        }
        if(listBean.screenType.equals("2")){
          QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/diabetes",map);
        }
        if(listBean.screenType.equals("3")){
          QBCUrlH5Config.toBrowser(QBCJGwScActivity.this,"/chronic/apoplexy",map);
        }
      }
    });
  }
  private void getMBGWSC(){
    qbcManBing_presenter.MB_GetGwLIst(id,pageIndex,PAGE_SIZE, new SubscriberNetWork<Object>() {
      @Override
      public void showErrorInfo(String showError) {
        // Both are finished because the same callback serves refresh and load-more requests.
        qbc_SmartRefreshLayout.finishRefresh();
        qbc_SmartRefreshLayout.finishLoadMore();
        // Only steps above 1 are undone, so a failed first page keeps pageIndex at 1.
        if(pageIndex>1){
          pageIndex-=1;
        }
      }
      @Override
      public void showNetResult(Object o) throws JSONException {
        qbc_SmartRefreshLayout.finishRefresh();
        qbc_SmartRefreshLayout.finishLoadMore();
        String datajson= o.toString();
        QBCGwScBean qbcGwScBean= GsonUtils.getGson().fromJson(datajson, QBCGwScBean.class);
        // Page 1 replaces the adapter's rows, so a refresh drops appended pages; later pages are
        // added after the rows already shown.
        if(pageIndex==1){
          qbcGwScAdapter.setNewData(qbcGwScBean.getList());
        }else{
          qbcGwScAdapter.addData(qbcGwScBean.getList());
        }
        // The page total rounds up: a count of 25 with a page size of 10 gives 2.5, which becomes
        // 3, so load-more stays on after pages 1 and 2 and is switched off once page 3 arrives; a
        // count of 0 gives 0 pages and switches it off at once.
        int page= (int) Math.ceil(qbcGwScBean.getCount()*1.0/PAGE_SIZE);
        if(pageIndex>=page){
          qbc_SmartRefreshLayout.setEnableLoadMore(false);
        }else{
          qbc_SmartRefreshLayout.setEnableLoadMore(true);
        }
      }
    });
  }
  /**
   * Any activity class can be started this way; only the ID extra is set.
   */
  public static void toActivityQBCJGwScActivity(@NonNull Context context, @NonNull Class<?> cls, String ID) {
    Intent intent = new Intent(context, cls);
    intent.putExtra("ID",ID);
    context.startActivity(intent);
  }
}
