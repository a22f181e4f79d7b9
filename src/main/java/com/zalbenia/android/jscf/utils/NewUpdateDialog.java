/*
 * Shows an update prompt whose title, message and button labels come from a JSON string, then
 * downloads an APK and hands it to the system installer. Pressing the confirm button swaps the
 * prompt area for a progress area and starts a background thread that streams the file into
 * app-specific external storage, pushing size and percentage text to the UI thread after each
 * read. When the download ends, down posts to the handler's thread, which checks install
 * permission on Android O and later; without it the host's callback is invoked, otherwise update
 * starts the install activity. A back key press clears isShow, which suppresses the timeout toast
 * and dismissal.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.OnProgressBarListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 强制更新下载信息
 */

public class NewUpdateDialog extends Dialog implements View.OnClickListener,OnProgressBarListener {

    private static final int storeRequestCode = 10086;
    private Context context;
    private Button btn_ok;
    private Button btn_cancle;
    private TextView tv_msg;
    private TextView tv_title;
    /**
     * Must be set through setOnClick before any button is clicked, since onClick calls it without
     * a null check.
     */
    private TDCallsBack click=null;
    private Thread thread;
    private String msg;
    private LinearLayout ll_submit;
    private LinearLayout ll_update;
    private ProgressBar pBar;
    private TextView tv_percente;
    private TextView tv_downSize;
    private SeekBar seBar_Progress;
    private Timer timer;
    private String downUrl;
    private HttpGet get;
    private Activity activity;
    /**
     * Set to false by the back key; checked before showing the network-error toast.
     */
    private Boolean isShow=true;

    DialogStartActivityForResultCallBack dialogStartActivityForResultCallBack;

    public interface DialogStartActivityForResultCallBack{
        void dialogStartActivityForResult();
    }

    public NewUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NewUpdateDialog(Context context, int theme,String msg,String downUrl,Activity activity,DialogStartActivityForResultCallBack dialogStartActivityForResultCallBack) {
        super(context, theme);
        this.context = context;
        this.msg=msg;
        this.downUrl=downUrl;
        this.activity=activity;
        this.dialogStartActivityForResultCallBack=dialogStartActivityForResultCallBack;
    }

