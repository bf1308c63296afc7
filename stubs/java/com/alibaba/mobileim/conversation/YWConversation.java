// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim.conversation;

public interface YWConversation {
    int getUnreadCount();

    String getLatestContent();

    long getLatestTimeInMillisecond();
}
