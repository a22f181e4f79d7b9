/*
 * Drives the home screen's cart tab under Robolectric and checks what the tab shows and requests
 * for served backend answers. Each test signs in or stays a guest. It serves JSON bodies for the
 * paths the tab calls and opens the tab through openCart. It then clicks and reads views, using
 * sent() for the body of the last request to a path and started() for intents the screens
 * launched. Some tests edit the cart body with String.replace, so the replaced fragments must
 * match the text cart() builds exactly.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart tab of the home screen: its served list and totals, and going to checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest extends HomeScreens {

    /**
     * Builds a cart with one shop holding one goods line, g1, with nums 2 at 39.90. The numbers
     * agree: 39.90 × 2 = 79.80, the served totalPrice, and totalNums is 2. The argument becomes
     * that line's checked value: "1" selects it for checkout and "0" leaves nothing selected. The
     * empty loseGoodsList and zpTipList entries are the exact fragments other tests replace.
     */
    private static String cart(String checked) {
        return "{'code':'0000','msg':'ok','data':{'totalPrice':'79.80','totalNums':'2','loseGoodsList':[],'zpTipList':[],"
                + "'shopList':[{'shopId':'s1','shopName':'自营店','isAllSelected':'0','showShopCouponFlag':'0','goodsList':["
                + "{'goodsId':'g1','goodsName':'东北大米','price':'39.90','nums':2,'stocks':'10','state':'1','checked':'" + checked + "',"
                + "'shopId':'s1','buyType':'1','tipList':[],'isEdit':'1','loseStateCode':1}]}]}}";
    }

    /**
     * Switches to the cart tab with its bottom button, then idles for 1500 so the cart request is
     * answered before any view is read.
     */
    private void openCart() throws Exception {
        open(HomeActivity.class);
        click("home_buttom_view_shopcar");
        idle(1500);
    }

    @Test
    public void aMemberSeesTheServedCartAndChecksOut() throws Exception {
        signIn(88);
        serve("cartList", cart("1"));
        serve("checkCart", "{'code':'0000','data':{'more':'0','shopList':[]}}");
        openCart();

        // The member id from signIn(88) travels in the cart request as the string "88".
        assertEquals("88", sent("cartList").getString("memberId"));
        assertEquals("¥79.80", text("totalPrice"));
        // The checkout label counts totalNums, so the served 2 shows as (2).
        assertEquals("去结算(2)", text("checkoutButton"));
        assertTrue(texts(view("shoplist")).contains("东北大米"));

        click("checkoutButton");
        JSONObject check = sent("checkCart");
        // Only g1 is in the cart and it is checked, so it is the first goodsList entry sent with
        // checkCart.
        assertEquals("g1", check.getJSONArray("goodsList").getJSONObject(0).getString("goodsId"));
        Intent next = started();
        // Intents launched earlier are skipped until the submit screen's intent appears. If it
        // never appears, next ends as null and the assertion below throws.
        while (next != null && !next.getComponent().getClassName().endsWith("NewSubmitGoodsActivity")) {
            next = started();
        }
        // The first 15 characters, [{"goodsList":[, show the extra is a JSON array of shop
        // entries, each carrying its own goodsList.
        assertEquals("[{\"goodsList\":[", next.getStringExtra("shopGoodsList").substring(0, 15));
    }

    @Test
    public void nothingCheckedCannotBeBought() throws Exception {
        signIn(88);
        serve("cartList", cart("0"));
        openCart();
        // With the only goods unchecked, the click stops at a toast and no checkCart request goes
        // out.
        click("checkoutButton");
        assertEquals("请选择需要购买的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("checkCart").isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        openCart();
        assertEquals(View.VISIBLE, view("notLoggedInLayout").getVisibility());
        // Reads started() until it returns null, so the next started() gives only what the login
        // click launches.
        while (started() != null) { }
        click("btnLogin");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void invalidGoodsShowWhenNoGiftListIsServed() throws Exception {
        signIn(88);
        // Removes the zpTipList entry entirely rather than emptying it, and adds one lost goods
        // entry. The invalid block then counts 1.
        serve("cartList", cart("1").replace("'zpTipList':[],", "").replace("'loseGoodsList':[]",
                "'loseGoodsList':[{'goodsId':'g9','goodsName':'过期牛奶','price':'5.00','nums':1,'stocks':'0','loseStateMsg':'已下架'}]"));
        openCart();
        assertEquals(View.VISIBLE, view("invalidContainer").getVisibility());
        assertEquals("您还有1件失效商品", text("invalidGoodsText"));
    }

    @Test
    public void theGiftButtonHandsOnTheServedGiftCase() throws Exception {
        signIn(88);
        serve("cartList", cart("1").replace("'zpTipList':[]",
                "'zpTipList':[{'zpCaseId':'z7','zpTip':'满99元赠大米','zpGiftStr':'赠大米1袋','zpName':'满赠'}]"));
        openCart();
        // Clears earlier launches so the gift button's intent is the next one read.
        while (started() != null) { }
        click("btnShopCarZpList");
        Intent gifts = started();
        assertEquals("z7", gifts.getStringExtra("zpCaseId"));
        assertEquals("满99元赠大米", gifts.getStringExtra("zpTip"));
    }

    @Test
    public void clearingInvalidGoodsEndsTheLoadingDialog() throws Exception {
        signIn(88);
        serve("cartList", cart("1").replace("'loseGoodsList':[]",
                "'loseGoodsList':[{'goodsId':'g9','goodsName':'过期牛奶','price':'5.00','nums':1,'stocks':'0','loseStateMsg':'已下架'}]"));
        serve("deleteInvalidByCart", "{'code':'0000','msg':'ok'}");
        openCart();
        click("linearLayoutClearDisabledGoods");
        // Confirming the dialog sends deleteInvalidByCart. After its answer, Host reports no
        // dialog, so the loading dialog has been dismissed.
        click("tvDialogConfirm");
        assertEquals("88", sent("deleteInvalidByCart").getString("memberId"));
        assertTrue(com.zalbenia.android.jscf.host.Host.dialog() == null);
    }
}
