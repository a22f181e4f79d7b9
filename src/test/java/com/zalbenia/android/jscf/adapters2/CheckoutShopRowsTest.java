/*
 * Checks OrderGoodsAdapter2 on three shop rows parsed from a CheckOrderResponse_284 body, together
 * with the per-shop invoice maps and remark strings passed in beside them. Each shop's invoice
 * label depends on both its invoiceType and its map's PAPER_TYPE and PAPER_TITLE. User actions
 * leave through two listeners: a button listener that reports a type, a shop index and a text, and
 * a refresh listener that fires when a shop is expanded. The expanded state is stored in the goods
 * data, so a new adapter over the same lists draws the longer list.
 */
package com.zalbenia.android.jscf.adapters2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OrderGoodsAdapter2;
import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.view.MyListView01;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The order confirmation page's shop rows (NewSubmitGoodsActivity): the invoice label each shop
 * shows, the discount and coupon lines, and the nested goods list that shows three goods until
 * expanded.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutShopRowsTest {
    private Activity activity;
    private ListView parent;
    private List<CheckOrderResponse_284.DataBean.ShopGoodsListBean> shops;
    /**
     * Holds one map and one remark per shop, indexed like shops; the adapter is handed these same
     * lists.
     */
    private final ArrayList<HashMap<String, String>> invoices = new ArrayList<>();
    private final ArrayList<String> remarks = new ArrayList<>();

    private static String goods(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Every item but the first is preceded by a comma, and ids and names count from 0; for
            // example, goods(2) gives goods g0 and g1.
            s.append(i == 0 ? "" : ",").append("{\"goodsId\":\"g").append(i)
                    .append("\",\"goodsName\":\"Tea ").append(i).append("\",\"appPrice\":\"9.90\",\"price\":\"12.00\",\"nums\":\"1\"}");
        }
        return "[" + s + "]";
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
        String json = "{\"code\":\"0000\",\"data\":{\"shopGoodsList\":["
                // an invoicing shop, 4 goods, a 0.5 full discount, one checked coupon of 5
                + "{\"shopName\":\"Harbour\",\"companyName\":\"Co\",\"invoiceType\":\"1\",\"hasMS\":\"0\",\"totalNums\":\"4\","
                + "\"totalMinus\":\"5.50\",\"payPriceOnPage\":\"34.10\",\"fullDiscountPrice\":\"0.5\",\"caseReducePrice\":\"0\","
                + "\"isUseCoupon\":\"1\",\"accessSnCount\":\"2\",\"snMsg\":\"2张可用\",\"deliveryPrice\":\"6\","
                + "\"useList\":[{\"amount\":\"3\",\"checked\":\"0\"},{\"amount\":\"5\",\"checked\":\"1\"}],\"goodsList\":" + goods(4) + "},"
                // a shop that can't invoice, no coupon checked
                + "{\"shopName\":\"\",\"invoiceType\":\"0\",\"hasMS\":\"0\",\"totalNums\":\"1\",\"totalMinus\":\"0\","
                + "\"payPriceOnPage\":\"8.00\",\"caseReducePrice\":\"12.3\",\"isUseCoupon\":\"1\",\"accessSnCount\":\"1\","
                + "\"snMsg\":\"1张可用\",\"useList\":[{\"amount\":\"3\",\"checked\":\"0\"}],\"goodsList\":" + goods(1) + "},"
                // an invoicing shop whose e-invoice title is a company's, no coupons to use
                + "{\"shopName\":\"Quay\",\"companyName\":\"Ltd\",\"invoiceType\":\"2\",\"hasMS\":\"0\",\"totalNums\":\"1\","
                + "\"totalMinus\":\"0\",\"payPriceOnPage\":\"3.00\",\"isUseCoupon\":\"1\",\"accessSnCount\":\"0\","
                + "\"snMsg\":\"无可用\",\"useList\":[{\"amount\":\"3\",\"checked\":\"0\"}],\"goodsList\":" + goods(2) + "}]}}";
        // The parsed shops are index 0 Harbour, index 1 the unnamed shop and index 2 Quay.
        shops = JsonUtils.fromJson(json, CheckOrderResponse_284.class).getData().getShopGoodsList();
        // as NewSubmitGoodsActivity starts them: no invoice chosen yet
        for (int i = 0; i < shops.size(); i++) {
            // PAPER_TYPE "-1" with empty titles is the state where no invoice has been chosen,
            // which the first shop's label relies on.
            invoices.add(invoice("", "-1", ""));
            remarks.add("");
        }
        // Only shop 2 has a chosen invoice: paper type "1" and a title whose own invoiceType is
        // "1". Together these give the electronic invoice label for a company.
        invoices.set(2, invoice("", "1", "{\"invoiceType\":\"1\"}"));
    }

    /**
     * Builds one invoice map with four keys; SN_PAPER_TITLE is always empty here.
     */
    private static HashMap<String, String> invoice(String old, String type, String title) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OLD_PAPER_TITLE", old);
        map.put("SN_PAPER_TITLE", "");
        map.put("PAPER_TYPE", type);
        map.put("PAPER_TITLE", title);
        return map;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void invoiceLabelsDiscountsAndCouponsFollowEachShop() {
        OrderGoodsAdapter2 adapter = new OrderGoodsAdapter2(activity, shops, invoices, remarks, "1");
        final List<String> reported = new ArrayList<>();
        adapter.setOnBtnClickListener(new OrderGoodsAdapter2.OnGoodsButtonClickListener() {
            @Override
            public void onGoodsButtonClick(int type, int i, String s) {
                // Records each callback as type:index:text, so both the order and the contents of
                // the calls can be compared in one assertion.
                reported.add(type + ":" + i + ":" + s);
            }
        });

        View first = adapter.getView(0, null, parent);
        // Shop 0 can invoice (invoiceType "1"), but its map still has type "-1", so the row asks
        // the user to choose an invoice type and the invoice button shows.
        assertEquals("请选择开票类型", text(first, R.id.invoiceText_sc));
        assertEquals(View.VISIBLE, first.findViewById(R.id.bt_invoice_sc).getVisibility());
        // fullDiscountPrice "0.5" is shown with a minus sign and two decimals, and a
        // caseReducePrice of "0" hides the case reduction row.
        assertEquals("-¥0.50", text(first, R.id.full_discount_sc));
        assertEquals(View.GONE, first.findViewById(R.id.case_reduce_layout_sc).getVisibility());
        // Of the two coupons in useList, only the one with checked "1" is named, and its amount 5
        // builds the label.
        assertEquals("5元非油券", text(first, R.id.coupon_value_sc));
        // The shop name and the company name are joined by a hyphen.
        assertEquals("Harbour-Co", text(first, R.id.goods_shop_name));
        assertEquals("商品件数：4", text(first, R.id.order_detail_goodscount));

        View second = adapter.getView(1, null, parent);
        // invoiceType "0" gives the label saying invoicing is not supported and disables the
        // invoice row.
        assertEquals("暂不支持开票", text(second, R.id.invoiceText_sc));
        assertFalse(second.findViewById(R.id.confirm_invoice_layout).isEnabled());
        // caseReducePrice "12.3" shows as -¥12.30.
        assertEquals("-¥12.30", text(second, R.id.case_reduce_sc));
        // A coupon is usable but none is checked, so the row says that no coupon is used.
        assertEquals("未使用优惠券", text(second, R.id.coupon_value_sc));
        // An empty shopName falls back to a fixed shop name.
        assertEquals("示例商城自营", text(second, R.id.goods_shop_name));

        View third = adapter.getView(2, null, parent);
        assertEquals("电子发票-单位", text(third, R.id.invoiceText_sc));
        // With accessSnCount "0", the row shows the server's snMsg text as it stands.
        assertEquals("无可用", text(third, R.id.coupon_value_sc));

        third.findViewById(R.id.confirm_invoice_layout).performClick();
        ((EditText) third.findViewById(R.id.order_remark)).setText("ring first");
        // There are exactly two reports, both for shop 2: the invoice tap as type 1 with empty
        // text, and the remark edit as type 2 with the typed text. Drawing the rows reported
        // nothing.
        assertEquals(List.of("1:2:", "2:2:ring first"), reported);
    }

    @Test
    public void goodsListShowsThreeUntilTheShopIsExpanded() {
        OrderGoodsAdapter2 adapter = new OrderGoodsAdapter2(activity, shops, invoices, remarks, "1");
        final int[] refreshed = {0};
        adapter.setOnDataRefreshListener(new OrderGoodsAdapter2.OnDataRefreshListener() {
            @Override
            public void onDataRefresh() {
                refreshed[0]++;
            }
        });

        View row = adapter.getView(0, null, parent);
        MyListView01 goodsList = row.findViewById(R.id.order_goods_list_sc);
        // The shop has four goods but shows three rows, because a shop lists three until it is
        // expanded; the expand row is visible and reads "expand more".
        assertEquals(3, goodsList.getChildCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.expandLayout_sc).getVisibility());
        assertEquals("展开更多", text(row, R.id.expand_text_sc));

        row.findViewById(R.id.expandLayout_sc).performClick();
        // The tap fires the refresh listener once and sets showAll on the shop's first goods,
        // which is where the expanded state is kept.
        assertEquals(1, refreshed[0]);
        assertTrue(shops.get(0).getGoodsList().get(0).isShowAll());

        // the screen rebuilds the adapter on the refresh; the shop now lists all four goods
        row = new OrderGoodsAdapter2(activity, shops, invoices, remarks, "1").getView(0, null, parent);
        // A new adapter over the same data now lists all four goods and shows the "collapse"
        // label.
        assertEquals(4, ((MyListView01) row.findViewById(R.id.order_goods_list_sc)).getChildCount());
        assertEquals("收起", text(row, R.id.expand_text_sc));

        View small = adapter.getView(2, null, parent);
        // Shop 2 has only two goods, so the expand row is hidden and both goods show.
        assertEquals(View.GONE, small.findViewById(R.id.expandLayout_sc).getVisibility());
        assertEquals(2, ((MyListView01) small.findViewById(R.id.order_goods_list_sc)).getChildCount());
    }
}
