package com.ak.zjjk.zjjkqbc.activity.chat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import java.util.ArrayList;
import java.util.List;

public class QBCChatActivity  extends QBCCommonAppCompatActivity {


   /**
    * 语音文件失效的时候给一段提示
    * */
    Handler toshander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastCenterUtils.toastCentershow(QBCChatActivity.this, "语音文件失效");
            return false;
        }
    });
    /**
     * 播放语音的类
     * */
    private MediaPlayer mPlayer;
    /**
     * 在后台准备语音播放的线程
     * */
    public class MyThread extends Thread {
        public void run() {
            try {
                mPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // The handler shows the expired-voice toast on the main thread, since this runs on
                // a background thread.
                toshander.sendEmptyMessage(0);
            }
        }
    }


    //微应用的过滤
    public static  List<QBCWyyBean>  guolvweiyingyong(List<QBCWyyBean> curlistBeans){
        //过滤的条件为  医务端聊天附件栏
        String weiyingyongcaidan="医务端聊天附件栏";
        List<QBCWyyBean>  mQBCWyyBeans=new ArrayList<>();
        for (int i = 0; i <curlistBeans.size() ; i++) {
            // Each bean is copied through a JSON round trip so clearing and refilling its page
            // list leaves the caller's list untouched.
            QBCWyyBean  oneQBCWyyBean=GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(curlistBeans.get(i)),QBCWyyBean.class);

            if(oneQBCWyyBean.getPageList()!=null)
                oneQBCWyyBean.getPageList().clear();
            // Pages are read from the original bean, not the copy, since the copy's list was just
            // emptied.
            for (int i1 = 0; i1 <curlistBeans.get(i).getPageList().size() ; i1++) {
                // A page is kept only when its scene contains the filter text and its enabled flag
                // equals "1".
                if(curlistBeans.get(i).getPageList().get(i1).getScene().contains(weiyingyongcaidan)){
                    if(curlistBeans.get(i).getPageList().get(i1).getEnabledFlag().equals("1"))
                        oneQBCWyyBean.getPageList().add(curlistBeans.get(i).getPageList().get(i1));
                }
            }
            // Beans left with no matching pages are dropped; an empty input list gives an empty
            // result.
            if(oneQBCWyyBean.getPageList()!=null&&oneQBCWyyBean.getPageList().size()>0)
                mQBCWyyBeans.add(oneQBCWyyBean);
        }
        Log.e("guolvweiyingyong: ",""+mQBCWyyBeans.size());
        return mQBCWyyBeans;
    }


}
