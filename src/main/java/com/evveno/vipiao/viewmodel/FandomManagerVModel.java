/*
 * Backs a fandom post-management screen: the binding layer writes a clicked toggle or row view
 * into the netAction property, and setNetAction maps that view's id and selected state to a server
 * call. Some calls are handed to CommentViewModel; the rest are posted here through ApiClient.
 * setPostParam must run first, because every call reads the post id and creation time from
 * postItem, and isForTopic picks topic or fandom endpoints. Each request reports its outcome to
 * the listener as a paired success or error code, and re-sends itself when its token refresh
 * succeeds.
 */
package com.evveno.vipiao.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.FandomManagerActivity;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class FandomManagerVModel extends BaseVModel {
    /**
     * Success codes are positive and each error code is its negation, e.g. 101 and -101 for
     * elites; the topic variants reuse the same pairs, so a listener cannot tell a topic result
     * from a fandom result by code alone.
     */
    public static final int SET_MY_SELEF_VISIBLE_AND_CANCEL_SUCCESS = 100;
    public static final int SET_MY_SELEF_VISIBLE_AND_CANCEL_ERROR = -100;
    public static final int SET_IS_ELITES_SUCCESS = 101;
    public static final int SET_IS_ELITES_ERROR = -101;
    public static final int SET_HOT_NOTIFY_SUCCESS = 102;
    public static final int SET_HOT_NOTIFY_ERROR = -102;
    public static final int SET_HOME_HOT_SUCCESS = 103;
    public static final int SET_HOME_HOT_ERROR = -103;

    /**
     * Hosts the toasts and, only when it is a FandomManagerActivity, the confirmation dialogs.
     */
    private Context context;
    /**
     * Performs the set-top and delete actions; when null, setNetAction refuses every action with a
     * toast.
     */
    private CommentViewModel mCommentViewModel;
    /**
     * Supplies the id and created_at sent with every request; it stays null until setPostParam is
     * called.
     */
    private FansPostModel.BodyItem postItem;
    protected PresentationModelChangeSupport changeSupport;

    /**
     * When true, setNetAction sends top, elites, visibility and delete to topic endpoints;
     * home-hot and hot-notify have no topic variant and ignore it.
     */
    private boolean isForTopic = false;

    public FandomManagerVModel(Context context, CommentViewModel commentViewModel) {
        super();
        this.context = context;
        mCommentViewModel = commentViewModel;
        // The change support is bound to this instance and is the one returned to the binding
        // framework by getPresentationModelChangeSupport.
        changeSupport = new PresentationModelChangeSupport(this);
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Must run before setNetAction or before the hot-notify dialog is confirmed, since both read
     * these fields.
     */
    public void setPostParam(FansPostModel.BodyItem postItem, boolean isForTopic) {
        this.postItem = postItem;
        this.isForTopic = isForTopic;
    }

    /**
     * Wraps any action in a yes/no prompt: confirming dismisses the dialog and then passes the
     * captured btnView to setNetAction, as if the button had been bound directly, while cancelling
     * only dismisses it.
     */
    public void showCommonDialog(final View btnView, String str) {
        if (context instanceof FandomManagerActivity) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View root = View.inflate(context, R.layout.comment_msg_dialog, null);
            LinearLayout sureLayout = (LinearLayout) root.findViewById(R.id.sure);
            LinearLayout cancelLayout = (LinearLayout) root.findViewById(R.id.cancel);
            TextView textView = (TextView) root.findViewById(R.id.msg);
            textView.setText(str);
            sureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDis(dialog);
                    setNetAction(btnView);
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDis(dialog);
                }
            });
            // The four zero spacing values let the inflated layout fill the dialog frame.
            dialog.setView(root, 0, 0, 0, 0);
            dialog.show();
        }
    }

    /**
     * Collects a title for a hot notice; setting a notice goes through this dialog, whereas
     * clearing one goes straight through setNetAction with an empty title.
     */
    public void showHotNotifyDialog() {
        if (context instanceof FandomManagerActivity) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View root = View.inflate(context, R.layout.fandom_hot_notify_dialog, null);
            LinearLayout sureLayout = (LinearLayout) root.findViewById(R.id.sure);
            LinearLayout cancelLayout = (LinearLayout) root.findViewById(R.id.cancel);
            final EditText edit_text = (EditText) root.findViewById(R.id.edit_text);
            sureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank title shows a toast and leaves the dialog open; otherwise the
                    // request is sent with ac 1 and the dialog closes right away, before the
                    // server answers.
                    String strHot = edit_text.getText().toString();
                    if(TextHelper.isBlank(strHot)){
                        Toast.makeText(context, "请输入公告标题", Toast.LENGTH_SHORT).show();
                    }else {
                        // postItem is dereferenced here, so setPostParam must have supplied it
                        // before the user confirms.
                        setHotNotify(postItem.getId(), postItem.getCreated_at(), strHot, 1);
                        dialogDis(dialog);
                    }
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDis(dialog);
                }
            });
            dialog.setView(root, 0, 0, 0, 0);
            dialog.show();
        }
    }

    /**
     * Ignores a null dialog or one that is not showing, so both buttons can call it and repeated
     * calls do nothing.
     */
    public void dialogDis(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setNetAction(View btn_view) {
        // Both the delegate and the post are needed by the branches below, so a missing one stops
        // every action before the switch.
        if (mCommentViewModel == null || postItem == null) {
            Toast.makeText(context, "帖子不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // A selected toggle means the flag is currently on, so the click sends ac 0 to clear it;
        // an unselected one sends 1 to set it. For example, a selected set-top toggle on a topic
        // calls postTopForTopic with 0.
        switch (btn_view.getId()) {
            case R.id.toggle_btn_set_top:
                if (btn_view.isSelected()) {
                    if(isForTopic)
                        mCommentViewModel.postTopForTopic(postItem.getId(), postItem.getCreated_at(), 0);
                    else
                        mCommentViewModel.postTop(postItem.getId(), postItem.getCreated_at(), 0);
                } else {
                    if(isForTopic)
                        mCommentViewModel.postTopForTopic(postItem.getId(), postItem.getCreated_at(), 1);
                    else
                        mCommentViewModel.postTop(postItem.getId(), postItem.getCreated_at(), 1);
                }
                break;
            case R.id.toggle_btn_add_cream:
                if (btn_view.isSelected()) {
                    if(isForTopic)
                        setIsElitesForTopic(postItem.getId(), postItem.getCreated_at(), 0);
                    else
                        setIsElites(postItem.getId(), postItem.getCreated_at(), 0);
                } else {
                    if(isForTopic)
                        setIsElitesForTopic(postItem.getId(), postItem.getCreated_at(), 1);
                    else
                        setIsElites(postItem.getId(), postItem.getCreated_at(), 1);
                }
                break;
            // This button only clears the notice, with ac 0 and an empty title; the dialog path is
            // the one that sends 1.
            case R.id.toggle_btn_set_hot_notify:
                setHotNotify(postItem.getId(), postItem.getCreated_at(), "", 0);
                break;
            case R.id.toggle_btn_set_home_hot:
                if (btn_view.isSelected())
                    setHomeHot(postItem.getId(), postItem.getCreated_at(), 0);
                else
                    setHomeHot(postItem.getId(), postItem.getCreated_at(), 1);
                break;
            case R.id.toggle_btn_set_no_update:
                if (btn_view.isSelected()){
                    if(isForTopic)
                        setMySelfVisibleAndCancelForTopic(postItem.getId(), postItem.getCreated_at(), 0);
                    else
                        setMySelfVisibleAndCancel(postItem.getId(), postItem.getCreated_at(), 0);
                } else {
                    if(isForTopic)
                        setMySelfVisibleAndCancelForTopic(postItem.getId(), postItem.getCreated_at(), 1);
                    else
                        setMySelfVisibleAndCancel(postItem.getId(), postItem.getCreated_at(), 1);
                }
                break;
            // Both delete rows call the same method and differ only in the string passed last, "0"
            // here and "1" below.
            case R.id.rl_delete_forums:
                if(isForTopic)
                    mCommentViewModel.deleteRootPostForTopic(postItem.getId(), postItem.getCreated_at(), "0");
                else
                    mCommentViewModel.deleteRootPost(postItem.getId(), postItem.getCreated_at(), "0");
                break;
            case R.id.rl_delete_forums_delete_number:
                if(isForTopic)
                    mCommentViewModel.deleteRootPostForTopic(postItem.getId(), postItem.getCreated_at(), "1");
                else
                    mCommentViewModel.deleteRootPost(postItem.getId(), postItem.getCreated_at(), "1");
                break;
            // Views with any other id are ignored without feedback.
            default:
                break;
        }
    }

    private static final String SET_MY_SELEF_VISIBLE_AND_CANCEL_URL = "fandom/visible";

    /**
     * 设为/取消仅自己可见
     *
     * @param post_id
     * @param post_created_at
     * @param ac
     */
    public void setMySelfVisibleAndCancel(final String post_id, final String post_created_at, final int ac) {
        // Hashtable throws on null values, so a null id or creation time is sent as an empty
        // string; ac is sent as its decimal text.
        Map<String, String> map = new Hashtable<String, String>();
        map.put("post_id", post_id == null ? "" : post_id);
        map.put("post_created_at", post_created_at == null ? "" : post_created_at);
        map.put("ac", ac + "");

        // The relative path is posted through the shared ApiClient, and the reply is parsed into a
        // BaseModel whose message is forwarded on success.
        ApiClient.getInstance().post(SET_MY_SELEF_VISIBLE_AND_CANCEL_URL, map, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel result) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_MY_SELEF_VISIBLE_AND_CANCEL_SUCCESS, result.getMessage());
                        }
                    }

                    // Sends the same request again with the captured arguments once a token
                    // refresh succeeds; each retry creates a fresh callback, so it can repeat as
                    // long as refreshes keep succeeding.
                    @Override
                    public void flushTokenSucess() {
                        setMySelfVisibleAndCancel(post_id, post_created_at, ac);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        // A blank server message is replaced by the default "更改失败" text, so the
                        // listener always gets a non-blank message.
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_MY_SELEF_VISIBLE_AND_CANCEL_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "更改失败"));
                        }
                    }
                });

    }

    private static final String SET_IS_ELITES_URL = "fandom/elites";

    /**
     * 设为/取消精华
     *
     * @param post_id
     * @param post_created_at
     * @param ac              如果设为精华ac为1,反之为0
     */
    public void setIsElites(final String post_id, final String post_created_at, final int ac) {
        // Same form as the visibility request: nulls become empty strings, and ac is 1 to set
        // elites and 0 to clear.
        Map<String, String> map = new Hashtable<String, String>();
        map.put("post_id", post_id == null ? "" : post_id);
        map.put("post_created_at", post_created_at == null ? "" : post_created_at);
        map.put("ac", ac + "");

        ApiClient.getInstance().post(SET_IS_ELITES_URL, map, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel result) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_IS_ELITES_SUCCESS, result.getMessage());
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Re-sends with the original arguments after the token refresh, as the
                        // other requests do.
                        setIsElites(post_id, post_created_at, ac);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_IS_ELITES_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "更改失败"));
                        }
                    }
                });

    }

    private static final String SET_HOT_NOTIFY_URL = "fandom/notice-post";

    /**
     * 热门公告
     *
     * @param post_id
     * @param post_created_at
     * @param ac              如果设为热门公告ac为1,反之为0
     */
    public void setHotNotify(final String post_id, final String post_created_at, final String title, final int ac) {
        // Unlike the other fields, title goes in unchecked, so callers must pass a non-null title
        // or Hashtable throws NullPointerException; both callers in this class pass a string.
        Map<String, String> map = new Hashtable<String, String>();
        map.put("post_id", post_id == null ? "" : post_id);
        map.put("post_created_at", post_created_at == null ? "" : post_created_at);
        map.put("title", title);
        map.put("ac", ac + "");

        ApiClient.getInstance().post(SET_HOT_NOTIFY_URL, map, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel result) {
                        // Notice results are reported under the 102 and -102 codes.
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_HOT_NOTIFY_SUCCESS, result.getMessage());
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // The retry keeps the same title, so a notice set from the dialog is
                        // re-sent with the text the user entered.
                        setHotNotify(post_id, post_created_at, title, ac);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_HOT_NOTIFY_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "更改失败"));
                        }
                    }
                });
    }

    private static final String SET_HOME_HOT_URL = "fandom/topic-post";

    /**
     * 设为/取消首页热门
     *
     * @param post_id
     * @param post_created_at
     * @param ac              如果设为首页热门ac为1,反之为0
     */
    public void setHomeHot(final String post_id, final String post_created_at, final int ac) {
        // ac is 1 to set the post as home-page hot and 0 to clear it, chosen from the toggle's
        // selected state in setNetAction.
        Map<String, String> map = new Hashtable<String, String>();
        map.put("post_id", post_id == null ? "" : post_id);
        map.put("post_created_at", post_created_at == null ? "" : post_created_at);
        map.put("ac", ac + "");

        ApiClient.getInstance().post(SET_HOME_HOT_URL, map, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel result) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_HOME_HOT_SUCCESS, result.getMessage());
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Re-sends with the same arguments after the token refresh.
                        setHomeHot(post_id, post_created_at, ac);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_HOME_HOT_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "更改失败"));
                        }
                    }
                });
    }

    /**
     * Topic requests differ from the fandom ones in two ways: the stored token goes into the body
     * under "_vt", and the path is posted under the apiVersionV5 prefix through postWithPath.
     */
    private static final String TOPIC_SET_IS_ELITES_URL = "topic/elites";
    public void setIsElitesForTopic(final String post_id, final String post_created_at, final int ac) {
        Map<String, String> map = new Hashtable<String, String>();
        // The token is read from TokenStore with VolleyHelper's context, not this model's context,
        // each time the request is built, so a retry after a refresh picks up the new token.
        map.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        map.put("post_id", post_id == null ? "" : post_id);
        map.put("post_created_at", post_created_at == null ? "" : post_created_at);
        map.put("ac", ac + "");

        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, TOPIC_SET_IS_ELITES_URL, map, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel result) {
                        if (listener != null) {
                            // Reports with the same elites codes as setIsElites, so the listener
                            // handles topic and fandom results alike.
                            listener.resovleListenerEvent(SET_IS_ELITES_SUCCESS, result.getMessage());
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Re-sends and rebuilds the map, reading the token again after the
                        // refresh.
                        setIsElitesForTopic(post_id, post_created_at, ac);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(SET_IS_ELITES_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "更改失败"));
                        }
                    }
                });
    }

    private static final String TOPIC_SET_MY_SELEF_VISIBLE_AND_CANCEL_URL = "topic/visible";
    /**
     * Topic counterpart of setMySelfVisibleAndCancel: the body also carries "_vt" and is posted
     * with the apiVersionV5 path prefix.
     */
    public void setMySelfVisibleAndCancelForTopic(final String post_id, final String post_created_at, final int ac) {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        map.put("post_id", post_id == null ? "" : post_id);
        map.put("post_created_at", post_created_at == null ? "" : post_created_at);
        map.put("ac", ac + "");

        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, TOPIC_SET_MY_SELEF_VISIBLE_AND_CANCEL_URL, map, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel result) {
                        if (listener != null) {
                            // Reuses the fandom visibility codes 100 and -100.
                            listener.resovleListenerEvent(SET_MY_SELEF_VISIBLE_AND_CANCEL_SUCCESS, result.getMessage());
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Rebuilding on retry puts the refreshed token into "_vt".
                        setMySelfVisibleAndCancelForTopic(post_id, post_created_at, ac);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            // Falls back to the same default text when the server message is
                            // blank.
                            listener.resovleListenerEvent(SET_MY_SELEF_VISIBLE_AND_CANCEL_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "更改失败"));
                        }
                    }
                });
    }

}
