/*
 * Walks the parcel application form through each failing check, in the order the screen applies
 * them, then checks the request body and the reply shown once every field passes. The replies for
 * initExp and applyExp are served before the screen opens. The express company choice comes back
 * through the static ApiConfig.selectedPosition rather than a result intent, so the test sets that
 * field itself and runs onResume again.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ExpressDeliveryAssistantActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.view.express.ExpressListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Applying for a parcel to be taken in for the ship: each field is checked in turn. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest extends OrdersTestBase {

    @Test
    public void applicationIsCheckedThenSent() throws Exception {
        serve("initExp", "{'code':'0000','msg':'ok','data':{'shipName':'','phoneNum':'',"
                + "'express':[{'expressId':'3','expressCode':'SF','expressName':'顺丰速运'}],"
                + "'siteMsg':[{'siteId':'21','siteName':'南京站'},{'siteId':'22','siteName':'镇江站'}]}}");
        serve("applyExp", "{'code':'0000','msg':'ok','data':{'dockContact':'王站长','dockTel':'025-1234',"
                + "'dockAddr':'南京港一号码头','remarks':'请凭取件码取件'}}");
        ExpressDeliveryAssistantActivity screen = (ExpressDeliveryAssistantActivity) open(ExpressDeliveryAssistantActivity.class);
        // The apply button switches the screen to the application form, as the changed title
        // shows.
        click("btn_apply");
        assertEquals("申请代收快递", text("tv_top_title"));

        // Every field is empty here, so the first check in turn, the express company, is the one
        // that fails.
        click("btn_subApply");
        assertEquals("请选择快递公司", toast());
        host.view("edt_expressList").performClick();
        assertEquals(ExpressListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The company list answers through ApiConfig.selectedPosition, read when this screen resumes.
        ApiConfig.selectedPosition = 0;
        // With selectedPosition 0, onResume picks express[0] and shows its name with its code in
        // brackets: 顺丰速运 and SF give "顺丰速运(SF)".
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals("顺丰速运(SF)", text("edt_expressList"));
        click("btn_subApply");
        assertEquals("请输入快递单号", toast());
        type("edt_expressOrder", "SF12");
        // Seven digits fail the phone format check; the eleven-digit number below passes it.
        type("edt_expressPhone", "1380000");
        click("btn_subApply");
        assertEquals("请输入正确格式手机号", toast());
        type("edt_expressPhone", "13800001111");
        click("btn_subApply");
        assertEquals("请选择取货地点", toast());
        click("tv_station");
        // Confirming the site dialog without moving it keeps the first site, 南京站, whose siteId 21
        // is the one sent below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("南京站", text("tv_station"));
        click("btn_subApply");
        assertEquals("请输入船号", toast());
        type("edt_expressShipName", "长江号");
        click("btn_subApply");
        // "SF12" passes the empty check earlier but fails this later format check, which is only
        // reached once every other field is filled.
        assertEquals("快递单号输入有误", toast());
        assertNull(sent("applyExp"));

        type("edt_expressOrder", "SF12345678");
        click("btn_subApply");
        JSONObject applied = sent("applyExp");
        assertEquals("3", applied.getString("expressId"));
        assertEquals("21", applied.getString("siteId"));
        assertEquals("SF12345678", applied.getString("expressOrder"));
        assertEquals("长江号", applied.getString("shipName"));
        // The applyExp reply's dockContact is shown in tv_expressName.
        assertEquals("王站长", text("tv_expressName"));
    }
}