    /**
     * msg must be a JSON object; title and info use optString so missing keys do not throw, while
     * ok and cancle use getString, whose failure is caught separately so the title and message
     * still show and the buttons keep their layout text. An unparsable msg leaves every view as
     * inflated.
     */
    private void initData() {
        //json解析
        try {
            JSONObject jsonObject=new JSONObject(msg);
            String title=jsonObject.optString("title");
            String info=jsonObject.optString("info");
            tv_msg.setText(info);
            tv_title.setText(title);
            try {
                String ok=jsonObject.getString("ok");
                String cancle=jsonObject.getString("cancle");
                btn_ok.setText(ok);
                btn_cancle.setText(cancle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_update_activity);
        // The confirm button is the view with id btn_cancles; onClick matches on that same id.
        btn_ok = (Button) findViewById(R.id.btn_cancles);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_ok.setOnClickListener(this);

        btn_cancle.setOnClickListener(this);

        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);
        pBar = (ProgressBar) findViewById(R.id.proBar_Download); // 反映下载进度的进度条
        tv_percente = (TextView) findViewById(R.id.tv_percente); // 显示百分比
        tv_downSize = (TextView) findViewById(R.id.tv_downSize); // 已下载/文件总大小
        seBar_Progress = (SeekBar) findViewById(R.id.seBar_Progress);
        seBar_Progress.setEnabled(false);

        setCanceledOnTouchOutside(false);
        // Runs after the views are looked up, because initData writes into them.
        initData();


    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // Confirm path: notify the callback, hide the buttons, show the progress area, then
        // download off the UI thread because downFile blocks on the network.
        if(id==R.id.btn_cancles){
            click.onOKClick();

            ll_submit.setVisibility(View.GONE);
            ll_update.setVisibility(View.VISIBLE);
            //界面中控件消失，pBar出现,开始下载
            thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    downFile(downUrl + "");
                }
            });
            thread.start();
        }
        if(id==R.id.btn_cancle){
            click.onCancleClick();
        }
    }

    public void setOnClick(TDCallsBack click){
        this.click=click;
    }


    @Override
    public void onProgressChange(int curProgress, int maxProgress) {

        if (curProgress == maxProgress) {
            Toast.makeText(activity, ", 加载完成", Toast.LENGTH_SHORT).show();

            return;
        }

    }



    /**
     * Runs on the worker thread started in onClick. Progress bar units are kilobytes: the maximum
     * is the content length divided by 1024, and the seek bar's maximum is 90 percent of that.
     */
    void downFile(final String url) {
        try {
            HttpClient client = new DefaultHttpClient();
            // 连接超时设置为6秒---网络请求--超时
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
            // 读取数据超时---网络传输--超时
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    6000);
            get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            long length = entity.getContentLength();

            final int totalBytes = (int) entity.getContentLength(); // 文件总大小
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            pBar.setMax((int) (length / 1024));
            seBar_Progress.setMax((int) ((length / 1024) * 90) / 100);
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            if (is != null) {

                // Same path update later reads, so the two names must stay in sync.
                File file = new File(
                        context.getExternalFilesDir(null),
                        "cjh.apk");
                fileOutputStream = new FileOutputStream(file);
                /**
                 * 下面这些都是记录文件缓存的大小,必须. 注意:这些都是byte字节.
                 */
                byte[] buf = new byte[1024 * 400];
                int ch = -1;
                int count = 0;
                // Each read of up to 400 KB is written out, added to the running byte count and
                // reflected in both bars before the next read.
                while ((ch = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    count += ch;
                    pBar.setProgress(count / 1024);
                    seBar_Progress.setProgress((count / 1024) * 85 / 100);
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // baifen is downloaded kilobytes times 100, so dividing by 102400
                            // gives megabytes and dividing by total kilobytes gives a percent. For
                            // a 2,097,152 byte file after 1024 KB: baifen 102400, nowSize 1.00,
                            // allSize 2.00, totalKb 2048, percent 50.
                            int baifen = pBar.getProgress() * 100 * 1;
                            String nowSize = new BigDecimal(
                                    baifen * 1.0 / 102400).setScale(2,
                                    RoundingMode.HALF_UP).toString();
                            String allSize = new BigDecimal(totalBytes
                                    * 1.0 / 1048576).setScale(2,
                                    RoundingMode.HALF_UP).toString();
                            int totalKb = totalBytes / 1024;
                            // Guards the division when the total is under 1 KB.
                            tv_percente.setText(totalKb > 0 ? (baifen / totalKb) + "%" : "");
                            tv_downSize.setText(nowSize + "M/" + allSize + "M");
                        }
                    });
                }
            }
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            // Reached only after the stream ends and the file is closed, so the installer sees the
            // complete file.
            down();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // The toast and dismiss must run on the UI thread; they are skipped if the user
            // already pressed back.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if(isShow){
                        Toast.makeText(activity, "网络请求超时，请检查您的网络连接!", Toast.LENGTH_LONG).show();
                        dismiss();
                    }

                }
            });
        }

    }



    void down() {
        // Moves from the download thread to the thread whose looper handler1 was bound to at
        // construction; the handler only serves for post, so handleMessage does nothing.
        handler1.post(new Runnable() {
            public void run() {
                setInstallPermission();
                dismiss();
            }
        });
    }

    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * From Android O an app needs permission to install packages; if it is not granted the host is
     * asked, through the callback, to start the settings flow, and the install itself is not
     * started here.
     */
    public void setInstallPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialogStartActivityForResultCallBack.dialogStartActivityForResult();
                }
            } else {


                update();
            }
        } else {
            update();
        }
    }

    /**
     * From Android N a file URI passed to another app throws, so a FileProvider content URI is
     * used there and a plain file URI below it. The read-grant flag lets the installer open that
     * content URI.
     */
    void update() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File file = new File(context.getExternalFilesDir(null),
                    "cjh.apk");
            Uri uri = null;
            //判断系统版本号，做出兼容
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                //清单文件中配置的authorities
                uri = FileProvider.getUriForFile(context, "com.zalbenia.android.jscf.myfileprovider",
                        file);

            } else {
                uri = Uri.fromFile(file);
            }
            // 执行的数据类型
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            L.e(Build.VERSION.SDK_INT + "=======int");
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), 1000)
                    .show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records that back was pressed; returning false reports the key as not handled by
        // this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isShow=false;
        }
        return false;
    }


    public interface TDCallsBack {
        void onOKClick();

        void onCancleClick();
    }

}
