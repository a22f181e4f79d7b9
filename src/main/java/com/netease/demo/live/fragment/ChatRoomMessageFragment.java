/*
 * Hosts a chat room's message list and input panel, and listens for incoming chat-room messages.
 * Before a batch reaches the list, messages whose remote extension marks an admin sender are
 * removed and their text is handed to the host activity through ICommunication. Outgoing messages
 * are tagged with the sender's member type, level and nick, then run through local anti-spam
 * before they are sent. A product banner is filled by showExplainGood. Clicking it calls a server
 * eligibility check, which may chain to a limits check, before opening GoodsDetailActivity. Calls
 * must come in order: onCreateView inflates rootView, init builds the panels from it, and only
 * then may the panel-dependent methods run.
 */
package com.netease.demo.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.ResponseCallback;
import com.zalbenia.android.jscf.bean.WaitDialogListener;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CanEnterDetailResponse;
import com.zalbenia.android.jscf.response.LiveGoodsVo;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.netease.demo.live.DemoCache;
import com.netease.demo.live.R;
import com.netease.demo.live.nim.chatroom.helper.ChatRoomMemberCache;
import com.netease.demo.live.nim.session.action.GuessAction;
import com.netease.demo.live.nim.session.extension.GiftAttachment;
import com.netease.demo.live.nim.session.extension.LikeAttachment;
import com.netease.demo.live.util.MyMsgQueue;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室聊天fragment
 */
public class ChatRoomMessageFragment extends TFragment implements ModuleProxy, View.OnClickListener{
    private final String TAG = ChatRoomMessageFragment.class.getSimpleName();
    /**
     * Both panels are created lazily by findViews and reused if init runs again.
     */
    protected ChatRoomMsgListPanel messageListPanel;
    protected ChatRoomInputPanel inputPanel;

    // 聊天室信息
    private String roomId;
    /**
     * Inflated in onCreateView and handed to both panels by findViews, so onCreateView must run
     * before init.
     */
    private View rootView;
    /**
     * Banner for the product being explained. showExplainGood fills and shows it,
     * dismissExplainGood hides it, and clicks on it go to onClick.
     */
    private RelativeLayout rlExplain;
    private RadiusImageView riv;
    private TextView tvExplain;
    private TextView tvEPrice;

