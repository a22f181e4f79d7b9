// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its contact provider interface.
package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * The app's source of the logged-in user's friends, for the UI kit's contact pages.
 */
public interface ContactProvider {
    List<UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);
}
