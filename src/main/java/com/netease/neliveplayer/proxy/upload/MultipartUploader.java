/*
 * Sends one HTTP POST whose multipart/form-data body is written by hand. The body holds the text
 * fields from formFields, then one part per entry in filePaths carrying the file's bytes, then the
 * closing delimiter. The caller builds the uploader from its maps, checks hasFormFields and
 * filePaths, and calls postMultipart with flags choosing which part groups to write. Success means
 * the server answered 200; other codes and any exception give false.
 */
package com.netease.neliveplayer.proxy.upload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MultipartUploader {
    private String url;
    private Map<String, String> formFields = new HashMap<String, String>();
    /**
     * Maps part name to file path; package-private so the caller can test whether any file is
     * queued.
     */
    Map<String, String> filePaths = new HashMap();

    public MultipartUploader(String url, Map<String, String> params, Map<String, String> files) {
        // putAll copies the entries, so later changes to the caller's maps do not affect this
        // request.
        this.filePaths.putAll(files);
        this.url = url;
        this.formFields.putAll(params);
    }

    /**
     * Each field becomes a delimiter line, a Content-Disposition line naming the key, an empty
     * line and the value, each ending in CRLF; a key platform with value 0 yields a part whose
     * body line is 0.
     */
    private String buildFormText() {
        StringBuilder sb = new StringBuilder();
        if (hasFormFields()) {
            Iterator fieldIterator = this.formFields.keySet().iterator();

            while (fieldIterator.hasNext()) {
                String key = (String) fieldIterator.next();
                sb.append((new StringBuffer())
                        .append("-----------------------------7df2ad12508cc\r\n")
                        .append("Content-Disposition: form-data; name=\"" + key + "\"\r\n")
                        .append("\r\n")
                        .append(this.formFields.get(key) + "\r\n")
                        .toString());
            }
        }
        return sb.toString();
    }

    final boolean hasFormFields() {
        return this.formFields.size() > 0;
    }

    final boolean postMultipart(boolean haveFile, boolean haveForm) {
        boolean success = false;
        HttpURLConnection conn = null;
        BufferedReader iStream = null;
        DataOutputStream oStream = null;
        FileInputStream fileInputStream = null;
        String result = "";

        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Connecting may take up to 3 s and each read up to 4 s before an exception ends the
            // call with false.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(4000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "Keep-Alive");
            // The delimiters written in the body carry two more leading hyphens than this
            // boundary, as the multipart format requires, and the final one adds two trailing
            // hyphens.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=---------------------------7df2ad12508cc");
            oStream = new DataOutputStream(conn.getOutputStream());
            if (haveForm) {
                oStream.write(this.buildFormText().getBytes());
            }

            if (haveFile) {
                Iterator keyIterator = this.filePaths.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    StringBuffer sb = new StringBuffer("");
                    String value = this.filePaths.get(key);
                    // Only the text after the last slash is sent as filename, so /a/b/x.log gives
                    // x.log; a path without a slash is sent whole.
                    String fileName = value.substring(value.lastIndexOf("/") + 1);
                    oStream.write(sb.append("-----------------------------7df2ad12508cc\r\n")
                            .append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n")
                            .append("Content-Type:application/octet-stream;charset=utf-8\r\n\r\n")
                            .toString().getBytes());
                    fileInputStream = new FileInputStream(new File(value));
                    // The file is copied in chunks of up to 10000 bytes; the CRLF written at end
                    // of file closes the part before the next delimiter.
                    byte[] buffer = new byte[10000];

                    while (true) {
                        int length = fileInputStream.read(buffer);
                        if (length == -1) {
                            oStream.write("\r\n".getBytes());
                            fileInputStream.close();
                            break;
                        }

                        oStream.write(buffer, 0, length);
                    }
                }
            }

            // Closing delimiter; it must follow every part.
            oStream.write("-----------------------------7df2ad12508cc--\r\n".getBytes());
            oStream.flush();
            oStream.close();
            // Waits for the reply; only 200 counts as success, and the response text is read to
            // its end first.
            if (conn.getResponseCode() == 200) {
                iStream = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                for (String tempLine = null; (tempLine = iStream.readLine()) != null; result = result + tempLine) {
                }

                success = true;
            } else {
                conn.disconnect();
            }

            return success;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both the return and the catch path, closing the reader and dropping the
            // connection.
            try {
                if (iStream != null) {
                    iStream.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }

        }

        return success;
    }
}
