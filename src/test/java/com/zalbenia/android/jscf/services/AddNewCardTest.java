/*
 * One Robolectric test that goes from RechargePayActivity's quick pay row to its add-card panel
 * and checks the Intent that starts CheckPayPassActivity.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zalbenia.android.jscf.activity.CheckPayPassActivity;
import com.zalbenia.android.jscf.activity.RechargePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick pay's card list: its "add a new card" panel goes on to the pay password check. */
@RunWith(RobolectricTestRunner.class)
public class AddNewCardTest extends ServicesScreen {

    @Test
    public void addingANewCardChecksThePayPasswordForTheOrder() throws Exception {
        login(7);
        // type_code 31 is the quick pay row, which clickText finds by its name.
        serve("rechargeAlt", "{'code':'0000','data':{'orderCode':'R100','totalAmt':'1000','pay_list':["
                + "{'type_code':'1','type_name':'支付宝支付','type_msg':''},{'type_code':'31','type_name':'快捷支付','type_msg':''}]}}");
        // payToken T9 must come back as the noncestr extra, and orderCode R100 from rechargeAlt
        // must come back as orderCode.
        serve("cgiQuickPay", "{'code':'0000','msg':'ok','data':{'payToken':'T9','totalAmt':'1000','cardList':["
                + "{'cardInfo':'工商银行 尾号3445','bankCode':'02','bankLogo':'" + backend.baseUrl() + "icbc.png','cardToken':'C1','findInfo':'F1'}]}}");
        open(RechargePayActivity.class, "amount", "1000");

        clickText("快捷支付");
        // Closing the card item and tapping popup_panel is the route to a new card. The message
        // below names the case where started finds nothing.
        click("card_item_close");
        click("popup_panel");

        Intent check = started();
        assertNotNull("添加新卡支付 opened nothing", check);
        assertEquals(CheckPayPassActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("R100", check.getStringExtra("orderCode"));
        assertEquals("T9", check.getStringExtra("noncestr"));
    }
}
