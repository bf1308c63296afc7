/*
 * Fetches one page of the program list from "home/list" and caches the response body so the two
 * getters can expose its programs and pagination afterwards. getPlayListData sends all six filters
 * as string query parameters through the inherited network helper. On success it stores the body
 * and then notifies the listener with code 1 and the whole model; on error it notifies with code
 * -1 and a message string. After a token refresh the same request is sent again with the original
 * arguments. Both getters return null until the first successful response arrives.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.ProgramsModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PlayItemFragmentVModel extends BaseVModelNew {

    public static final String GET_PLAY_LIST_DATA_URL = "home/list";

    public static final int GET_PLAY_LIST_DATA_SUCCESS = 1;
    public static final int GET_PLAY_LIST_DATA_ERROR = -1;

    /**
     * Replaced on every successful response, so it holds only the latest page and never an
     * accumulated list.
     */
    private ProgramsModel.Body data;

    public List<ProgramDataItemNew> getProgramDataItemNews() {
        return data == null ? null : data.getPrograms();
    }

    public PaginationIntModel getPaginationIntModel() {
        return data == null ? null : data.getPagination();
    }

    public void getPlayListData(final String city_code, final String category_id, final int page, final int page_size, final int sort, final int time) {
        // Hashtable rejects null values, so a null city_code or category_id throws
        // NullPointerException here, before any request is sent.
        Map<String, String> paramsCode = new Hashtable<>();
        paramsCode.put("city_code", city_code);
        paramsCode.put("category_id", category_id);
        // Numbers become strings by concatenation; for example, page 2 is sent as "2".
        paramsCode.put("page", page + "");
        paramsCode.put("page_size", page_size + "");
        paramsCode.put("sort", sort + "");
        paramsCode.put("time", time + "");

        mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_PLAY_LIST_DATA_URL, paramsCode,
                ProgramsModel.class, new NetWorkCallBack<ProgramsModel>() {

                    @Override
                    public void success(ProgramsModel model) {
                        // Stored before the listener fires, so a listener that calls the getters
                        // sees this page.
                        data = model.getData();

                        if (listener != null) {
                            listener.resovleListenerEvent(GET_PLAY_LIST_DATA_SUCCESS, model);
                        }
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Retries with the captured arguments; each refresh sends one more
                        // identical request.
                        getPlayListData(city_code, category_id, page, page_size, sort, time);
                    }

                    @Override
                    public void error(ErrorModel error) {
                        if (listener != null) {
                            // The raw message goes through networkErrorIfBlank, so the listener
                            // receives a string rather than the ErrorModel.
                            listener.resovleListenerEvent(GET_PLAY_LIST_DATA_ERROR, TextHelper.networkErrorIfBlank(error.getMessage()));
                        }
                    }
                });
    }
}
