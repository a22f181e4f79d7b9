/*
 * Shows an app-update prompt whose title, message and button labels come from a JSON string, and
 * downloads the new APK after the user confirms. Confirming notifies the UpdateListener, swaps the
 * buttons for a progress layout and starts downloadApk on a new thread. That thread writes the
 * body to "cjh.apk" in the app's external files directory and pushes size and percent text to the
 * UI thread. It then calls finishDownload, which posts the install check through handler. The back
 * key clears showTimeoutToast, which stops a failed download from showing its timeout toast and
 * closing the dialog.
 */
package com.zalbenia.android.jscf.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalbenia.android.jscf.utils.LogUtils2.DebugLog;
import com.zalbenia.android.jscf.view.ViewCallback;
import com.netease.demo.live.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDialog extends Dialog implements View.OnClickListener, ViewCallback {
    /**
     * Stays null until setListener is called; onClick calls it without a null check, so set it
     * before the dialog can be clicked.
     */
    private UpdateListener updateListener = null;//监听器用于向主activity通信
    private Activity activity;// 页面
    private Context context;// 上下文
    /**
     * Read on the UI thread in the download's IOException path, and cleared by onKeyDown when back
     * is pressed.
     */
    private Boolean showTimeoutToast = true;

    private Button okButton, cancelButton;// 确认与取消按钮
    private TextView infoText;// 文本框
    private TextView titleText;// 文本框
    private LinearLayout buttonLayout, progressLayout;// 按钮层与进度条层
    //设置进度条
    private ProgressBar progressBar;
    /**
     * Disabled in onCreate, so only the download moves it. Its max is 90% of the file size in KB,
     * while its progress is 85% of the KB downloaded. For a 10240 KB file the max is 9216 and the
     * final progress is 8704.
     */
    private SeekBar seekBar;
    // 取出安装包的地址 更新时使用
    private String apkUrl;
    /**
     * JSON read by applyConfig, using the keys "title", "info", "ok" and "cancle".
     */
    private String configJson;
    private Thread downloadThread;
    private HttpGet httpGet;// 有某种请求的链接
    private TextView percentText, sizeText;// 显示的百分比,展示的大小
    public interface UpdateListener {
        public void onCancel();// 取消该update信息

        public void onConfirm();

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog; it is only
     * used through post in finishDownload.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    //判断安装应用
    InstallPermissionListener installPermissionListener;


    // 构造器
    public UpdateDialog(Context context, int theme, String param, String apkUrl, Activity activity, InstallPermissionListener listener) {
        // Only stores the arguments; views are looked up in onCreate, which is why applyConfig
        // runs there.
        super(context, theme);
        this.context = context;
        this.configJson = param;
        this.apkUrl = apkUrl;
        this.activity = activity;

        this.installPermissionListener = listener;

    }

    public void onClick(View v) {
        int id = v.getId();
        // The download runs on its own thread because Android does not allow network calls on the
        // main thread; the progress layout is shown first so the bars are visible while it runs.
        if (id == R.id.updata_ok) {//点击ok 出进度条 替换为ok为progress
            updateListener.onConfirm();
            buttonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            downloadThread = new Thread(new Runnable() {
                public void run() {
                    downloadApk(apkUrl+"");// 安装包的下载
                }
            });
            downloadThread.start();
        }
        // Cancel only notifies the listener; closing the dialog is left to that listener.
        if (id == R.id.updata_cancel) {//点击cancel 取消当前
            updateListener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.update);// 页面布局："确定" "取消" 布局 "进度条"
        okButton = (Button) findViewById(R.id.updata_ok);
        cancelButton = (Button) findViewById(R.id.updata_cancel);
        infoText = (TextView) findViewById(R.id.updata_info);
        titleText = (TextView) findViewById(R.id.tv_title);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        buttonLayout = (LinearLayout) findViewById(R.id.updata_button_layout);
        progressLayout = (LinearLayout) findViewById(R.id.updata_progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.updata_progress);
        percentText = (TextView) findViewById(R.id.updata_progress_percent);
        sizeText = (TextView) findViewById(R.id.updata_progress_percent2);

        seekBar = (SeekBar) findViewById(R.id.updata_progress_point);
        seekBar.setEnabled(false);
        // A touch outside the dialog does not close it, so the download cannot be interrupted that
        // way.
        setCanceledOnTouchOutside(false);
        applyConfig();// 应用配置；根据传入的json更新文本框与按钮文字

    }

    // 阻止向返回键 返回app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only clears the toast flag; returning false does not report the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showTimeoutToast = false;
        }

        return false;
    }

    /**
     * 应用配置 根据传入的信息进行更新
     */
    private void applyConfig() {
        JSONObject json;
        try {
            json = new JSONObject(configJson);
            // optString yields an empty string for a missing key, so title and info are always set
            // when the JSON parses.
            String title = json.optString("title");
            String info = json.optString("info");
            infoText.setText(info);
            titleText.setText(title);

            // getString throws on a missing key, so this inner try keeps the title and info if a
            // label is absent; the buttons then keep their layout text.
            try {
                String okText = json.getString("ok");
                String cancelText = json.getString("cancle");
                okButton.setText(okText);
                cancelButton.setText(cancelText);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 初始化监听器
    public void setListener(UpdateListener listener) {
        this.updateListener = listener;
    }


    public void checkInstallPermission() {
        // canRequestPackageInstalls exists only from API 26. Without the permission, the listener
        // is told instead of installing, and nothing here retries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = context.getPackageManager();
            boolean hasInstallPermission = packageManager.canRequestPackageInstalls();
            if (hasInstallPermission) {
                installApk();

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    installPermissionListener.onInstallPermissionRequired();

                }
            }
        } else {
            installApk();
        }
    }

    /**
     * 下载完成后 安装新的apk
     */
    void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;

            File file;
            DebugLog.logVerbose(Build.VERSION.SDK_INT + "=======int");
            // Both branches resolve to the same path, externalFilesDir/cjh.apk, which is the file
            // downloadApk writes.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                File dir = new File(context.getExternalFilesDir(null), "cjh.apk");

                File file1 = new File(dir.getPath());

               file=file1;

            } else {
                // Android 10.0以上版本的文件路径
                String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "cjh.apk";
                DebugLog.logVerbose("path:"+path);
                File file1 = new File(path);
                file=file1;
            }


            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                apkUri = FileProvider.getUriForFile(context, "com.zalbenia.android.jscf.myfileprovider", file);
                DebugLog.logVerbose("uri:" + apkUri);
            } else {
                apkUri = Uri.fromFile(file);
            }
            // Lets the package installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a missing external files dir, is reported only as a toast with
            // the exception message.
            Toast.makeText(context, e.getMessage(), 1000).show();
        }
    }

    /**
     * 下载安装包
     *
     * @param url
     */
    void downloadApk(String url) {

        try {
            DebugLog.logVerbose("downFile:"+url);

            HttpClient client = new DefaultHttpClient();

            // 设置请求超时间阈值
            client.getParams().setParameter("http.connection.timeout", 6000);
            client.getParams().setParameter("http.socket.timeout", 6000);

            httpGet = new HttpGet(url);

            HttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // getContentLength returns -1 when the size is unknown, so length / 1024 becomes 0 and
            // the percent text falls back to 0%.
            final int length = (int) entity.getContentLength();
            DebugLog.logVerbose("length:"+length);
            final int lengths = (int) entity.getContentLength();
            DebugLog.logVerbose("lengths:"+lengths);
            activity.runOnUiThread(new Runnable() {
                public void run() {


                }
            });
            // Both bars count kilobytes, not bytes.
            progressBar.setMax(length / 1024);
            seekBar.setMax(length / 1024 * 90 / 100);
            InputStream is = entity.getContent();
            if (null != is) {
                FileOutputStream fos = null;

                File file;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    File dir = new File(context.getExternalFilesDir(null), "cjh.apk");
                    file = dir;
                    DebugLog.logVerbose("1");
                } else {
                    String path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "cjh.apk";
                    File file1 = new File(path);
                    file=file1;
                    DebugLog.logVerbose("2");
                }


                fos = new FileOutputStream(file);
                DebugLog.logVerbose("4");

                // The 400 KB buffer means each read can advance the progress by up to 400 units.
                byte[] buf = new byte[1024 * 400];
                int ch = -1;
                int process = 0;
                while ((ch = is.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                    process += ch;

                    progressBar.setProgress(process / 1024);
                    seekBar.setProgress(process / 1024 * 85 / 100);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {//progressBar.getProgress()表示当前进度；progressBar.getMax()表示文件大小
                            // pr is downloaded KB times 100, so curProgress is downloaded MB. With
                            // 5120 KB read of 10485760 bytes, this gives "5.00M/10.00M" and 512000
                            // / 10240 = 50%.
                            int pr = progressBar.getProgress() * 100;
                            // 显示进度的百分比
                            BigDecimal curProgress = new BigDecimal(1 * pr / (1024 * 100.0));
                            BigDecimal curProgress2 = new BigDecimal(1 * lengths / (1024 * 1024.0));
                            // 保留两位小数
                            String text = curProgress.setScale(2, RoundingMode.HALF_UP).toString();
                            String curProgress3 = curProgress2.setScale(2, RoundingMode.HALF_UP).toString();
                            percentText.setText((lengths / 1024 > 0 ? pr / (lengths / 1024) : 0) + "%");//将百分比显示到文本框中
                            sizeText.setText(text+"M" + "/" + curProgress3 + "M");

                        }
                    });

                    // The stream is closed only after the loop ends; a read error skips both close
                    // and finishDownload.
                    fos.flush();
                }
                fos.close();


                // Reached only when the body was read to its end.
                finishDownload();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

            activity.runOnUiThread(new Runnable() {
                // 子线程中如果要显示Toast，Toast的显示要放到主线程中完成
                public void run() {
                    // When back was pressed earlier, the failure stays silent and the dialog stays
                    // open.
                    if (showTimeoutToast) {
                        Toast.makeText(activity, "网络请求超时，请检查您的网络连接!", Toast.LENGTH_LONG).show();
                        UpdateDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 下载完成
     */
    void finishDownload() {
        // Runs on the handler's looper and checks permission or installs before dismissing, so
        // installApk still has activity and context.
        handler.post(new Runnable() {
            public void run() {
                checkInstallPermission();
                UpdateDialog.this.dismiss();
            }
        });
    }


    /**
     * Called from checkInstallPermission on API 26+ when the app may not yet request package
     * installs.
     */
    public interface InstallPermissionListener {
        void onInstallPermissionRequired();
    }

}
