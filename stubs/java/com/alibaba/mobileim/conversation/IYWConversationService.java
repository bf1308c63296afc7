// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class IYWConversationService {
    private final List<IYWConversationUnreadChangeListener> listeners = new ArrayList<IYWConversationUnreadChangeListener>();

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        listeners.add(listener);
    }

    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        listeners.remove(listener);
    }

    /** No messages come: there are no conversations. */
    public YWConversation getTribeConversation(long tribeId) {
        return null;
    }

    /** No messages come: there are no conversations. */
    public YWConversation getConversationByUserId(String userId) {
        return null;
    }
}
