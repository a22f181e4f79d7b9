/*
 * Read-only payload that starts a red bag rain: its time, the criticalStrike value and the rain
 * id, all kept as strings.
 */
package com.zalbenia.android.jscf.response.redbaginit;

public class Data {
    private String rainTime;

    private String criticalStrike;

    private String rainId;

    public String getCriticalStrike() {
        return criticalStrike;
    }

    public String getRainId() {
        return rainId;
    }

    public String getRainTime() {
        return rainTime;
    }

    /**
     * Lists all three fields in single quotes, and unset ones print as null, e.g.
     * Data{rainTime='null', criticalStrike='null', rainId='null'}.
     */
    @Override
    public String toString() {
        return "Data{" +
                "rainTime='" + rainTime + '\'' +
                ", criticalStrike='" + criticalStrike + '\'' +
                ", rainId='" + rainId + '\'' +
                '}';
    }
}
