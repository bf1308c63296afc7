// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.conversation;

public interface YWConversation {
    int getUnreadCount();

    String getLatestContent();

    long getLatestTimeInMillisecond();
}
