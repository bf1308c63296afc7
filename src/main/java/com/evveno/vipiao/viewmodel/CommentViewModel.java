/*
 * Sends the comment screen's server requests for two kinds of posts, fandom posts and topic posts,
 * and reports each outcome to one listener as an integer event code plus a payload. Each request
 * method builds a Hashtable of form parameters and hands it to the ApiClient singleton with a
 * reply model class and a NetWorkCallBack, then returns at once. The callback's success, error and
 * flushTokenSucess methods handle the reply. Successes use a positive code, failures its negative
 * twin with the server message or a fallback text, and a token refresh re-runs the same method
 * with the same arguments. The fetched comment page is also kept in commentList, which the binding
 * layer reads.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TokenStore;
import com.android.textutil.TextHelper;
import com.android.net.FormImage;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.CommentsModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansPostDetailModel;
import com.evveno.vipiao.model.LaudsModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class CommentViewModel extends BaseVModel {

    public VipiaoApplication app;
    public Context context;

    /**
     * Holds the latest page from getComments or getCommentsForTopic. Each successful fetch
     * replaces the list rather than appending to it, so loading a second page drops the first.
     */
    private List<CommentsModel.BodyItem> commentList;

    // 获取帖子详情
    private static final String FANDOM_LIST_PARAMS = "fandom/post";
    // 获取并刷新评论列表
    private static final String FIRST_COMMENTS_LIST_PARAMS = "fandom/comments";
    // 发送评论
    private static final String SEND_COMMENT = "fandom/comments";

    // 删除评论
    private static final String DELETE_COMMENT_PARAMS = "fandom/comments";

    // 获取点赞列表的URL
    private static final String GET_LAUDS_PARAMS = "fandom/lauds";

    /**
     * One path serves both pinning and unpinning a post; postTop's ac argument tells the server
     * which.
     */
    private static final String POST_TOP_PARAMS = "fandom/tops";

    private static final String DELETE_POST_ROOT_PARAMS = "fandom/posts";

    private static final String REPORT_URL = "report/report";

    // 点赞
    private static final String CLICK_COMMENT_LIKE_URL = "fandom/comment-lauds";

    /**
     * Event codes come in pairs where a success code n has the error code -n, for example POST_TOP
     * 6 and POST_TOP_ERRO -6, so the sign separates outcome from failure; NOTHING_DATA alone has
     * no twin.
     */
    public static final int NOTHING_DATA = 1;

    public static final int FANDOM_POST = 2;

    public static final int FANDOM_POST_ERRO = -2;

    public static final int COMMENTS_POST = 3;

    public static final int COMMENTS_POST_ERRO = -3;

    public static final int POST_COMMENT = 4;

    public static final int POST_COMMENT_ERRO = -4;

    public static final int DELETE_COMMENT = 5;

    public static final int DELETE_COMMENT_ERRO = -5;

    public static final int POST_TOP = 6;

    public static final int POST_TOP_ERRO = -6;

    public static final int CANCEL_POST_TOP = 7;

    public static final int CANCEL_POST_TOP_ERRO = -7;

    public static final int DELETE_POST = 8;

    public static final int DELETE_POST_ERRO = -8;

    public static final int GET_LAUDS = 9;

    public static final int GET_LAUDS_ERRO = -9;

    public static final int GET_USER_ROOT = 10;

    public static final int GET_USER_ROOT_ERRO = -10;

    public static final int DELETE_ROOT_POST = 11;

    public static final int DELETE_ROOT_POST_ERRO = -11;

    /**
     * The like events carry the caller's isHotComment flag as payload rather than a message, for
     * both the fandom and topic like calls.
     */
    public static final int CLICK_COMMENT_LIKE_SUCCESS = 12;
    public static final int CLICK_COMMENT_LIKE_ERROR = -12;

    /**
     * Report events carry text passed through TextHelper.networkErrorIfBlank on both outcomes.
     */
    public static final int REPORT_SUCCESS = 13;
    public static final int REPORT_ERROR = -13;

    /**
     * changeSupport and listener are fields inherited from the base class; the constructor only
     * sets changeSupport and stores app and context.
     */
    public CommentViewModel(VipiaoApplication application, Context context) {
        super();
        // The change-support object is bound to this instance and created once per model.
        changeSupport = new PresentationModelChangeSupport(this);
        this.app = application;
        this.context = context;
    }

    /*****************************
     * 操作逻辑 POST GET DELETE
     *********************************/
    /**
     * 获取帖子详情
     *
     * @param post_id
     * @param last_created_at
     */
    public void getFandomPostDetail(final String post_id, final String last_created_at) {
        // A Hashtable throws NullPointerException on a null value, so post_id and last_created_at
        // must be non-null here; unlike postTop, no null-to-empty guard is applied.
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("id", post_id);
        params.put("last_created_at", last_created_at);
        // This is the one fandom call that names an API version, apiVersionV4 through getWithPath;
        // the other fandom requests use the get, post, delete and uploadDefault overloads without
        // one.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, FANDOM_LIST_PARAMS, params, FansPostDetailModel.class, new NetWorkCallBack<FansPostDetailModel>() {
            @Override
            public void success(FansPostDetailModel data) {
                // The whole FansPostDetailModel becomes the FANDOM_POST payload; nothing from it
                // is kept in this class.
                if (listener != null)
                    listener.resovleListenerEvent(FANDOM_POST, data);
            }

            @Override
            public void flushTokenSucess() {
                // After a token refresh the request is rebuilt from the captured final arguments,
                // so the repeat call sends the same parameters as the first.
                getFandomPostDetail(post_id, last_created_at);
            }

            @Override
            public void error(ErrorModel errModel) {
                // When the server message is blank, defaultIfBlank substitutes a fixed text saying
                // the post does not exist, so the error payload is readable either way.
                if (listener != null)
                    listener.resovleListenerEvent(FANDOM_POST_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "帖子不存在"));
            }

        });
    }

    /**
     * 第一次加载评论和评论下一页
     *
     * @param post_id
     * @param post_date
     * @param last_created_at
     */
    public void getComments(final String post_id, final String post_date, final String last_created_at) {
        // post_date and last_created_at select the page; all three values must be non-null because
        // Hashtable rejects null values.
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("post_id", post_id);
        params.put("post_date", post_date);
        params.put("last_created_at", last_created_at);
        ApiClient.getInstance().get(FIRST_COMMENTS_LIST_PARAMS, params, CommentsModel.class,
                new NetWorkCallBack<CommentsModel>() {
                    @Override
                    public void success(CommentsModel data) {
                        // Expects the reply to carry a data part with a comment list. That list
                        // replaces commentList before the listener is told.
                        List<CommentsModel.BodyItem> list = data.getData().getComments();
                        setCommentList(list);
                        if (listener != null) {
                            // The payload is the created_at of the last comment, the same kind of
                            // value this method takes as last_created_at. With comments A, B and C
                            // it is C's created_at. An empty page sends the empty string instead,
                            // so get(-1) is never reached.
                            if (!list.isEmpty())
                                listener.resovleListenerEvent(COMMENTS_POST, list.get(list.size() - 1).getCreated_at());
                            else
                                listener.resovleListenerEvent(COMMENTS_POST, "");
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        getComments(post_id, post_date, last_created_at);
                    }

                    @Override
                    public void error(ErrorModel errModel) {
                        // The error payload falls back to a fixed text saying the comments could
                        // not be loaded.
                        if (listener != null)
                            listener.resovleListenerEvent(COMMENTS_POST_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "获取评论失败"));
                    }

                });
    }

    // 删除评论
    public void deleteComment(final String comment_id, final String post_id, final String created_at, final boolean isHotComment) {
        // All three ids must be non-null for the Hashtable. isHotComment is not sent to the
        // server; it only travels to the listener.
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("comment_id", comment_id);
        params.put("post_id", post_id);
        params.put("created_at", created_at);
        ApiClient.getInstance().delete(DELETE_COMMENT_PARAMS, params, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel data) {
                        // The DELETE_COMMENT payload is the caller's isHotComment flag, echoed
                        // back unchanged.
                        if (listener != null)
                            listener.resovleListenerEvent(DELETE_COMMENT, isHotComment);
                    }

                    @Override
                    public void flushTokenSucess() {
                        deleteComment(comment_id, post_id, created_at, isHotComment);

                    }

                    @Override
                    public void error(ErrorModel errModel) {
                        if (listener != null)
                            listener.resovleListenerEvent(DELETE_COMMENT_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "删除评论失败"));
                    }

                });
    }

    /**
     * 置顶/取置顶接口
     *
     * @param post_id
     * @param post_created_at
     * @param ac
     */
    public void postTop(final String post_id, final String post_created_at, final int ac) {
        // Null ids become empty strings here, so this call does not throw on them. ac is sent as
        // decimal text, so 1 becomes "1".
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("post_id", post_id == null ? "" : post_id);
        params.put("post_created_at", post_created_at == null ? "" : post_created_at);
        params.put("ac", ac + "");
        ApiClient.getInstance().post(POST_TOP_PARAMS, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                // Only a null message falls back to the default success text. An empty message is
                // passed through as it is, unlike sendComment, which also replaces blank ones.
                if (listener != null)
                    listener.resovleListenerEvent(POST_TOP, data.getMessage() == null ? "更改成功" : data.getMessage());
            }

            @Override
            public void flushTokenSucess() {
                postTop(post_id, post_created_at, ac);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(POST_TOP_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "更改失败"));
            }

        });
    }

    // 删除帖子
    public void deleteRootPost(final String post_id, final String created_at, final String user_frozen) {
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("post_id", post_id);
        params.put("created_at", created_at);
        // user_frozen is sent as given; like post_id and created_at it must be non-null for the
        // Hashtable.
        params.put("user_frozen", user_frozen);
        ApiClient.getInstance().delete(DELETE_POST_ROOT_PARAMS, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                // The server message is forwarded with no fallback, so the payload may be null or
                // empty.
                if (listener != null)
                    listener.resovleListenerEvent(DELETE_ROOT_POST, data.getMessage());
            }

            @Override
            public void flushTokenSucess() {
                deleteRootPost(post_id, created_at, user_frozen);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(DELETE_ROOT_POST_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "操作失败"));
            }

        });
    }

    /**
     * Both post_id and bar_id must be non-null; the reply's customer list becomes the payload.
     */
    public void getLauds(final String post_id, final String bar_id) {
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("post_id", post_id);
        params.put("bar_id", bar_id);
        ApiClient.getInstance().get(GET_LAUDS_PARAMS, params, LaudsModel.class, new NetWorkCallBack<LaudsModel>() {
            @Override
            public void success(LaudsModel data) {
                // GET_LAUDS fires only for a non-empty customer list. A null data part, a null
                // list or an empty list sends no event at all, neither success nor error.
                if (listener != null && data.getData() != null && data.getData().getCustomers() != null && !data.getData().getCustomers().isEmpty())
                    listener.resovleListenerEvent(GET_LAUDS, data.getData().getCustomers());
            }

            @Override
            public void flushTokenSucess() {
                getLauds(post_id, bar_id);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(GET_LAUDS_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "获取数据失败"));
            }

        });
    }

    // 发送评论
    public void sendComment(final String bar_id, final String post_id, final String text, final String post_created_at, final List<FormImage> imageList, final String object_id) {
        // bar_id, post_id and post_created_at go in unguarded and must be non-null.
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("bar_id", bar_id);
        params.put("post_id", post_id);
        params.put("post_created_at", post_created_at);
        // object_id is optional: it is added only when not blank, so a null or empty value leaves
        // the key out instead of throwing.
        if (!TextHelper.isBlank(object_id))
            params.put("object_id", object_id);
        params.put("text", text == null ? "" : text);
        // uploadDefault sends the images in imageList along with the text fields; on a token
        // refresh the same list object is uploaded again.
        ApiClient.getInstance().uploadDefault(SEND_COMMENT, imageList,
                params, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel data) {
                        // A blank server message is replaced by the default success text;
                        // otherwise the server's own text is passed on.
                        if (listener != null)
                            listener.resovleListenerEvent(POST_COMMENT, TextHelper.isBlank(data.getMessage()) ? "评论成功" : data.getMessage());
                    }

                    @Override
                    public void flushTokenSucess() {
                        sendComment(bar_id, post_id, text, post_created_at, imageList, object_id);

                    }

                    @Override
                    public void error(ErrorModel errModel) {
                        // The error fallback here is a generic network-failure text rather than a
                        // comment-specific one.
                        if (listener != null)
                            listener.resovleListenerEvent(POST_COMMENT_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "网络失败"));
                    }

                });
    }

    // 点赞评论
    public void clickCommentLike(final String comment_id, final String post_created_at, final String post_id, final int ac, final boolean isHotComment) {
        // All ids are null-guarded to empty strings, and ac goes out as decimal text, as in
        // postTop.
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("comment_id", comment_id == null ? "" : comment_id);
        params.put("post_created_at", post_created_at == null ? "" : post_created_at);
        params.put("post_id", post_id == null ? "" : post_id);
        params.put("ac", ac + "");

        ApiClient.getInstance().post(CLICK_COMMENT_LIKE_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                if (listener != null)
                    listener.resovleListenerEvent(CLICK_COMMENT_LIKE_SUCCESS, isHotComment);

            }

            @Override
            public void flushTokenSucess() {
                clickCommentLike(comment_id, post_created_at, post_id, ac, isHotComment);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(CLICK_COMMENT_LIKE_ERROR, TextHelper.defaultIfBlank(errModel.getMessage(), "点赞失败"));
            }

        });
    }

    // 举报
    public void reportPost(final String type, final String value, final String msg_type, final String message) {
        // type and value are null-guarded, but msg_type and message are turned into text with +
        // "", so a null one is sent as the four-letter text null.
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("type", type == null ? "" : type);
        params.put("value", value == null ? "" : value);
        params.put("msg_type", msg_type + "");
        params.put("message", message + "");
        ApiClient.getInstance().post(REPORT_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                // Both outcomes pass the message through networkErrorIfBlank, so blank text is
                // handled the same way on success and on error.
                if (listener != null)
                    listener.resovleListenerEvent(REPORT_SUCCESS, TextHelper.networkErrorIfBlank(data.getMessage()));
            }

            @Override
            public void flushTokenSucess() {
                reportPost(type, value, msg_type, message);

            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(REPORT_ERROR, TextHelper.networkErrorIfBlank(errModel.getMessage()));
            }

        });
    }
    /*****************************
     * 操作逻辑Topic相关 POST GET DELETE
     *********************************/
    private static final String TOPIC_LIST_POST = "topic/details";
    /**
     * Topic endpoints are always sent with apiVersionV5. Several share a path and differ only in
     * HTTP method: topic/comments is used for sending, reading and deleting comments.
     */
    private static final String TOPIC_CLICK_COMMENT_LIKE_URL = "topic/comment-lauds";
    private static final String TOPIC_DELETE_COMMENT_URL = "topic/comments";
    private static final String TOPIC_GET_LAUDS_URL = "topic/lauds";
    private static final String TOPIC_POST_COMMENT_URL = "topic/comments";
    private static final String TOPIC_DELETE_POST_URL = "topic/topic-comment";
    private static final String TOPIC_POST_TOP_URL = "topic/tops";
    /**
     * 获取帖子详情
     *
     * @param post_id
     * @param last_created_at
     */
    public void getFandomPostDetailForTopic(final String post_id, final String last_created_at) {
        final Map<String, String> params = new Hashtable<String, String>();
        // Each topic request also carries the stored token as _vt, read from TokenStore on every
        // call. Because flushTokenSucess re-runs the whole method, the retry reads the token again
        // instead of reusing the old map. A null token would make the Hashtable throw.
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("id", post_id);
        params.put("last_created_at", last_created_at);
        // This call reuses FANDOM_POST and FANDOM_POST_ERRO, so the event code alone does not tell
        // a topic detail reply from a fandom one.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, TOPIC_LIST_POST, params, FansPostDetailModel.class, new NetWorkCallBack<FansPostDetailModel>() {
            @Override
            public void success(FansPostDetailModel data) {
                if (listener != null)
                    listener.resovleListenerEvent(FANDOM_POST, data);
            }

            @Override
            public void flushTokenSucess() {
                getFandomPostDetailForTopic(post_id, last_created_at);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(FANDOM_POST_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "帖子不存在"));
            }

        });
    }
    // 点赞评论
    public void clickCommentLikeForTopic(final String comment_id, final String post_created_at, final String post_id, final int ac, final boolean isHotComment) {
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("comment_id", comment_id == null ? "" : comment_id);
        params.put("post_created_at", post_created_at == null ? "" : post_created_at);
        params.put("post_id", post_id == null ? "" : post_id);
        params.put("ac", ac + "");

        // Apart from _vt, the parameters and events match clickCommentLike; the request goes
        // through postWithPath with apiVersionV5 instead of the unversioned post.
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, TOPIC_CLICK_COMMENT_LIKE_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                if (listener != null)
                    listener.resovleListenerEvent(CLICK_COMMENT_LIKE_SUCCESS, isHotComment);

            }

            @Override
            public void flushTokenSucess() {
                clickCommentLikeForTopic(comment_id, post_created_at, post_id, ac, isHotComment);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(CLICK_COMMENT_LIKE_ERROR, TextHelper.defaultIfBlank(errModel.getMessage(), "点赞失败"));
            }

        });
    }
    public void getLaudsForTopic(final String post_id, final String bar_id) {
        final Map<String, String> params = new Hashtable<String, String>();
        // post_id and bar_id must be non-null, as must the token.
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("post_id", post_id);
        params.put("bar_id", bar_id);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, TOPIC_GET_LAUDS_URL, params, LaudsModel.class, new NetWorkCallBack<LaudsModel>() {
            @Override
            public void success(LaudsModel data) {
                // Same rule as getLauds: there is no event unless the customer list is non-empty.
                if (listener != null && data.getData() != null && data.getData().getCustomers() != null && !data.getData().getCustomers().isEmpty())
                    listener.resovleListenerEvent(GET_LAUDS, data.getData().getCustomers());
            }

            @Override
            public void flushTokenSucess() {
                getLaudsForTopic(post_id, bar_id);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(GET_LAUDS_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "获取数据失败"));
            }

        });
    }
    // 发送评论
    public void sendCommentForTopic(final String bar_id, final String post_id, final String text, final String post_created_at, final List<FormImage> imageList, final String object_id) {
        final Map<String, String> params = new Hashtable<String, String>();
        // Unlike sendComment, bar_id is not put into the request; the parameter is kept only so
        // the refresh retry can pass it back in.
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("post_id", post_id);
        params.put("post_created_at", post_created_at);
        if (!TextHelper.isBlank(object_id))
            params.put("object_id", object_id);
        params.put("text", text == null ? "" : text);
        // upload with an explicit version replaces uploadDefault; the images and optional
        // object_id are handled as in sendComment.
        ApiClient.getInstance().upload(UrlConstants.apiVersionV5, TOPIC_POST_COMMENT_URL, imageList,
                params, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel data) {
                        if (listener != null)
                            listener.resovleListenerEvent(POST_COMMENT, TextHelper.isBlank(data.getMessage()) ? "评论成功" : data.getMessage());
                    }

                    @Override
                    public void flushTokenSucess() {
                        sendCommentForTopic(bar_id, post_id, text, post_created_at, imageList, object_id);

                    }

                    @Override
                    public void error(ErrorModel errModel) {
                        if (listener != null)
                            listener.resovleListenerEvent(POST_COMMENT_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "网络失败"));
                    }

                });
    }


    // 删除帖子
    public void deleteRootPostForTopic(final String post_id, final String created_at, final String user_frozen) {
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("post_id", post_id);
        params.put("created_at", created_at);
        params.put("user_frozen", user_frozen);
        // This is a DELETE on topic/topic-comment. Success forwards the raw server message with no
        // fallback, as deleteRootPost does.
        ApiClient.getInstance().delete(UrlConstants.apiVersionV5, TOPIC_DELETE_POST_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                if (listener != null)
                    listener.resovleListenerEvent(DELETE_ROOT_POST, data.getMessage());
            }

            @Override
            public void flushTokenSucess() {
                deleteRootPostForTopic(post_id, created_at, user_frozen);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(DELETE_ROOT_POST_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "操作失败"));
            }

        });
    }
    // 删除评论
    public void deleteCommentForTopic(final String comment_id, final String post_id, final String created_at, final boolean isHotComment) {
        final Map<String, String> params = new Hashtable<String, String>();
        // These are the parameters of deleteComment plus _vt, and all of them must be non-null;
        // isHotComment again only goes to the listener.
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("comment_id", comment_id);
        params.put("post_id", post_id);
        params.put("created_at", created_at);
        ApiClient.getInstance().delete(UrlConstants.apiVersionV5, TOPIC_DELETE_COMMENT_URL, params, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel data) {
                        if (listener != null)
                            listener.resovleListenerEvent(DELETE_COMMENT, isHotComment);
                    }

                    @Override
                    public void flushTokenSucess() {
                        deleteCommentForTopic(comment_id, post_id, created_at, isHotComment);

                    }

                    @Override
                    public void error(ErrorModel errModel) {
                        if (listener != null)
                            listener.resovleListenerEvent(DELETE_COMMENT_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "删除评论失败"));
                    }

                });
    }
    /**
     * 第一次加载评论和评论下一页
     *
     * @param post_id
     * @param post_date
     * @param last_created_at
     */
    public void getCommentsForTopic(final String post_id, final String post_date, final String last_created_at) {
        final Map<String, String> params = new Hashtable<String, String>();
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("post_id", post_id);
        params.put("post_date", post_date);
        params.put("last_created_at", last_created_at);
        // Reads comments with a GET on topic/comments through TOPIC_DELETE_COMMENT_URL, which
        // holds the same path as TOPIC_POST_COMMENT_URL.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, TOPIC_DELETE_COMMENT_URL, params, CommentsModel.class,
                new NetWorkCallBack<CommentsModel>() {
                    @Override
                    public void success(CommentsModel data) {
                        // The paging logic matches getComments. The list replaces commentList, and
                        // the last comment's created_at is the COMMENTS_POST payload, or the empty
                        // string for an empty page.
                        List<CommentsModel.BodyItem> list = data.getData().getComments();
                        setCommentList(list);
                        if (listener != null) {
                            if (!list.isEmpty())
                                listener.resovleListenerEvent(COMMENTS_POST, list.get(list.size() - 1).getCreated_at());
                            else
                                listener.resovleListenerEvent(COMMENTS_POST, "");
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        getCommentsForTopic(post_id, post_date, last_created_at);
                    }

                    @Override
                    public void error(ErrorModel errModel) {
                        if (listener != null)
                            listener.resovleListenerEvent(COMMENTS_POST_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "获取评论失败"));
                    }

                });
    }

    /**
     * 置顶/取置顶接口
     *
     * @param post_id
     * @param post_created_at
     * @param ac
     */
    public void postTopForTopic(final String post_id, final String post_created_at, final int ac) {
        final Map<String, String> params = new Hashtable<String, String>();
        // Null ids become empty strings. On success the default text is used only when the message
        // is null, as in postTop.
        params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        params.put("post_id", post_id == null ? "" : post_id);
        params.put("post_created_at", post_created_at == null ? "" : post_created_at);
        params.put("ac", ac + "");
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, TOPIC_POST_TOP_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                if (listener != null)
                    listener.resovleListenerEvent(POST_TOP, data.getMessage() == null ? "更改成功" : data.getMessage());
            }

            @Override
            public void flushTokenSucess() {
                postTopForTopic(post_id, post_created_at, ac);
            }

            @Override
            public void error(ErrorModel errModel) {
                if (listener != null)
                    listener.resovleListenerEvent(POST_TOP_ERRO, TextHelper.defaultIfBlank(errModel.getMessage(), "更改失败"));
            }

        });
    }
    /**
     * Returns the stored reference itself. It stays null until a comment fetch or the binding
     * setter assigns it.
     */
    public List<CommentsModel.BodyItem> getCommentList() {
        return commentList;
    }

    /**
     * Plain assignment with no copy, so later changes to the caller's list show through; the
     * binding setter in CommentViewModel$$PM also ends up here.
     */
    public void setCommentList(List<CommentsModel.BodyItem> commentList) {
        this.commentList = commentList;
    }

}
