/*
 * Loads a paged list of prize records and splits it into today's entries and earlier ones.
 * getDemonRecordList sends the stored token with the page number and size. On success it keeps the
 * parsed response in data and runs filterRecordList, and only then notifies the listener. As a
 * result, getTodayRecordList, getHistoryRecordList and getPagination already reflect the response
 * when the success event arrives. Before any success, all three getters return null.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.DemonRecordListModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 我的记录列表
 */
public class CatchDemonRecordListVModel extends BaseVModelNew {
    private final String GET_CATCH_DEMON_RECORD_LIST_URL = "prize/customer-prize-record";
    public static final int GET_RECORD_LIST_SUCC = 1, GET_RECORD_LIST_FAIL = -1;

    private DemonRecordListModel data;
    private List<DemonRecordListModel.DataBean.PrizeListBean> todayPrizeList; // 当天抓妖记录
    private List<DemonRecordListModel.DataBean.PrizeListBean> historyPrizeList; // 历史抓妖记录

    private void filterRecordList() {
        // An entry counts as today's only when its prize_date string equals DateUtils.todayDate()
        // exactly, so both must use the same format; every other date, including a future one,
        // goes to history.
        String today = DateUtils.todayDate();
        // Returns early, leaving both lists as they were, when there is no response, no data block
        // or an empty prize list.
        if(data ==null||data.getData() == null || data.getData().getPrize_list().size() <= 0) return;
        for (DemonRecordListModel.DataBean.PrizeListBean prizeListBean : data.getData().getPrize_list()) {
            if (prizeListBean.getPrize_date().equals(today)) {
                // Lists are created on first use, so a list stays null when no entry falls into
                // it, and new entries are added after whatever the list already holds.
                if (todayPrizeList == null) todayPrizeList = new ArrayList<>();
                todayPrizeList.add(prizeListBean);
            } else {
                if (historyPrizeList == null) historyPrizeList = new ArrayList<>();
                historyPrizeList.add(prizeListBean);
            }
        }

    }

    public List<DemonRecordListModel.DataBean.PrizeListBean> getTodayRecordList() {
        return todayPrizeList;
    }

    public List<DemonRecordListModel.DataBean.PrizeListBean> getHistoryRecordList() {
        return historyPrizeList;
    }

    public DemonRecordListModel.DataBean.PaginationBean getPagination() {
        if (data != null && data.getData() != null) {
            return data.getData().getPagination();
        }
        return null;
    }

    public void getDemonRecordList(final String userId, final int page, final int page_size) {
        Map<String, String> map = new Hashtable<>();
        map.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        // page and page_size are sent as decimal strings; for example, page 2 with size 20 becomes
        // "2" and "20".
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_CATCH_DEMON_RECORD_LIST_URL, map, DemonRecordListModel.class, new NetWorkCallBack<DemonRecordListModel>() {
            @Override
            public void success(DemonRecordListModel model) {
                data = model;
                filterRecordList();
                if (listener != null)
                    listener.resovleListenerEvent(GET_RECORD_LIST_SUCC, model);
            }

            @Override
            public void flushTokenSucess() {
                getDemonRecordList(userId, page, page_size);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_RECORD_LIST_FAIL, TextHelper.networkErrorIfBlank(error.getMessage()));
                }
            }
        });
    }
}
