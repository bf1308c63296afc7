/*
 * Fetches a user's comment messages from one endpoint in two modes, chosen by the sign parameter.
 * A sign of "0" returns the message list, parsed as CommentMsgListMode, and "1" returns the unread
 * sign, parsed as CommentMsgSignModel. Both report to the listener by event code, and both send
 * themselves again after a token refresh.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.model.CommentMsgListMode;
import com.evveno.vipiao.model.CommentMsgSignModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 留言消息VModel
 */
@PresentationModel
public class CommentMessageVModel extends BaseVModel {
    public static final String GET_COMMENT_MSG_DATA_URL = "fandom/user-comments";                               //获取留言data
    public static final int GET_COMMENT_MSG_DATA_SUCCESS = 1;                                                   //获取留言数据成功
    public static final int GET_COMMENT_MSG_DATA_ERROR = -1;                                                    //获取留言数据失败
    /**
     * These codes differ from the list codes 1 and -1, so a single listener can tell the two
     * requests apart.
     */
    public static final int COMMENT_SIGN_SUCCESS = 1001;                                                        //获取未读信息
    public static final int COMMENT_SIGN_ERROR = -1001;                                                         //获取未读信息失败
    private Context context;

    /**
     * Created in the constructor with this model as its source, and returned by
     * getPresentationModelChangeSupport.
     */
    protected PresentationModelChangeSupport changeSupport;

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public CommentMessageVModel(Context context) {
        this.context = context;
        changeSupport = new PresentationModelChangeSupport(this);
    }

    public void getCommentMsgData() {
        Map<String, String> params = new Hashtable<String, String>();
        // A sign of "0" selects the list form of the endpoint; getCommentMsgSign uses the same URL
        // with "1".
        params.put("sign", "0");
        ApiClient.getInstance().get(GET_COMMENT_MSG_DATA_URL, params, CommentMsgListMode.class, new NetWorkCallBack<CommentMsgListMode>() {
            @Override
            public void success(CommentMsgListMode model) {
                if (listener != null)
                    listener.resovleListenerEvent(GET_COMMENT_MSG_DATA_SUCCESS, model);
            }

            @Override
            public void flushTokenSucess() {
                // Calls the method again, which builds fresh parameters and a new callback.
                getCommentMsgData();
            }

            @Override
            public void error(ErrorModel model) {
                // Errors carry no message; the payload is null, and the server's ErrorModel is not
                // forwarded.
                if (listener != null)
                    listener.resovleListenerEvent(GET_COMMENT_MSG_DATA_ERROR, null);
            }
        });
    }

    public void getCommentMsgSign() {
        Map<String, String> params = new Hashtable<String, String>();
        params.put("sign", "1");
        ApiClient.getInstance().get(GET_COMMENT_MSG_DATA_URL, params, CommentMsgSignModel.class, new NetWorkCallBack<CommentMsgSignModel>() {
            @Override
            public void success(CommentMsgSignModel model) {
                if (listener != null)
                    listener.resovleListenerEvent(COMMENT_SIGN_SUCCESS, model.getData().getComments());
            }

            @Override
            public void flushTokenSucess() {
                getCommentMsgSign();
            }

            @Override
            public void error(ErrorModel model) {
                if (listener != null) listener.resovleListenerEvent(COMMENT_SIGN_ERROR, null);
            }
        });

    }
}
