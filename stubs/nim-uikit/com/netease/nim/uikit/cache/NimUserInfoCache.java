// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its cache of IM user profiles.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiles of IM users fetched from the IM cloud, by account.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null while the profile has not been fetched.
     */
    public NimUserInfo getUserInfo(String account) {
        return TextUtils.isEmpty(account) ? null : users.get(account);
    }

    /**
     * Fetches the profile from the IM cloud into the cache; the callback, if any, gets it (null when
     * the cloud has none).
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        NimUserInfo user = null;
                        if (param != null) {
                            for (NimUserInfo info : param) {
                                users.put(info.getAccount(), info);
                                if (info.getAccount().equals(account)) {
                                    user = info;
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    /**
     * The profiles of the friends in FriendDataCache that are cached.
     */
    public List<NimUserInfo> getAllUsersOfMyFriend() {
        List<NimUserInfo> friends = new ArrayList<>();
        for (String account : FriendDataCache.getInstance().getMyFriendAccounts()) {
            NimUserInfo user = users.get(account);
            if (user != null) {
                friends.add(user);
            }
        }
        return friends;
    }

    /**
     * The user's name, or null when the profile is not cached or has none.
     */
    public String getAlias(String account) {
        NimUserInfo user = getUserInfo(account);
        if (user == null || TextUtils.isEmpty(user.getName())) {
            return null;
        }
        return user.getName();
    }

    /**
     * The user's name, falling back to the account itself.
     */
    public String getUserDisplayName(String account) {
        String name = getAlias(account);
        return TextUtils.isEmpty(name) ? account : name;
    }
}
