package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyIMBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.third.cos.QBCCosServiceCfg;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCStrUtil;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.http.httpBean.SendContentBody;

import java.io.File;
import java.util.Date;
import org.json.JSONException;

public class QBCChatActivity extends QBCCommonAppCompatActivity
{
    String dialoguleId = "";
    QBCChatPresenter presenter;
    QBCChatAdapter QBCChatAdapter;

    String curLoginUid;

    /**
     * Marks the item at position as sending, uploads the image file with type "2" through the
     * presenter, and on the result stores the returned id and flips the item to sent or failed;
     * position must still point at the same item when the callback arrives.
     */
    protected void sendImage(String imgUri, final int position)
    {
        QBCChatAdapter.getData().get(position).setSending(true);
        QBCChatAdapter.notifyItemChanged(position);
        File file = new File(imgUri);
        presenter.sendChatImg(file, curLoginUid, dialoguleId, null, "2", new SubscriberNetWork<String>()
        {
            @Override
            public void showErrorInfo(String errorInfo)
            {
                dismissProgressDialog();
                try
                {
                    // The network callbacks may arrive off the main thread, so adapter changes are
                    // posted to the UI thread; any exception while posting is swallowed.
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(false);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }
            }

            @Override
            public void showNetResult(final String s) throws JSONException
            {
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The string returned by the upload becomes the message id of the
                            // local item.
                            QBCChatAdapter.getData().get(position).id = s;
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }

            }
        });
    }

    /**
     * Same flow as sendImage but with type "3"; the recorded duration is read from the AMR file
     * before upload so the bubble can show it.
     */
    protected void sendVoice(String imgUri, final int position)
    {
        QBCChatAdapter.getData().get(position).setSending(true);
        try
        {
            // If the duration cannot be read, the exception is ignored and the previous
            // mVoiceRecodeTime stays on the item.
            QBCChatAdapter.getData().get(position).mVoiceRecodeTime = (QBCStrUtil.getAmrDurationLong(imgUri) + "");
        }
        catch (Exception mE)
        {

        }
        QBCChatAdapter.notifyItemChanged(position);
        File file = new File(imgUri);
        presenter.sendChatImg(file, curLoginUid, dialoguleId, null, "3", new SubscriberNetWork<String>()
        {
            @Override
            public void showErrorInfo(String errorInfo)
            {
                dismissProgressDialog();
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(false);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }
            }

            @Override
            public void showNetResult(final String s) throws JSONException
            {
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).id = s;
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }

            }
        });
    }

    /**
     * imgUri is the cover image and videoUri the video file; both must exist locally because their
     * absolute paths are written into the message.
     */
    protected void sendVideo(final String imgUri, String videoUri, final int position)
    {
        QBCChatAdapter.getData().get(position).setSending(true);
        QBCChatAdapter.notifyItemChanged(position);
        final File file = new File(imgUri);
        final File videofile = new File(videoUri);
        // Two uploads run in sequence: the video first, then the cover image, and only after both
        // succeed is the IM message sent, so the message always carries both remote paths.
        QBCCosServiceCfg.instance(this).sendimfile_private(videofile, QBCAppConfig.Wenzhen_Sign, "4", new QBCCosServiceCfg.ZJJK_UPLoad()
        {
            @Override
            public void onSuccess(String code, String fileType, String mString)
            {
                final String shipinurl = mString;
                QBCCosServiceCfg.instance(QBCChatActivity.this).sendimfile_private(file, QBCAppConfig.Wenzhen_Sign, "2",
                        new QBCCosServiceCfg.ZJJK_UPLoad()
                        {
                            @Override
                            public void onSuccess(String code, String fileType, String mString)
                            {
                                final String suoluetuurl = mString;
                                SendContentBody mSendContentBody = new SendContentBody();
                                // The message body carries both local and remote paths for the
                                // video and its cover, so the sender's own bubble can play from
                                // disk while the receiver uses the remote paths.
                                mSendContentBody.text = "[视频]";
                                mSendContentBody.remotePath = shipinurl;
                                mSendContentBody.localPath = videofile.getAbsolutePath();
                                // fileName is set to the full absolute path, not just the file's
                                // name, as is coverName below.
                                mSendContentBody.fileName = videofile.getAbsolutePath();
                                mSendContentBody.remoteCoverPath = suoluetuurl;
                                mSendContentBody.coverName = file.getAbsolutePath();
                                String content = GsonUtils.getGson().toJson(mSendContentBody);
                                QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                                        "4", content, "", "",
                                        "", new ImSingleBean.ImDataCallbackInterface()
                                        {
                                            @Override
                                            public void success(final String params)
                                            {
                                                try
                                                {
                                                    QBCChatActivity.this.runOnUiThread(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            QBCChatAdapter.getData().get(position).id = params;
                                                            QBCChatAdapter.getData().get(position).setSending(false);
                                                            QBCChatAdapter.getData().get(position).setSendSuccess(true);
                                                            QBCChatAdapter.notifyItemChanged(position);
                                                        }
                                                    });
                                                }
                                                catch (Exception mE)
                                                {
                                                    mE.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void fail(String params)
                                            {
                                                // When the IM send fails, only a toast is shown; the
                                                // item stays in the sending state.
                                                ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                                            }
                                        });
                            }

                            @Override
                            public void onFail(String code, String fileType, String mString)
                            {
                                // A failed cover upload shows the upload message, but the item
                                // keeps its sending flag because nothing here clears it.
                                ToastCenterUtils.toastCentershow(QBCChatActivity.this, mString);
                            }
                        });
            }

            // A failed video upload leaves the item flagged as sending, with no toast and no reset
            // of the flags.
            @Override
            public void onFail(String code, String fileType, String mString)
            {

            }
        });
    }

    /**
     * Sends a structured card whose JSON body is the serialized bean, with style code "25"; the
     * other structured senders below follow the same pattern with their own code.
     */
    protected void sendWZXJ(QBCWenzhenxiaojieBean mQBCWenzhenxiaojieBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCWenzhenxiaojieBean);
        // The success callback builds the list item only after the server accepts the message, so
        // a failed send leaves no bubble in the list; failure only shows a toast.
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "25", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            // The constructor's first argument 2 and the current user's uid mark
                            // this item as sent by the logged-in user, timestamped at the moment
                            // of success rather than at send time.
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            // The style code set here must match the one passed to imsend, since
                            // the adapter draws the card from this local copy and not from the
                            // server echo.
                            dialoguleListItemBean.styleJo.styleCode = "25";
                            adapterAdd(dialoguleListItemBean);
                            // The item just appended by adapterAdd is assumed to be the last in
                            // the list; if anything else appends between adapterAdd and this line,
                            // the id and flags land on the wrong item.
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);
                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a card with style code "26" built from the serialized bean.
     */
    protected void sendCFD(QBCChufangdanBean mQBCChufangdanBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCChufangdanBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "26", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "26";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                            // Both branches on uiType "0" and "1" are empty, so uiType has no
                            // effect on this flow.
                            if (QBCBeanUtil.getString(mQBCChufangdanBean.getUiType()).equals("0"))
                            {
                            }
                            else if (QBCBeanUtil.getString(mQBCChufangdanBean.getUiType()).equals("1"))
                            {
                            }
                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a card with style code "31" built from the serialized bean.
     */
    protected void sendJKWJ(QBCJKWJBean mQBCJKWJBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKWJBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "31", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "31";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a card with style code "32" built from the serialized bean.
     */
    protected void sendJKWJOK(QBCJKWJOKBean mQBCJKWJOKBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKWJOKBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "32", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "32";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a card with style code "51" built from the serialized bean.
     */
    protected void sendwyy(QBCWyyIMBean mQBCWyyIMBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCWyyIMBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "51", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "51";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a card with style code "30" built from the serialized bean.
     */
    protected void sendJKXJ(QBCJKXJBean mQBCJKXJBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKXJBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "30", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "30";
                            adapterAdd(dialoguleListItemBean);

                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;

                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a card with style code "34" built from the serialized bean.
     */
    protected void sendJKTX(QBCJKTXBean mQBCJKTXBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKTXBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "34", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "34";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Sends a SendContentBody as JSON with style code "7"; the list item stores the JSON string as
     * its content, not the body's text field.
     */
    protected void sendXXTS(SendContentBody mSendContentBody)
    {
        final String content = GsonUtils.getGson().toJson(mSendContentBody);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "7", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "7";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }


}
