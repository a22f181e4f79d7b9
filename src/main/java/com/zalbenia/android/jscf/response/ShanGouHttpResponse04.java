/*
 * Holds flag_code, start_time and case_id as strings, Serializable with a fixed version id. These
 * snake_case names differ from caseId and startTime in ShanGouHttpResponse03, so the two types do
 * not share fields by name.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ShanGouHttpResponse04 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flag_code;
    private String start_time;
    private String case_id;

    public String getFlag_code() {
        return flag_code;
    }

    public void setFlag_code(String flag_code) {
        this.flag_code = flag_code;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }
}
