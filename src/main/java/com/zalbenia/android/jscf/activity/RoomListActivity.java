/*
 * Shows the anchor's rooms, fetched from the server, and takes the anchor into a live streaming
 * session. Each onResume asks the server whether the anchor already has a running session: "0000"
 * enters it directly, "0001" loads the room list, and tapping a room asks the server to start a
 * session. Entering a session stores the live info JSON in liveInfoJson, saves the account and
 * token, and logs into NIM. The NIM login callback copies assets and opens LiveRoomActivity, but
 * only if hasPermission is true. hasPermission is kept by checkPublishPermission and
 * onRequestPermissionsResult.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.RoomListAdapter;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.ResponseCallback;
import com.zalbenia.android.jscf.bean.WaitDialogListener;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.GetLivesVo;
import com.zalbenia.android.jscf.response.GetMyLivingVo;
import com.zalbenia.android.jscf.response.GetRoomsVo;
import com.zalbenia.android.jscf.response.StartLiveVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.netease.demo.live.DemoCache;
import com.netease.demo.live.activity.LiveRoomActivity;
import com.netease.demo.live.liveStreaming.PublishParam;
import com.netease.demo.live.nim.config.perference.Preferences;
import com.netease.demo.live.server.entity.RoomInfoEntity;
import com.netease.demo.live.util.file.AssetCopyer;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import lib.ui.framework.model.annotation.ViewInject;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomListActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btnBack")
    private LinearLayout backButton;
    /**
     * Set up in initView. Its adapter is rebuilt on every room list response.
     */
    private XListView roomListView;
    private String token;
    private String anchorId;
    private String accountId;
    /**
     * Replaced as a whole by each successful room list response. The item click handler indexes
     * into it, so it must be loaded before a room can be tapped.
     */
    private List<GetRoomsVo.DataBean> rooms;
    private boolean isLoadingMore;
    private int pageIndex = 0;

    /**
     * Becomes true once the server reports a session that is already running. After a successful
     * NIM login, that decides whether this screen closes.
     */
    boolean isLiveStarted = false;
    /**
     * JSON text of the live data, written by enterLiveRoom and parsed again by startLive after the
     * NIM login completes.
     */
    private String liveInfoJson;
    /**
     * Gates startLive: when it is false, a settings dialog is shown instead of opening the live
     * room.
     */
    private boolean hasPermission = false;
    /**
     * A value of 1 selects the audience branch in onLoginDoneInit; any other value opens the
     * broadcaster flow.
     */
    private int liveType = 0;
    /**
     * Parsed only in the audience branch of onLoginDoneInit.
     */
    private String audienceInfoJson = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initData() {
        // anchorId goes into every server request, while accid and token are the credentials for
        // the NIM login.
        anchorId = getIntent().getStringExtra("anchorId");
        accountId = getIntent().getStringExtra("accid");
        token = getIntent().getStringExtra("token");

        // When anything is missing, this check also fires the system permission request. The
        // outcome arrives later in onRequestPermissionsResult.
        hasPermission = checkPublishPermission();

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        roomListView = (XListView) findViewById(R.id.roomList);
        // Only pull-to-refresh is enabled, so onLoadMore is not reachable by pulling.
        roomListView.setPullLoadEnable(false);
        roomListView.setPullRefreshEnable(true);
        roomListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Labels the refresh header with the current time, for example 2024-01-01 09:05:00
                // in 24-hour form.
                roomListView.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
                pageIndex = 0;
                isLoadingMore = false;
                requestRoomList();

                // The refresh indicator is stopped as soon as requestRoomList returns, not when
                // its response callback runs.
                roomListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                roomListView.stopLoadMore();
                isLoadingMore = true;
                pageIndex++;
                requestRoomList();
            }
        });

        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the static retry count held in ApiConfig to 1 before each start-live
                // request.
                ApiConfig.retryCount = 1;
                // XListView places its refresh header at position 0, so position 1 maps to rooms
                // index 0.
                requestEnterRoom(rooms.get(position - 1).getCjhRoomId());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 100 matches the one passed to requestPermissions in
            // checkPublishPermission. hasPermission becomes true only if every permission was
            // granted, and a single denial returns early. An empty grantResults array (an
            // interrupted request) leaves it false.
            case 100:
                // 如果有权限没有被允许
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    } else {
                        return;
                    }
                }
                hasPermission = grantResults.length > 0;

                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The user may have granted permissions in system settings while away. The check is
        // repeated only while the flag is still false, and it prompts again if anything is still
        // missing.
        if (!hasPermission) {
            hasPermission = checkPublishPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查是否有正在直播，有直播则跳转到直播界面
        requestMyLiving(anchorId);
    }

    /**
     * Sends the room id, anchor id and IM account to the start-live endpoint. The room id is
     * passed on to handleStartLiveResult so that it can be written into the response data.
     */
    private void requestEnterRoom(final String cjhRoomId) {
        JSONObject params = new JSONObject();
        try {
            params.put("cjhRoomId", cjhRoomId);
            params.put("anchorId", anchorId);
            params.put("imAccId", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The WaitDialogListener below links the delegate's progress callbacks to this activity's
        // showDialog and dismissDialog.
        HttpRequestDelegate httpRequestDelegate = new HttpRequestDelegate();
        httpRequestDelegate.request(params, ApiConfig.startLiveUrl(), new ResponseCallback() {
            @Override
            public void onFailed(String content) {
                showToastOnUiThread(content);
            }

            @Override
            public void onSuccess(String content) {
                DebugLog.logVerbose(content);
                handleStartLiveResult(content, cjhRoomId);
            }
        }, new WaitDialogListener() {
            @Override
            public void showWaitDialog() {
                showDialog();
            }

            @Override
            public void dismissWaitDialog() {
                dismissDialog();
            }
        });
    }

    /**
     * Runs on every resume, so returning from the live room queries the server again for a running
     * session.
     */
    private void requestMyLiving(String anchorId) {
        JSONObject params = new JSONObject();
        try {
            params.put("anchorId", anchorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpRequestDelegate().request(params, ApiConfig.getMyLivingUrl(), new ResponseCallback() {
            @Override
            public void onFailed(String content) {
                showToastOnUiThread(content);
            }

            @Override
            public void onSuccess(String content) {
                DebugLog.logVerbose(content);
                onMyLivingResult(content);
            }
        }, new WaitDialogListener() {
            @Override
            public void showWaitDialog() {
                showDialog();
            }

            @Override
            public void dismissWaitDialog() {
                dismissDialog();
            }
        });
    }

    /**
     * "0000" means a session is running and goes straight into it. "0001" means there is none, so
     * the room list is loaded. Any other code shows the server message.
     */
    private void onMyLivingResult(String content) {
        GetMyLivingVo myLivingVo = JsonUtils.fromJson(content, GetMyLivingVo.class);
        if (myLivingVo.getCode().equals("0000")) {
            isLiveStarted = true;
            // The response data is serialized back to a JSON string by Gson.toJson. enterLiveRoom expects
            // the live info as JSON text, which startLive parses again later.
            String info = new Gson().toJson(myLivingVo.getData());
            enterLiveRoom(RoomListActivity.this, accountId, token, 0, info, null);

        } else if (myLivingVo.getCode().equals("0001")) {
            requestRoomList();
        } else {
            showToastOnUiThread(myLivingVo.getMsg());
        }

    }

    /**
     * "0000" enters the room. "611" shows the message and reloads the list from page 0, so the
     * user sees the current rooms. Any other code shows only the message.
     */
    private void handleStartLiveResult(String content, String cjhRoomId) {
        StartLiveVo startLiveVo = JsonUtils.fromJson(content, StartLiveVo.class);
        if (startLiveVo.getCode().equals("0000")) {
            // The room id that was tapped is stored in the response data, so it travels inside the
            // JSON handed on to the live room.
            startLiveVo.getData().setCjhRoomId(cjhRoomId);
            String info = new Gson().toJson(startLiveVo.getData());
            enterLiveRoom(this, accountId, token, 0, info, null);
        } else if (startLiveVo.getCode().equals("611")) {
            showToastOnUiThread(startLiveVo.getMsg());
            pageIndex = 0;
            requestRoomList();
        } else {
            showToastOnUiThread(startLiveVo.getMsg());
        }
    }

    /**
     * Sends only anchorId, and the whole response list replaces rooms.
     */
    private void requestRoomList() {
        JSONObject params = new JSONObject();
        try {
            params.put("anchorId", anchorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpRequestDelegate().request(params, ApiConfig.getRoomsUrl(), new ResponseCallback() {
            @Override
            public void onFailed(String content) {
                showToastOnUiThread(content);
            }

            @Override
            public void onSuccess(String content) {
                DebugLog.logVerbose(content);
                onRoomListResult(content);
            }
        }, new WaitDialogListener() {
            @Override
            public void showWaitDialog() {
                showDialog();
            }

            @Override
            public void dismissWaitDialog() {
                dismissDialog();
            }
        });
    }

    /**
     * Persists the account, the token and a logged-in flag through Preferences before the NIM
     * login starts.
     */
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
        Preferences.saveLoginState(true);
    }

    private void onRoomListResult(String content) {
        GetRoomsVo getRoomsVo = JsonUtils.fromJson(content, GetRoomsVo.class);
        if (getRoomsVo.getCode().equals("0000")) {
            rooms = getRoomsVo.getData();
            // A new adapter is created on every response rather than updating the old one.
            RoomListAdapter adapter = new RoomListAdapter(this, rooms);
            roomListView.setAdapter(adapter);
        } else {
            showToastOnUiThread(getRoomsVo.getMsg());
        }
    }

    /**
     * 检查是否需要权限，需要则请求
     *
     * @return true 有权限，直接请求，反之false进行权限请求
     */
    private boolean checkPublishPermission() {
        // Before Android M, permissions are granted at install time, so the method returns true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Every missing permission is requested in one dialog with code 100, the same code
            // onRequestPermissionsResult checks. The method returns false until that result
            // arrives.
            if (!(permissions.size() == 0)) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    /**
     * 当权限未开启时弹窗提示再次开启
     */
    private void AskForPermission() {
        // Cancel only dismisses the dialog. The settings button opens this app's details page,
        // where permissions can be granted by hand; onRestart then checks them again.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("权限设置");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    private void startLive() {
        // Without the permissions, the live room is not opened and the user is sent toward
        // settings.
        if (!hasPermission) {
            showToastOnUiThread("请先允许app所需要的权限");
            AskForPermission();
            return;
        }

        // liveInfoJson must already be set by enterLiveRoom. That happens before loginNim, whose
        // callback leads here.
        StartLiveVo.DataBean startLiveDataBean = JsonUtils.fromJson(liveInfoJson, StartLiveVo.DataBean.class);
        RoomInfoEntity info = new RoomInfoEntity();
        // chatRoomId must be a decimal integer string, because Integer.parseInt throws on anything
        // else. It is converted back to text for the roomId passed to LiveRoomActivity.
        info.setRoomid(Integer.parseInt(startLiveDataBean.getChatRoomId()));
        info.setPushUrl(startLiveDataBean.getPushUrl());
        info.setCid(startLiveDataBean.getCid());
        info.setRoomName(startLiveDataBean.getRoomName());
        String roomId = info.getRoomid() + "";
        String initPushUrl = startLiveDataBean.getPushUrl();

        // The room info is cached in DemoCache before the live room is started.
        DemoCache.setRoomInfoEntity(info);
        // Streams HD video with audio and a filter, with face beauty turned off.
        PublishParam param = new PublishParam();
        param.pushUrl = initPushUrl;
        param.definition = "HD";
        param.openVideo = true;
        param.openAudio = true;
        param.useFilter = true;
        param.faceBeauty = false;
        LiveRoomActivity.startLive(RoomListActivity.this, roomId, param, liveInfoJson, startLiveDataBean.getRoomName());

    }

    /**
     * Every callback path dismisses the progress dialog through onLoginDone. Only a failure shows
     * the NIM error code, and an exception ends silently.
     */
    private void loginNim(final String account, final String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        onLoginDone();
                        onLoginDoneInit(account, token);
                        // When re-entering a live session that was already running, this list
                        // screen is closed so that back does not return to it. Without the
                        // permissions no live room opened, so the screen stays with its dialog.
                        if (isLiveStarted && hasPermission)
                            RoomListActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        onLoginDone();
                        Toast.makeText(RoomListActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        onLoginDone();
                    }
                });
    }

    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * An IOException is only logged, and the login flow continues to open the room.
     */
    private void initAsset() {
        AssetCopyer mAssetCopyer = new AssetCopyer(this);
        try {
            mAssetCopyer.copy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a successful NIM login. It copies assets first, then opens the live room either
     * as audience or as broadcaster.
     */
    private void onLoginDoneInit(String account, String token) {
        initAsset();
        if (liveType == 1) {
            GetLivesVo.DataBean dataBean = JsonUtils.fromJson(audienceInfoJson, GetLivesVo.DataBean.class);
            List<GetLivesVo.DataBean.LiveListBean> liveList = dataBean.getLiveList();
            // Only the first entry of the live list is used for the audience view.
            String chatRoomId = liveList.get(0).getChatRoomId();
            String rtmpUrl = liveList.get(0).getRtmpPullUrl();
            String roomName = liveList.get(0).getRoomName();
            LiveRoomActivity.startAudience(RoomListActivity.this, chatRoomId + "", rtmpUrl, true, audienceInfoJson,roomName);
        } else {
            startLive();
        }
    }

    /**
     * 进入直播间
     *
     * @param account      登录云信IM的账号信息
     * @param token        用户密码或登录凭证
     * @param liveInfoJson 直播信息的JSON
     */
    private void enterLiveRoom(Context context, String account, String token, int liveType, String liveInfoJson,String audienceInfo) {
        // Kept in a field because startLive runs later, from the NIM login callback, and reads it
        // there.
        this.liveInfoJson = liveInfoJson;


        // The account is cached in DemoCache and saved before the login is attempted, so both are
        // already set even if the login fails.
        DemoCache.setAccount(account);
        saveLoginInfo(account, token);
        loginNim(account, token);
    }
}
