// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): the receivers
// (covers) of one video view, by key, with the values they share. Add receivers before the group
// is set on the video view.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, BaseReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;

    public ReceiverGroup() {
        this(new GroupValue());
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue;
    }

    public void addReceiver(String key, BaseReceiver receiver) {
        BaseReceiver old = receivers.put(key, receiver);
        if (old != null && old != receiver) {
            old.bindGroup(null, null);
        }
        receiver.bindGroup(key, this);
    }

    public void removeReceiver(String key) {
        BaseReceiver old = receivers.remove(key);
        if (old != null) {
            old.bindGroup(null, null);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseReceiver> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    /** The receivers in the order they were added. */
    public List<BaseReceiver> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
