// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_TRIBE, CHATTING_GROUP
}
