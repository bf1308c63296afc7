/*
 * Backs the program detail and session screen. It loads a program's session info, marks a program
 * as wanted, books a session, and deletes or praises comments, each with one POST whose callback
 * reports to the inherited listener. Results arrive as paired codes, positive for success and
 * negative for failure, numbered 1 to 5 so they stay distinct within this class. The model keeps
 * no response state; every payload or message goes straight to the listener. Each flushTokenSucess
 * re-sends the same request with the arguments captured at the first call.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.ProgramSessionModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 类描述： 演出场次/节目详情
 */
public class ProgramSessionVModel extends BaseVModel implements
        HasPresentationModelChangeSupport {
    private Context context;
    // 演出场次/节目详情
    private static final String PROGRAME_SESSION_URL = "program/info";
    public static final int PROGRAME_SESSION_OK = 1;
    public static final int PROGRAME_SESSION_ERR = -1;

    // 节目预约
    private static final String PROGRAME_APPOINTMENT_URL = "program/appointment";
    public static final int PROGRAME_APPOINTMENT_OK = 2;
    public static final int PROGRAME_APPOINTMENT_ERR = -2;

    // 节目想看
    private static final String PROGRAM_LIKE_URL = "program/look";
    public static final int PROGRAM_LIKE_OK = 3;
    public static final int PROGRAM_LIKE_ERR = -3;

    // 删除点评
    public static final int DELETE_PROGRAM_GOMMENT_ERROR = -4;
    /**
     * The comment codes here are ±4 and ±5, which differ from the values ProgramCommentVModel uses
     * for the same endpoints.
     */
    public static final int DELETE_PROGRAM_GOMMENT_SUCCESS = 4;
    public static final String DELETE_PROGRAM_GOMMENT_URL = "programcomment/comment-del";

    // 点赞
    public static final int PRAISE_PROGRAM_COMMENT_ERROR = -5;
    public static final int PRAISE_PROGRAM_COMMENT_SUCCESS = 5;
    public static final String PRAISE_PROGRAM_COMMENT_URL = "program/praise";

    public ProgramSessionVModel(Context context) {
        this.context = context;
        // The change support takes this instance as its source and is assigned to a field
        // inherited from the base model.
        this.changeSupport = new PresentationModelChangeSupport(this);
    }

    /**
     * 节目想看
     */
    public void likeProgram(final String program_id, final String isLike) {
        Map<String, String> mapParams = new Hashtable<String, String>();
        // Hashtable rejects null values, so every argument must be non-null or put throws
        // NullPointerException; this holds for each request map in this class.
        mapParams.put("program_id", program_id);
        mapParams.put("is_look", isLike);
        // The response is read as a plain String and passed to the listener unparsed.
        mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, PROGRAM_LIKE_URL,
                mapParams, String.class, new NetWorkCallBack<String>() {

                    @Override
                    public void success(String responseT) {
                        if (listener != null) {
                            listener.resovleListenerEvent(PROGRAM_LIKE_OK,
                                    responseT);
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Re-sends the same is_look flag, so a retried request does not change it.
                        likeProgram(program_id, isLike);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        Log.debug("ProgramSessionData", "error");
                        if (listener != null) {
                            // The error message is forwarded as it is, with no fallback text.
                            listener.resovleListenerEvent(PROGRAM_LIKE_ERR,
                                    error.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取场次数据
     *
     * @param program_id
     * @param scene_id
     */
    public void getProgramSessionData(final String program_id, final String scene_id) {
        Map<String, String> mapParams = new Hashtable<String, String>();
        mapParams.put("program_id", program_id);// 节目id
        mapParams.put("scene_id", scene_id);
        mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, PROGRAME_SESSION_URL,
                mapParams, ProgramSessionModel.class, new NetWorkCallBack<ProgramSessionModel>() {

                    @Override
                    public void success(ProgramSessionModel responseT) {
                        Log.debug("ProgramSessionData", "success");
                        if (listener != null) {
                            // The whole parsed model is handed to the listener; this model keeps
                            // none of it.
                            listener.resovleListenerEvent(PROGRAME_SESSION_OK,
                                    responseT);
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        getProgramSessionData(program_id, scene_id);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        Log.debug("ProgramSessionData", "error");
                        if (listener != null) {
                            listener.resovleListenerEvent(PROGRAME_SESSION_ERR,
                                    error.getMessage());
                        }
                    }
                });
    }

    /**
     * 预约节目
     */
    public void appointProgram(final String program_id,
                               final String scene_id, final String name,
                               final String mobile) {
        Map<String, String> mapParams = new Hashtable<String, String>();
        mapParams.put("program_id", program_id);
        mapParams.put("scene_id", scene_id);
        mapParams.put("name", name);
        mapParams.put("mobile", mobile);
        // Booking is the only request here sent to apiVersionV4. Booking and the praise request go
        // through the ApiClient singleton instead of the inherited helper.
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV4, PROGRAME_APPOINTMENT_URL,
                mapParams, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel responseT) {
                        // The status is read before the listener check; with no listener, the
                        // response is dropped.
                        String status_code = responseT.getStatus_code();
                        if (listener == null) {
                            return;
                        }
                        // Comparing with "200".equals means a null status code takes the failure
                        // branch instead of throwing. On success, the event carries the status
                        // code string, for example "200".
                        if ("200".equals(status_code)) {
                            listener.resovleListenerEvent(
                                    PROGRAME_APPOINTMENT_OK, status_code);
                        } else {
                            // Any code other than "200" is reported as PROGRAME_APPOINTMENT_ERR,
                            // with the server message passed through defaultIfBlank and the
                            // booking fallback text.
                            listener.resovleListenerEvent(
                                    PROGRAME_APPOINTMENT_ERR, TextHelper.defaultIfBlank(
                                            responseT.getMessage(), "预约失败")
                            );
                        }
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(
                                    PROGRAME_APPOINTMENT_ERR,
                                    TextHelper.defaultIfBlank(error.getMessage(), "预约失败"));
                        }

                    }

                    @Override
                    public void flushTokenSucess() {
                        // The retry re-sends the name and mobile exactly as they were first given.
                        appointProgram(program_id, scene_id, name, mobile);
                    }
                });
    }


    /**
     * 删除评论
     */
    public void deleteProgramComment(final String comment_id,
                                     final String pro_id) {
        Map<String, String> requestParams = new Hashtable<String, String>();
        requestParams.put("comment_id", comment_id);
        requestParams.put("pro_id", pro_id);

        mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, DELETE_PROGRAM_GOMMENT_URL,
                requestParams, BaseModel.class, new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel responseT) {
                        if (listener != null) {
                            // Reported as success without checking the response status code.
                            listener.resovleListenerEvent(
                                    DELETE_PROGRAM_GOMMENT_SUCCESS, responseT);
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // A retry after a token refresh calls this method again, which builds a
                        // fresh parameter map.
                        deleteProgramComment(comment_id, pro_id);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(
                                    DELETE_PROGRAM_GOMMENT_ERROR,
                                    TextHelper.networkErrorIfBlank(error.getMessage()));
                        }

                    }
                });
    }


    /**
     * 点赞
     */
    public void praiseProgramComment(final String comment_id,
                                     final String cust_id, final String is_praise) {
        Map<String, String> requestParams = new Hashtable<String, String>();
        requestParams.put("comment_id", comment_id);
        requestParams.put("cust_id", cust_id);
        requestParams.put("is_praise", is_praise);
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, PRAISE_PROGRAM_COMMENT_URL,
                requestParams, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel base) {
                        if (listener == null) {
                            return;
                        }
                        // Follows the same "200" rule as booking. The success event carries
                        // comment_id so the listener can find the praised comment.
                        if ("200".equals(base.getStatus_code())) {
                            listener.resovleListenerEvent(
                                    PRAISE_PROGRAM_COMMENT_SUCCESS, comment_id);
                        } else {
                            // Codes other than "200" report PRAISE_PROGRAM_COMMENT_ERROR, with the
                            // server message passed through defaultIfBlank and the fallback text
                            // given here.
                            listener.resovleListenerEvent(
                                    PRAISE_PROGRAM_COMMENT_ERROR, TextHelper.defaultIfBlank(
                                            base.getMessage(), "预约失败")
                            );
                        }

                    }

                    @Override
                    public void flushTokenSucess() {
                        praiseProgramComment(comment_id, cust_id, is_praise);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            listener.resovleListenerEvent(
                                    PRAISE_PROGRAM_COMMENT_ERROR,
                                    TextHelper.defaultIfBlank(error.getMessage(), "预约失败"));
                        }

                    }
                });
    }

}
