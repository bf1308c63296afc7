/*
 * Drives the program comment list screen: it fetches pages of comments, deletes a comment and
 * toggles a praise, each through a POST whose callback reports to the listener held by the base
 * view model. Each operation has its own pair of result codes, positive for success and negative
 * for failure, so one listener can dispatch on the code. Only the list request stores state: the
 * latest response data, the star rating and the manager flag, which the getters read back. Every
 * callback re-issues the same request with its captured arguments once the token has been
 * refreshed.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ProgramCommentBean;
import com.evveno.vipiao.model.ProgramCommentItemBean;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 类描述： 节目点评列表页
 * 类名称：ProgramCommentVModel
 */

public class ProgramCommentVModel extends BaseVModelNew {
    public static final int GET_PROGRAM_COMMENT_LIST_DATA_ERROR = -1;
    public static final int GET_PROGRAM_COMMENT_LIST_DATA_SUCCESS = 1;
    public static final String GET_PROGRAM_COMMENT_LIST_DATA_URL = "programcomment/comment-list";

    public static final int DELETE_PROGRAM_GOMMENT_ERROR = -2;
    public static final int DELETE_PROGRAM_GOMMENT_SUCCESS = 2;
    public static final String DELETE_PROGRAM_GOMMENT_URL = "programcomment/comment-del";

    public static final int PRAISE_PROGRAM_COMMENT_ERROR = -3;
    public static final int PRAISE_PROGRAM_COMMENT_SUCCESS = 3;
    public static final String PRAISE_PROGRAM_COMMENT_URL = "program/praise";
    /**
     * Replaced whole by each successful list request, so the comment and pagination getters
     * reflect only the page loaded most recently.
     */
    private ProgramCommentBean.Data rootData;// 评论集合数据
    private String programStar;// 评段的星数
    /**
     * Set only from the first page's response and kept unchanged while later pages load.
     */
    private String isManager;

    /**
     * 获取评论列表集合
     *
     * @return
     */
    public List<ProgramCommentItemBean> getProgramCommentBeans() {
        // Returns null before the first successful load, or when the response carried no data.
        return rootData == null ? null : rootData.getCommentlist();
    }

    public String getIsManager() {
        return isManager;
    }

    /**
     * 评段批星
     *
     * @return
     */
    public String getProgramStar() {
        return programStar;
    }

    /**
     * 分页数据
     *
     * @return
     */
    public PaginationIntModel getPaginationIntModel() {
        return rootData == null ? null : rootData.getPagination();
    }

    /**
     * 获取节目评论列表
     */
    public void getProgramCommentsData(final String pro_id, final int page, final int page_size) {
        Map<String, String> requestParams = new Hashtable<String, String>();
        // Hashtable rejects null values, so a missing program id is sent as an empty string. page
        // and page_size are sent as decimal text; for example, page 2 with size 10 becomes "2" and
        // "10".
        requestParams.put("pro_id", pro_id == null ? "" : pro_id);// 节目id
        requestParams.put("page", page + "");// 页码值
        requestParams.put("page_size", page_size + "");// 每页显示的条目个数
        mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, GET_PROGRAM_COMMENT_LIST_DATA_URL,
                requestParams, ProgramCommentBean.class, new NetWorkCallBack<ProgramCommentBean>() {

                    @Override
                    public void success(ProgramCommentBean responseT) {
                        // The data is stored before the listener is told, so a listener that reads
                        // the getters during the event sees this page.
                        rootData = responseT.getData();
                        // With no data, the star rating falls back to "0".
                        programStar = rootData == null ? "0" : rootData.getCommentstar();
                        // Later pages leave isManager as the first page set it; if page one has no
                        // data, it becomes an empty string.
                        if (page == 1) {
                            isManager = rootData == null ? "" : rootData.getIs_manager();
                        }
                        if (listener != null) {
                            // 评论的成功返回码
                            listener.resovleListenerEvent(
                                    GET_PROGRAM_COMMENT_LIST_DATA_SUCCESS, responseT);
                        }
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            // 评论的失败返回码
                            listener.resovleListenerEvent(
                                    GET_PROGRAM_COMMENT_LIST_DATA_ERROR,
                                    TextHelper.networkErrorIfBlank(error.getMessage()));
                        }

                    }

                    @Override
                    public void flushTokenSucess() {
                        // Re-sends the same page, so the retried response updates the stored state
                        // in the same way.
                        getProgramCommentsData(pro_id, page, page_size);
                    }
                });
    }

    /**
     * 删除评论
     */
    public void deleteProgramComment(final String comment_id,
                                     final String pro_id) {
        Map<String, String> requestParams = new Hashtable<String, String>();
        // These ids are not null-guarded. Hashtable.put throws NullPointerException on a null
        // value, so callers must pass both ids.
        requestParams.put("comment_id", comment_id);
        requestParams.put("pro_id", pro_id);

        mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, DELETE_PROGRAM_GOMMENT_URL,
                requestParams, BaseModel.class, new NetWorkCallBack<BaseModel>() {

                    @Override
                    public void success(BaseModel responseT) {
                        if (listener != null) {
                            // The raw response is forwarded without any check of its status code.
                            listener.resovleListenerEvent(DELETE_PROGRAM_GOMMENT_SUCCESS, responseT);
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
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
        // Sent through the ApiClient singleton instead of the inherited mNetWorkUtils helper.
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, PRAISE_PROGRAM_COMMENT_URL,
                requestParams, BaseModel.class,
                new NetWorkCallBack<BaseModel>() {
                    @Override
                    public void success(BaseModel base) {
                        if (listener == null) return;
                        // A delivered response counts as success only when its status code is the
                        // string "200". Any other code reports the server message, passed through
                        // defaultIfBlank with the praise fallback text, as
                        // PRAISE_PROGRAM_COMMENT_ERROR.
                        if (base.getStatus_code().equals("200")) {
                            listener.resovleListenerEvent(
                                    PRAISE_PROGRAM_COMMENT_SUCCESS, comment_id);
                        } else {
                            listener.resovleListenerEvent(
                                    PRAISE_PROGRAM_COMMENT_ERROR, TextHelper.defaultIfBlank(
                                            base.getMessage(), "点赞失败")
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
                                    TextHelper.defaultIfBlank(error.getMessage(), "点赞失败"));
                        }

                    }
                });
    }

}
