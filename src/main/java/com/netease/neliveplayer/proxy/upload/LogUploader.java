/*
 * Tracks SDK log files and their metadata in the upload_log SQLite table and uploads each record
 * as a multipart POST. The constructor starts NeLogger in the log directory and writes a device
 * header into the log while filling logJson with the same details. It then hands the stored
 * records to a background handler that uploads those whose file still exists and removes the rest.
 * persistLog saves the current logJson and log path as a new row, trimming older rows first.
 * uploadRecord turns a record's JSON into form fields, and after a successful post releases the
 * logger and deletes the file and its row. All database access goes through one lazily opened
 * LogDatabase.
 */
package com.netease.neliveplayer.proxy.upload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.netease.neliveplayer.proxy.upload.db.LogDatabase;
import com.netease.neliveplayer.proxy.upload.db.LogEntry;
import com.netease.neliveplayer.util.log.NeLogger;
import com.netease.neliveplayer.util.thread.TaskExecutor;
import com.netease.neliveplayer.util.storage.StoragePaths;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.sys.SystemInfo;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    /**
     * Endpoint for every uploadRecord call; public and non-final, so it can be reassigned before
     * uploads run.
     */
    public static String SDK_LOG_URL = "https://sdkstats.example/sdklog/uploadsdklog";
    private int sdkType;
    private String logDir;
    /**
     * Only formats the header timestamp; logJson stores raw milliseconds instead.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    public LogDatabase database;
    private Context context;
    /**
     * Metadata that becomes the form fields of an upload; filled by the constructor and
     * buildLogHeader and serialized as text by persistLog.
     */
    public JSONObject logJson = new JSONObject();
    public String logPath;
    /**
     * Stays -1 until persistLog(true) stores the table's row count.
     */
    public int pendingCount = -1;
    public boolean enabled;

    public LogUploader(Context context, int sdkType) {
        this.sdkType = sdkType;
        this.logDir = (StoragePaths.getInstance().rootPath + StorageType.TYPE_LOG.getStoragePath());
        this.context = context;


        // The logger must be set up before getLogFilePath is read on the next step.
        NeLogger.init(this.logDir, this.sdkType);

        this.logPath = NeLogger.getLogFilePath();

        try {
            this.logJson.put("url", "no_pull_url");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // buildLogHeader also fills logJson, so its fields are in place before any persistLog call
        // snapshots them.
        NeLogger.write("NELogUtils", buildLogHeader(context));

        // upload pending logs in the background; records whose file is gone are removed
        final List entries = getDatabase().queryAll();
        // queryAll has already run on the constructor's thread; only the uploads and deletions run
        // on the NELogUtils handler.
        TaskExecutor.getInstance().getHandler("NELogUtils").post(new Runnable() {
            public final void run() {
                try {
                    for (LogEntry entry : (List<LogEntry>) entries) {
                        // Errors are caught per entry, so invalid JSON in one record does not stop
                        // the others.
                        try {
                            JSONObject sdkInfo = new JSONObject(entry.sdkInfo);
                            if (new File(entry.sdkLog).exists()) {
                                LogUploader.this.uploadRecord(sdkInfo, entry.sdkLog, entry.id);
                            } else {
                                LogUploader.this.deleteRecord(entry.id);
                            }
                        } catch (Exception entryException) {
                            entryException.printStackTrace();
                        }
                    }
                }catch(Exception loopException) {
                    loopException.printStackTrace();
                }
            }
        });
    }

    private void deleteRecord(int id) {
        SQLiteDatabase db = getDatabase().database;
        // A no-op when the database did not open.
        if (db != null)
            db.delete("upload_log", "id = ?", new String[]{String.valueOf(id)});
    }

    private LogDatabase getDatabase() {
        // Opened once on first use; the constructor, deleteRecord and persistLog all share this
        // instance.
        if (this.database == null) {
            this.database = new LogDatabase();
            this.database.open(this.context);
        }
        return this.database;
    }

    public final void persistLog(boolean enable) {
        this.enabled = enable;
        if (enable) {
            JSONObject sdkInfo = this.logJson;
            String sdkLog = this.logPath;
            LogEntry entry = new LogEntry();
            // The row holds a snapshot of logJson as text, so later changes to logJson do not
            // alter it.
            entry.sdkInfo = sdkInfo.toString();
            entry.sdkLog = sdkLog;
            entry.status = 0;
            // create_time is the millisecond value put by buildLogHeader, read back as text;
            // optString gives an empty string if it is absent.
            entry.createTime = sdkInfo.optString("create_time");
            SQLiteDatabase db = getDatabase().database;
            if (db != null) {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT id FROM upload_log ORDER BY id DESC", null);
                    // keep only the four newest records before inserting
                    if (cursor.getCount() > 4) {
                        // Rows are newest first, so position 3 is the fourth newest id; for
                        // example ids 1..6 give 3, rows 1 and 2 are deleted, and the insert leaves
                        // five rows, 3..7.
                        cursor.moveToPosition(3);
                        int id = cursor.getInt(0);
                        db.delete("upload_log", "id < ?", new String[]{String.valueOf(id)});
                    }
                    db.execSQL("INSERT INTO upload_log(sdkInfo,sdkLog,status,createTime) VALUES(?,?,?,?)",new Object[]{entry.sdkInfo, entry.sdkLog, Integer.valueOf(entry.status), entry.createTime});

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
            // Refreshed after each enabled persist, whether or not the insert succeeded.
            this.pendingCount = getDatabase().getCount();
        }
    }

    public final void uploadRecord(JSONObject json, String logFilePath, int recordId) {
        Map<String, String> params = new HashMap<>();
        // Every JSON value is turned into text, so for example platform 0 becomes the form field
        // "0".
        Iterator keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            String value = json.opt(key).toString();
            params.put(key, value);
        }
        Map<String, String> files = new HashMap<>();
        files.put("sdkLog", logFilePath);
        MultipartUploader uploader = new MultipartUploader(SDK_LOG_URL, params, files);
        boolean hasForm = uploader.hasFormFields();
        // files always holds the single sdkLog entry here, so hasFile is true and a request is
        // always attempted.
        boolean hasFile = uploader.filePaths.size() > 0;
        boolean result = (hasForm || hasFile) && uploader.postMultipart(hasFile, hasForm);
        if(result) {
            // Only a 200 response reaches this point; the logger is released before its file is
            // deleted.
            NeLogger.release();
            File logFile = new File(logFilePath);
            if (logFile.exists())
                NeLogger.info("NELogUtils", "delete log file: " + logFile.delete() + "  " + logFilePath);
            // Passing -1 deletes the file without touching the table.
            if (recordId != -1)
                deleteRecord(recordId);
        }
    }

    private String buildLogHeader(Context context) {
        StringBuilder header = new StringBuilder();
        try {
            // Header lines and logJson keys are filled together; an exception stops both silently
            // and the partial header is returned.
            this.logJson.put("type", 1);
            this.logJson.put("platform", 0);
            SystemInfo systemInfo = new SystemInfo(context);
            header.append("create_time = " + this.dateFormat.format(new Date()) + "\n");
            this.logJson.put("create_time", System.currentTimeMillis());
            header.append("vendor = " + Build.MANUFACTURER + "\n");
            this.logJson.put("manufacturer", Build.MODEL);
            header.append("model = " + Build.MODEL + "\n");
            header.append("cpuABI = " + Build.CPU_ABI + "\n");
            header.append("osVersion = " + Build.VERSION.RELEASE + "\n");
            String deviceId = systemInfo.getDeviceId();
            header.append("device_id = " + deviceId + "\n");
            this.logJson.put("device_id", deviceId);
            String network = systemInfo.getNetworkType();
            header.append("network = " + network + "\n");
            this.logJson.put("network", network);
            // Same prefix mapping as DeviceInfo.getOperatorName; an unrecognized prefix leaves isp
            // null, which the header prints as "isp = null".
            String isp = null;
            if(systemInfo.getTelephonyManager() != null) {
                String operatorId = systemInfo.getTelephonyManager().getSubscriberId();
                if((operatorId == null) || (operatorId.equals(""))) {
                    isp = "null";
                } else if(operatorId.startsWith("46000") || operatorId.startsWith("46002")) {
                    isp = "中国移动";
                } else if(operatorId.startsWith("46001")) {
                    isp = "中国联通";
                } else if(operatorId.startsWith("46003") || operatorId.startsWith("46011")) {
                    isp = "中国电信";
                }
            } else {
                isp = "null";
            }
            header.append("isp = " + isp + "\n");
            // The isp key is sent only for a recognized prefix.
            if(isp != null && !"null".equals(isp)) {
                this.logJson.put("isp", isp);
            }

            header.append("sdk_version = v1.3.0-and\n");
            this.logJson.put("sdk_version", "v1.3.0-and");
            // A blank CRLF line ends the header block in the log.
            header.append("\r\n");
        } catch (Exception ignored) {}
        return header.toString();
    }
}
