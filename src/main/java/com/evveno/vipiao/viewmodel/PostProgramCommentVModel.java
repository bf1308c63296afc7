/*
 * Posts a program comment with a star value to "programcomment/comments" under API version 5 and
 * reports the outcome through the listener. On success it sends code 1 with the response model; on
 * error it sends code -1 with a message string. After a token refresh the same post is sent again
 * with the original arguments, and no response state is kept.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

/**
 * 发表剧目评论
 */
public class PostProgramCommentVModel extends BaseVModelNew {

    public static final String POST_PROGRAM_COMMENT_URL = "programcomment/comments";

    public static final int POST_PROGRAM_COMMENT_SUCCESS = 1;
    public static final int POST_PROGRAM_COMMENT_ERROR = -1;

    // 发表剧目评论
    public void postProgramComment(final String pro_id, final String comment_content, final String star) {
        // Hashtable rejects nulls, so any null argument throws NullPointerException; star is sent
        // as given, with no range check here.
        Map<String, String> paramsCode = new Hashtable<String, String>();
        paramsCode.put("pro_id", pro_id);
        paramsCode.put("comment_content", comment_content);
        paramsCode.put("star", star);

        mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, POST_PROGRAM_COMMENT_URL, paramsCode, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel model) {
                        if (listener != null) {
                            listener.resovleListenerEvent(POST_PROGRAM_COMMENT_SUCCESS, model);
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Each refresh sends one more post with the same three values.
                        postProgramComment(pro_id, comment_content, star);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            // Unlike PostForumsVModel, the listener receives a message string
                            // rather than the ErrorModel.
                            listener.resovleListenerEvent(POST_PROGRAM_COMMENT_ERROR, TextHelper.networkErrorIfBlank(error.getMessage()));
                        }
                    }
                });
    }
}
