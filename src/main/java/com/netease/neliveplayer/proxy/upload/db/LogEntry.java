package com.netease.neliveplayer.proxy.upload.db;

/**
 * One row of upload_log: a log file waiting to be uploaded with the SDK info sent beside it.
 */
public class LogEntry {
    /**
     * Mirrors the columns of upload_log, filled by LogDatabase.queryAll.
     */
    public int id;
    public String sdkInfo;
    public String sdkLog;
    public int status;
    public String createTime;
}
