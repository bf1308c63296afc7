/*
 * Presents the user's own tribes and all other tribes as one indexed sequence, own tribes first.
 * The constructor turns a null list into an empty one, so size and getItem never see null lists.
 * The lists are kept by reference, so later changes to them are reflected here.
 */
package com.evveno.vipiao.model;

import java.util.ArrayList;
import java.util.List;

public class TribesList {
    //我加入的部落
    private List<TribeModel> mMyTribeList;
    //其他部落
    private List<TribeModel> mOtherTribeList;

    public TribesList(List<TribeModel> myTribeList, List<TribeModel> otherTribeList) {
        mMyTribeList = myTribeList;
        mOtherTribeList = otherTribeList;
        if (mMyTribeList == null) {
            mMyTribeList = new ArrayList<TribeModel>();
        }
        if (mOtherTribeList == null) {
            mOtherTribeList = new ArrayList<TribeModel>();
        }

    }

    public int size() {
        return mMyTribeList.size()+ mOtherTribeList.size();
    }

    /**
     * With 2 own tribes and 3 others, indexes 0 and 1 come from the own list, 2 to 4 map to other
     * indexes 0 to 2, and -1 or 5 return null.
     */
    public Object getItem(int i) {
        if (i >= 0 && i< mMyTribeList.size()) {
            return mMyTribeList.get(i);
        } else if (i> mMyTribeList.size()-1 && i<size()) {
            return mOtherTribeList.get(i-mMyTribeList.size());
        }
        return null;
    }

    public List<TribeModel> getOtherTribeList() {
        return mOtherTribeList;
    }

    public List<TribeModel> getMyTribeList() {
        return mMyTribeList;
    }
}
