// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its cache of team nicknames.
package com.netease.nim.uikit.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Nicknames members use inside their teams, by team id and account.
 */
public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private final Map<String, Map<String, String>> teamNicks = new HashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the member has no nickname in that team.
     */
    public synchronized String getTeamNick(String teamId, String account) {
        Map<String, String> members = teamNicks.get(teamId);
        return members == null ? null : members.get(account);
    }

    public synchronized void setTeamNick(String teamId, String account, String nick) {
        Map<String, String> members = teamNicks.get(teamId);
        if (members == null) {
            members = new HashMap<>();
            teamNicks.put(teamId, members);
        }
        members.put(account, nick);
    }
}
