// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its friend list cache.
package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The accounts of the logged-in user's friends.
 */
public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();

    private final Set<String> friendAccounts = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public List<String> getMyFriendAccounts() {
        synchronized (friendAccounts) {
            return new ArrayList<>(friendAccounts);
        }
    }

    public int getMyFriendCounts() {
        return friendAccounts.size();
    }

    public void addFriend(String account) {
        friendAccounts.add(account);
    }

    public void clear() {
        friendAccounts.clear();
    }
}
