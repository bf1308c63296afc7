/*
 * Fetches one page of people who helped a reserve order and reports it to the inherited listener.
 * A successful reply is kept in friendHelpModel, and getTotal counts the entries in that stored
 * page's list. A token refresh re-sends the request with the same arguments; a failure sends
 * REQUEST_FRIENDHELP_LIST_FAIL with a null payload.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FriendHelpModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class ReserveFriendHelpListVModel extends BaseVModelNew {
    public static final int REQUEST_FRIENDHELP_LIST_SUCC = 1;
    public static final int REQUEST_FRIENDHELP_LIST_FAIL = -1;

    FriendHelpModel friendHelpModel;

    private String REQUEST_FRIEND_HELP_URL = "reserve/help-people-list";

    private int total;

    public int getTotal() {
        // Counts only the stored page's list, not the total field. A reply with 10 entries gives
        // 10; before any success, or when the data or list is missing, it gives 0.
        if (friendHelpModel != null && friendHelpModel.getData() != null && friendHelpModel.getData().getList() != null){

            return friendHelpModel.getData().getList().size();
        }
        return 0;
    }

    /**
     * 获取助力好友列表
     */
    public void getFriendHelpList(String reserve_code, String page, String page_size) {
        Map<String, String> map = new Hashtable<>();
        // All three values go into a Hashtable, which throws NullPointerException on null, so
        // callers must pass non-null strings.
        map.put("reserve_code", reserve_code);
        map.put("page", page);
        map.put("page_size", page_size);
        // A GET through getWithPath, passing UrlConstants.apiVersionV5 along with the endpoint.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, REQUEST_FRIEND_HELP_URL, map, FriendHelpModel.class, new NetWorkCallBack<FriendHelpModel>() {

            @Override
            public void success(FriendHelpModel friendHelpModel) {
                if (listener != null) {
                    // Saved before the event fires, so getTotal already reflects this page inside
                    // the listener.
                    ReserveFriendHelpListVModel.this.friendHelpModel=friendHelpModel;
                    listener.resovleListenerEvent(REQUEST_FRIENDHELP_LIST_SUCC, friendHelpModel);
                }
            }

            @Override
            public void flushTokenSucess() {
                getFriendHelpList(reserve_code, page, page_size);
            }

            @Override
            public void error(ErrorModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(REQUEST_FRIENDHELP_LIST_FAIL, null);
                }
            }
        });


    }
}
