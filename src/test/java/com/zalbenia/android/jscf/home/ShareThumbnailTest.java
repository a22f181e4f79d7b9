package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The goods detail page's 微信好友 share row with WeChat on the phone: the message goes out with the
 * thumbnail shown in the page's hidden share image (here the jscf_logo placeholder, as the served
 * share icon can't be had), which the screen reads as a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareThumbnailTest extends HomeScreens {
    /** WeChat's signing certificate, the one the open SDK checks before it sends anything to the package. */
    private static final String WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Puts WeChat on the phone: the package the screen's isPackageInstalled looks for, signed as the SDK expects. */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        // The app looks for exactly this package name, so both fields carry it.
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Without this signature the SDK does not send, and no intent would reach the package.
        weChat.signatures = new Signature[] {new Signature(WECHAT_CERT)};
        // Installed into the application's package manager, the one the screen queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void theWeChatFriendShareSendsTheThumbnail() throws Exception {
        // Installed before the screen opens, so every check the screen makes finds it.
        installWeChat();
        serve("getGoodsDetail", "{'code':'0000','msg':'ok','data':{'goodsId':'g1','goodsName':'东北大米','caseType':'1',"
                + "'state':1,'smtType':0,'stocks':'5','siteId':'2','shareIcon':'" + backend.baseUrl() + "/icon.png',"
                + "'shareTitle':'东北大米 5kg','shareDesc':'新米上市'}}");
        open(GoodsDetailActivity.class, "goodsId", "g1");
        // the share icon can't be had: the hidden share image shows the placeholder
        assertEquals(R.drawable.jscf_logo, shadowOf(((ImageView) view("testImg")).getDrawable()).getCreatedFromResId());
        // Drains every intent the page started while opening, so the first started() after the tap
        // is the share.
        while (started() != null) {
            // drops what the screen asked for so far
        }

        click("tvShare");
        // item_1 is the 微信好友 row.
        click("item_1");

        Intent sent = started();
        assertNotNull("nothing was sent to WeChat", sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // Scene 0 is the friend chat. The -1 default makes a missing extra fail instead of
        // passing.
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("东北大米 5kg", sent.getStringExtra("_wxobject_title"));
        assertEquals("新米上市", sent.getStringExtra("_wxobject_description"));
        // The shared page's address ends with the goods id.
        assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl").endsWith("g1"));
        byte[] thumbData = sent.getByteArrayExtra("_wxobject_thumbdata");
        assertNotNull("the message has no thumbnail", thumbData);
        Bitmap shown = ((BitmapDrawable) ((ImageView) view("testImg")).getDrawable()).getBitmap();
        // decodeByteArray gives null when the bytes are no image; that case is checked below.
        Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
        // jscf_logo is 24x24 px: the thumbnail is that picture
        assertEquals(24, shown.getWidth());
        assertEquals(24, shown.getHeight());
        assertNotNull("the thumbnail is no picture", thumb);
        // Same size on both sides: the picture went out as shown, without being scaled.
        assertEquals(24, thumb.getWidth());
        assertEquals(24, thumb.getHeight());
    }
}
