/*
 * Drives the feedback, message center and notice screens through helpers inherited from
 * AccountScreen. A test either signs in member 42 or signs in no one, serves JSON per endpoint,
 * and reads back the request bodies the screens send with sent. The served JSON uses single
 * quotes. TYPES lists two notice types, one with two unread notices and one with none, and three
 * tests reuse it.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ConsumerReminderActivity;
import com.zalbenia.android.jscf.activity.CustomerFeedbackActivity;
import com.zalbenia.android.jscf.activity.MessageCenterActivity;
import com.zalbenia.android.jscf.activity.OfficialAnnouncementActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndMessagesTest extends AccountScreen {
    /**
     * The type codes decide which screen a row opens: NL10001 leads to
     * OfficialAnnouncementActivity and ML10001 to ConsumerReminderActivity. notReadNum 2 versus 0
     * drives the unread badge.
     */
    private static final String TYPES = "{'code':'0000','msg':'ok','data':["
            + "{'noticeTypeCode':'NL10001','noticeTypeName':'官方公告','newestReleaseText':'春运通知','newestReleaseTime':'2024-01-20','notReadNum':'2'},"
            + "{'noticeTypeCode':'ML10001','noticeTypeName':'消费提醒','newestReleaseText':'您已消费','newestReleaseTime':'2024-01-21','notReadNum':'0'}]}";

    /**
     * The contact field starts filled with the signed-in phone, and the type starts at the default
     * shown.
     */
    @Test
    public void feedbackCarriesTypeTextAndContact() throws Exception {
        signedIn(42, "13812345678");
        serve("advice", "{'code':'0000','msg':'ok','data':null}");
        open(CustomerFeedbackActivity.class);
        assertEquals("功能建议", text("tvFeedbackType"));
        assertEquals("13812345678", text("etContact"));

        // Pressing the picker's ok button with no other choice changes the type to the one
        // asserted next.
        click("tvFeedbackType");
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.ok).performClick();
        assertEquals("其他", text("tvFeedbackType"));

        // A seven-digit contact is refused with a toast and nothing is sent. The second submit
        // sends memberId 42, adviceType 3 for the picked type and the advice text, then disables
        // submit.
        type("etContact", "1381234");
        type("etAdvice", "希望增加夜间配送");
        click("btnSubmit");
        assertEquals("请输入正确手机号!", toast());
        type("etContact", "13812345678");
        click("btnSubmit");
        JSONObject body = sent("advice");
        assertEquals("42", body.getString("memberId"));
        assertEquals(3, body.getInt("adviceType"));
        assertEquals("希望增加夜间配送", body.getString("advice"));
        assertEquals("我们已经收到您的反馈，感谢您的反馈！", toast());
        assertTrue(!view("btnSubmit").isEnabled());
    }

    /**
     * Opened with msgNums 2, the clear link is visible and both type rows are built.
     */
    @Test
    public void messageCenterListsTypesAndOpensTheirNotices() throws Exception {
        signedIn(42, "13812345678");
        serve("listNoticeType", TYPES);
        serve("clearAllReadMsgs", "{'code':'0000','msg':'ok','data':null}");
        serve("pageNoticeTypeDetail", "{'code':'0000','msg':'ok','data':[{'msgText':'春运期间船舶加油时间调整','releaseTime':'2024-01-20'}]}");
        open(MessageCenterActivity.class, "msgNums", "2");
        assertEquals("42", sent("listNoticeType").getString("memberId"));
        ViewGroup list = (ViewGroup) view("myList");
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, view("tv_isCanVisibe").getVisibility());

        // Clearing posts memberId 42 and triggers a second listNoticeType request, so the list is
        // fetched again and read anew before row 0 is clicked.
        click("tv_isCanVisibe");
        assertEquals("42", sent("clearAllReadMsgs").getString("memberId"));
        assertEquals("消息已清空", toast());
        assertEquals(2, backend.requests("listNoticeType").size());

        list = (ViewGroup) view("myList");
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // started() gives the intent the click launched. Opening it shows a notice list filled
        // from pageNoticeTypeDetail for NL10001.
        Intent notice = started();
        assertEquals(OfficialAnnouncementActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("NL10001", notice.getStringExtra("type_code"));
        open(notice);
        assertEquals("NL10001", sent("pageNoticeTypeDetail").getString("noticeTypeCode"));
        ListView notices = (ListView) host.current().findViewById(android.R.id.list);
        assertEquals(1, notices.getCount());
        View row = notices.getAdapter().getView(0, null, notices);
        assertEquals("春运期间船舶加油时间调整", ((TextView) row.findViewById(R.id.tv_msgContent)).getText().toString());

        // Reopened without msgNums. The first child of row 1 leads to the consumer reminder
        // screen.
        open(MessageCenterActivity.class);
        ((ViewGroup) ((ViewGroup) view("myList")).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(ConsumerReminderActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * With no one signed in, memberId is sent as 0 and the clear link is GONE. The friend-list
     * entry sends the user to LoginActivity.
     */
    @Test
    public void signedOutCenterHidesClearingAndSendsMemberZero() throws Exception {
        serve("listNoticeType", TYPES);
        open(MessageCenterActivity.class, "msgNums", "2");
        assertEquals("0", sent("listNoticeType").getString("memberId"));
        assertEquals(View.GONE, view("tv_isCanVisibe").getVisibility());
        click("ll2RongyunFriendList");
        assertEquals("com.zalbenia.android.jscf.activity.LoginActivity", started().getComponent().getClassName());
    }

    /**
     * The unread badge is VISIBLE for notReadNum 2 and INVISIBLE, which keeps its space, for 0.
     */
    @Test
    public void signedOutCenterMarksOnlyTypesWithUnreadNotices() throws Exception {
        serve("listNoticeType", TYPES);
        open(MessageCenterActivity.class);
        ViewGroup list = (ViewGroup) view("myList");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.unread_count).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.unread_count).getVisibility());
    }
}