    /**
     * Builds a new Container for the current roomId on every call. The list panel is only built
     * the first time, so it keeps its first container. An existing input panel is reloaded with
     * the new one instead.
     */
    private void findViews() {
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);

        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView);
        }

        if (inputPanel == null) {
            inputPanel = new ChatRoomInputPanel(container, rootView, getActionList(), false);
        } else {
            inputPanel.reload(container, null);
        }
    }

    /**
     * Protected so a subclass can change the set; here GuessAction is the only extra action
     * offered.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new GuessAction());

        return actions;
    }

    /**
     * Registers the receive observer, builds the panels, reads the card type from the user_info
     * preferences, and starts with the input bar collapsed and hidden.
     */
    public void init(String roomId) {
        this.roomId = roomId;
        registerObservers(true);
        findViews();

        SharedPreferences preferences=getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // 使用getString方法获得value，注意第2个参数是value的默认值
        String tempCardType = preferences.getString("cardType","0");
        // Guarantees cardType is never null, since sendMessage may send it as expLevel.
        cardType = tempCardType==null?"0":tempCardType;
        // onInputPanelExpand makes the bar visible again, and shouldCollapseInputPanel returns it
        // to this state.
        inputPanel.collapse(false);
        inputPanel.setVisible(false);
    }

    /**
     * Long clicks on messages are disabled while the input panel is recording.
     */
    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only hides the banner; skuCode and buyType keep their values until the next showExplainGood.
     */
    public void dismissExplainGood(){
        rlExplain.setVisibility(View.GONE);
    }

    // 收到消息，可能是自己发的，可能是别人发的
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        // Synchronized on the observer, so batches are filtered and shown one at a time.
        @Override
        public synchronized void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            DebugLog.logVerbose(TAG+"---有消息进入了");
            // Admin messages are removed in place and forwarded to the activity. For example, a
            // batch of three containing one admin message leaves two for the list.
            messages = todoIMMsgOfAdminDO(messages);

            // If every message in the batch came from an admin, the list is not touched.
            if (messages!=null && !messages.isEmpty()){
                messageListPanel.onIncomingMessage(messages);
            }

        }
    };



    private boolean isQueueOver = true;
    MyMsgQueue myMsgQueue = new MyMsgQueue();

    /**
     * Starts a background thread that drains myMsgQueue batch by batch. It waits two seconds
     * before each message, skips likes and gifts, and posts each remaining message to the list on
     * the UI thread.
     */
    private void todoMsgFromQueueDelay(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!myMsgQueue.QueueEmpty()) {
                        isQueueOver = false;
                        // Emptiness is checked again because the loop test and deQueue are
                        // separate calls.
                        if (!myMsgQueue.QueueEmpty()){
                            // Entries are cast to a list of ChatRoomMessage; any other entry type
                            // throws ClassCastException here.
                            List<ChatRoomMessage> temp = (List<ChatRoomMessage>) myMsgQueue.deQueue();
                            DebugLog.logVerbose((temp.size())+"======---------aa--"+myMsgQueue.QueueLength());
                            final List<ChatRoomMessage> messages = new ArrayList<>();
                            for (ChatRoomMessage chatRoomMessage : temp) {

                                try {
                                    // The sleep comes before the like/gift filter, so skipped
                                    // messages cost two seconds too. A batch of three messages
                                    // therefore takes about six seconds whatever its content.
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if (chatRoomMessage!=null && (chatRoomMessage.getAttachment() instanceof LikeAttachment|| chatRoomMessage.getAttachment() instanceof GiftAttachment)){
                                    DebugLog.logVerbose("---------------礼物");
                                    continue;
                                }
                                messages.add(chatRoomMessage);
                                // Once the fragment is detached getActivity() returns null, and
                                // the message is collected but not posted.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            messageListPanel.onIncomingMessage(messages);
                                            // The shared list is emptied after display, so the
                                            // next posted runnable only shows what was added after
                                            // it.
                                            messages.clear();
                                        }
                                    });
                                }

                            }
                        }

                    }
                isQueueOver = true;
            }
        }).start();

    }

    /**
     * Splits a batch into two lists, returned in a fixed order. Index 0 holds ordinary messages.
     * Index 1 holds likes, gifts, messages whose extension type maps to ADMIN, and chat-room
     * notifications other than member exit.
     */
    public List<List<ChatRoomMessage>> onIncomingMessageController(List<ChatRoomMessage> messages){
        List<ChatRoomMessage> temp = new ArrayList<>();
        List<ChatRoomMessage> temp2 = new ArrayList<>();
        List<List<ChatRoomMessage>> result = new ArrayList<>();
        result.add(temp);
        result.add(temp2);
        for (ChatRoomMessage chatRoomMessage : messages) {
            if (chatRoomMessage!=null && (chatRoomMessage.getAttachment() instanceof LikeAttachment|| chatRoomMessage.getAttachment() instanceof GiftAttachment)){
                temp2.add(chatRoomMessage);
            }else {
                Map<String, Object> ext = chatRoomMessage.getRemoteExtension();
                if (ext != null && ext.get("type") != null) {
                    // The extension "type" is read as an Integer, the form sendMessage writes with
                    // getValue().
                    int type = (Integer) ext.get("type");
                    MemberType memberType = MemberType.typeOfValue(type);
                    if(memberType == MemberType.ADMIN ){
                        temp2.add(chatRoomMessage);
                    }else {
                        temp.add(chatRoomMessage);
                    }
                } else {
                    temp.add(chatRoomMessage);
                }
            }
            // This test runs after the if/else. A notification without an extension type is
            // already in index 0, so it lands in both lists.
            if (chatRoomMessage!=null && chatRoomMessage.getAttachment() instanceof ChatRoomNotificationAttachment && ((ChatRoomNotificationAttachment) chatRoomMessage.getAttachment()).getType()!= NotificationType.ChatRoomMemberExit){
                temp2.add(chatRoomMessage);
            }
        }
        return result;
    }

    /**
     * 注册观察者
     */
    private void registerObservers(boolean register) {
        // true subscribes incomingChatRoomMsg and false removes it; init and onDestroy make these
        // two calls.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Returns true when the press was consumed, trying the input panel's collapse first and then
     * the list panel. false leaves the press to the host.
     */
    public boolean onBackPressed() {
        if (inputPanel != null && inputPanel.collapse(true)) {
            // 收起
            return true;
        }
        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            // 隐藏
            return true;
        }
        return false;
    }

    /**
     * Set in init from the user_info preferences, and sent as expLevel by every sender who is not
     * the creator.
     */
    String cardType;

    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    @Override
    public void onInputPanelExpand() {
        // Shows the bar and scrolls so the newest messages stay in view while typing.
        inputPanel.setVisible(true);
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Restores the collapsed, hidden state that init sets.
        inputPanel.collapse(false);
        inputPanel.setVisible(false);
    }

    /**
     * Unlike shouldCollapseInputPanel, this only collapses the panel and leaves the bar visible.
     */
    public void onLeave() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending queued batches are dropped with the view, while the receive observer stays
        // registered until onDestroy.
        myMsgQueue.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);

        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    // 发送消息后，更新本地消息列表
    @Override
    public boolean sendMessage(IMMessage message) {
        // The cast relies on the input panel building chat-room messages, as
        // ChatRoomInputPanel.createTextMessage does.
        ChatRoomMessage msg = (ChatRoomMessage) message;
        // add ext
        Map<String, Object> ext = new HashMap<>();
        // The sender's own entry is looked up in the member cache. If it is missing or has no
        // member type, the message goes out without any extension.
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(this.roomId, DemoCache.getAccount());
        if(member != null && member.getMemberType() != null){
            ext.put("type", member.getMemberType().getValue());

            // A creator always sends expLevel "1000"; any other member type sends the cardType
            // read in init.
            if(member.getMemberType() == MemberType.CREATOR) {
                ext.put("expLevel", "1000");
            }else {
                ext.put("expLevel",cardType);
            }

            ext.put("nickName",member.getNick());
            msg.setRemoteExtension(ext);
        }

        // The content is checked against the local anti-spam word list, with "**" passed as the
        // replacement text.
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(msg.getContent(), "**");

        boolean needSend = true;
        // A null result counts as operator 0, so the message is sent unchanged.
        int operator = result == null ? 0 : result.getOperator();
        // Any operator value not listed below leaves needSend true and sends the content
        // unchanged.
        switch (operator) {
            case 1: // 替换敏感词后发送
                msg.setContent(result.getContent());
                break;
            case 0:
                needSend = true;
                break;
            case 2: // 拦截，不发送
                needSend = false;
                break;
            case 3: // 标记客户端反垃圾后发送
                msg.setClientAntiSpam(true);
                break;
        }

        DebugLog.logVerbose("==============sendMessage");

        if (needSend) {
            NIMClient.getService(ChatRoomService.class).sendMessage(msg, false)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {}

                        @Override
                        public void onFailed(int code) {
                            // 13004 and 13006 get their own messages; any other code is shown as a
                            // number.
                            if (code == 13004) {
                                Toast.makeText(DemoCache.getContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
                            } else if (code == 13006) {
                                Toast.makeText(DemoCache.getContext(), "全体禁言", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DemoCache.getContext(), "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable e) {
                            Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
                        }
                    });

            // The local list is updated as soon as the send starts, before the callback reports
            // success or failure.
            messageListPanel.onMsgSend(message);
        }

        // Returns true even when anti-spam blocked the send.
        return true;
    }

    /**
     * Walks the list and removes, in place, each message whose extension type maps to ADMIN,
     * passing its content to the host activity. The same list object is returned.
     */
    private synchronized List<ChatRoomMessage> todoIMMsgOfAdminDO(List<ChatRoomMessage> messages){
        for (int i=0; i<messages.size(); i++){
            DebugLog.logVerbose(messages.get(i).toString());
            Map<String, Object> ext = messages.get(i).getRemoteExtension();
            // Messages without an extension type stay in the list and are only logged.
            if(ext != null&&ext.get("type") != null){
                int type = (Integer) ext.get("type");
                MemberType memberType = MemberType.typeOfValue(type);

                if(memberType == MemberType.ADMIN){
                    sendMessageToActivity(messages.get(i).getContent());
                    messages.remove(i);
                    // 移除后下一条消息移到当前下标
                    i--;
                }
            }else {
                DebugLog.logVerbose("=======+++"+messages.get(i).getContent());
            }
        }
        return messages;
    }

    /**
     * The host activity must implement ICommunication, or this cast throws ClassCastException.
     */
    synchronized void sendMessageToActivity(String content) {
        ((ICommunication) getActivity()).communicate(content);

    }

    public void onTextMessageSendButtonPressed(String text) {
        inputPanel.onTextMessageSendButtonPressed(text);
    }

    /**
     * Must be called after init, because messageListPanel is only created there.
     */
    public void setMsgExtraDelegate(ChatRoomMsgListPanel.ExtraDelegate delegate) {
        messageListPanel.setExtraDelegate(delegate);
    }

    /**
     * Posts room, SKU, site, member channel and buy type to the can-enter-detail endpoint. On
     * "0000" it either continues to getSpikeTask or opens GoodsDetailActivity directly; any other
     * code shows the server's message.
     */
    private void canEnterDetailTask(final String skuCode, final String buyType){
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("cjhRoomId",roomId);
            jobj.put("skuCode", skuCode);
            jobj.put("siteId", ApiConfig.clientType);
            jobj.put("memberId", Application.getInstance().getChannel());
            jobj.put("buyType",buyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestDelegate httpRequestDelegate = new HttpRequestDelegate();
        httpRequestDelegate.request(jobj, ApiConfig.canEnterDetailUrl(), new ResponseCallback() {
            @Override
            public void onSuccess(String jsonString) {
                DebugLog.logVerbose(TAG+"-canEnterDetail:"+jsonString);
                CanEnterDetailResponse canEnterDetailResponse = JsonUtils.fromJson(jsonString,CanEnterDetailResponse.class);
                if("0000".equals(canEnterDetailResponse.getCode())){
                    LiveGoodsVo dataBean = canEnterDetailResponse.getData();
                    // veriFy and smtMergeFlag both come from getBuyType.
                    String veriFy = dataBean.getBuyType();
                    final String caseMerge = dataBean.getCaseMerge();
                    final String isAlarm = dataBean.getIsAlarm();
                    String VIPTip = dataBean.getVipMsg();
                    final String goodsId = dataBean.getGoodsId();
                    String smtCaseId = dataBean.getTimegoCaseId();
                    String smtMergeFlag = dataBean.getBuyType();
                    String mergeCode = dataBean.getSkuCode();
                    String startTime = dataBean.getStartTime();
                    // A non-empty timego case id sends the flow through the limits check before
                    // any detail page opens.
                    if(smtCaseId!=null && !smtCaseId.equals("")){

                        getSpikeTask(smtCaseId,startTime,goodsId,caseMerge,mergeCode,isAlarm);
                    }else {
                        Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
                        intent.putExtra("smtMergeFlag",veriFy);
                        intent.putExtra("caseMerge",caseMerge);
                        intent.putExtra("isAlarm",isAlarm);
                        intent.putExtra("VIPTip",VIPTip);
                        // With buy type "1" the SKU code is passed as goodsId; otherwise the
                        // response's goods id is used.
                        if("1".equals(smtMergeFlag)){
                            intent.putExtra("goodsId",mergeCode);
                        }else {
                            intent.putExtra("goodsId",goodsId);
                        }
                        startActivity(intent);
                    }

                }else {
                    Toast.makeText(getActivity(),canEnterDetailResponse.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                Toast.makeText(getActivity(),errorMsg,Toast.LENGTH_SHORT).show();
            }
        }, new WaitDialogListener() {
            // No wait dialog is shown while the request runs.
            @Override
            public void showWaitDialog() {

            }

            @Override
            public void dismissWaitDialog() {

            }
        });
    }

    /**
     * Checks limits for the case. Codes "0000" and "1111" open GoodsDetailActivity, "1111" also
     * passing stateCode 1111. "9997" does nothing, and any other code shows the server's message.
     */
    private void getSpikeTask(String smtCaseId, final String startTime, final String goodsId, final String caseMerge, final String mergeCode, final String isAlarm) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("memberId", Application.getInstance().getChannel());
            jobj.put("siteId",ApiConfig.clientType);
            jobj.put("channelId", "1");
            jobj.put("serviceCode", "0005");
            jobj.put("smtCaseId", smtCaseId);
            jobj.put("startTime", startTime);
            jobj.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestDelegate httpRequestDelegate = new HttpRequestDelegate();
        httpRequestDelegate.request(jobj, ApiConfig.checkLimitsUrl(), new ResponseCallback() {
            // Request failures are ignored here, whereas canEnterDetailTask shows them.
            @Override
            public void onFailed(String errorMsg) {

            }

            @Override
            public void onSuccess(String jsonString) {
                DebugLog.logVerbose(TAG + "GET_SPIKE_LIST_SERVER_URL:" + jsonString);
                MiaoShaListHttpResponse httpResponse =
                        JsonUtils.fromJson(jsonString, MiaoShaListHttpResponse.class);
                String code = httpResponse.getCode();
                String VIPTip = httpResponse.getVipMsg();
                if ("0000".equals(code)) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    String goodsIdT=goodsId;
                    // caseMerge "1" and "2" are handled the same way: the SKU code replaces
                    // goodsId and the merge extras are added.
                    if(caseMerge != null && "1".equals(caseMerge)) {
                        goodsIdT=mergeCode;
                        intent.putExtra("smtMergeFlag","1");
                        intent.putExtra("caseMerge",caseMerge);
                        intent.putExtra("isAlarm",isAlarm);
                    }else if("2".equals(caseMerge)){
                        goodsIdT=mergeCode;
                        intent.putExtra("smtMergeFlag","1");
                        intent.putExtra("caseMerge",caseMerge);
                        intent.putExtra("isAlarm",isAlarm);
                    }
                    intent.putExtra("goodsId",goodsIdT);
                    intent.putExtra("VIPTip",VIPTip);
                    startActivity(intent);
                } else if (code.equals("9997")) {
                    // 不做处理
                } else if (code.equals("1111")) {
                    String goodsIdT=goodsId;
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    if(caseMerge != null && "1".equals(caseMerge)) {
                        goodsIdT=mergeCode;
                        intent.putExtra("smtMergeFlag","1");
                        intent.putExtra("caseMerge",caseMerge);
                        intent.putExtra("isAlarm",isAlarm);
                    }else if("2".equals(caseMerge)){
                        goodsIdT=mergeCode;
                        intent.putExtra("smtMergeFlag","1");
                        intent.putExtra("caseMerge",caseMerge);
                        intent.putExtra("isAlarm",isAlarm);
                    }
                    // Unlike the "0000" branch, VIPTip is only passed when it is non-empty.
                    if(VIPTip !=null && !VIPTip.equals("")){
                        intent.putExtra("VIPTip",VIPTip);
                    }
                    intent.putExtra("goodsId",goodsIdT);
                    intent.putExtra("stateCode",1111);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), httpResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new WaitDialogListener() {
            @Override
            public void showWaitDialog() {

            }

            @Override
            public void dismissWaitDialog() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Within this class only rlExplain uses this listener. A click starts the detail flow for
        // the last product shown, or with empty strings if showExplainGood has not run.
        canEnterDetailTask(skuCode,buyType);
    }

    /**
     * The host activity implements this to receive the text of admin messages that are kept out of
     * the list.
     */
    public interface ICommunication{
        public void communicate(String msg);
    }

    /**
     * Written by showExplainGood and read by onClick.
     */
    private String skuCode="";
    private String buyType="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout and banner views are set up here; the panels are built later by init
        // from rootView.
        rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);
        rlExplain = (RelativeLayout) rootView.findViewById(R.id.rlExplain);
        riv=(RadiusImageView) rootView.findViewById(R.id.riv);
        tvExplain=(TextView) rootView.findViewById(R.id.tvExplain);
        tvEPrice=(TextView) rootView.findViewById(R.id.tvEPrice);
        rlExplain.setOnClickListener(this);
        return rootView;
    }

    /**
     * Loads the picture with Glide, fills name and price, shows the banner, and stores SKU and buy
     * type for the next click.
     */
    public void showExplainGood(LiveGoodsVo explainGood) {
        com.bumptech.glide.Glide.with(getActivity()).load(explainGood.getPicUrl()).into(riv);
        tvExplain.setText(explainGood.getGoodsName());
        tvEPrice.setText(explainGood.getAppPrice());
        rlExplain.setVisibility(View.VISIBLE);
        buyType=explainGood.getBuyType();
        skuCode=explainGood.getSkuCode();
    }
}
