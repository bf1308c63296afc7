// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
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

    /** Not logged in: there are no conversations. */
    public YWConversation getTribeConversation(long tribeId) {
        return null;
    }

    /** Not logged in: there are no conversations. */
    public YWConversation getConversationByUserId(String userId) {
        return null;
    }
}
