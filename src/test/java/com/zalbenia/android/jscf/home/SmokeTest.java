package com.zalbenia.android.jscf.home;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TEMPORARY: opens every screen of the area once and prints what it shows or how it fails. */
@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends HomeScreens {
    @Test
    public void all() throws Exception {
        String[] names = System.getProperty("smoke", "AllShopActivity,BindingGoodsActivity,ChaoXiActivity,CharacteristicThemePavilionActivity,ClassActivity,CouponUseGoodsListActivity,DiscountPackageActivity,DoubleElevenActivity,GoodShopListActivity,GoodsDetailActivity,GuideActivity,HotActivity,ManZengRuleActivity,ManZheActivity,MangZengListActivity,MiaoShaActivity,MiaoShaActivity_backup,MiaoShaGuiZeActivity,MiaoShaUserListActivity,MustBuyActivity,MyGoodsCollectionActivity,NewGuideActivity,NewHandPlaceListActivity,ProductSearchActivity,ProductSearchDetialActivity,ProductsFeaturedActivity,PromotionsActivity,ReduceThePriceActivity,SearchGoodsActivity,SecondClassfyListActivity,ShanGouGuiZeActivity,ShowBigPictrue,SmtGoodsDetailActivity,ShanGouActivity,SuNingActivity,GuaGuaLeDetailActivity,ReserveActivity").split(",");
        for (String n : names) {
            Intent intent = new Intent();
            intent.setClassName(RuntimeEnvironment.getApplication(), "com.zalbenia.android.jscf.activity." + n);
            intent.putExtra("goodsId", "g1").putExtra("shopId", "s1").putExtra("url", "https://example.invalid/x")
                    .putExtra("adUrl", "https://example.invalid/ad").putExtra("categoryId", "7").putExtra("snCode", "sn1")
                    .putExtra("type_code", "t1").putExtra("orderCode", "o1").putExtra("keyWords", "米")
                    .putExtra("picsAndIndex", "{\"index\":0,\"list\":[{\"imgUrl\":\"https://example.invalid/a.png\"}]}").putExtra("categoryName", "大米")
                    .putExtra("redirectUrl", "https://example.invalid/sn");
            try {
                Activity a = host.open(intent);
                idle(1500);
                System.out.println("SMOKE OK " + n + "\n" + host.describe() + "requests: " + backend.requests());
                a.finish();
                idle(100);
            } catch (Throwable t) {
                System.out.println("SMOKE FAIL " + n + ": " + t);
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith("com.zalbenia") || e.getClassName().startsWith("com.zalvovia")) {
                        System.out.println("    at " + e);
                    }
                }
                Throwable c = t.getCause();
                if (c != null) {
                    System.out.println("  cause " + c);
                    for (StackTraceElement e : c.getStackTrace()) {
                        if (e.getClassName().startsWith("com.zalbenia")) System.out.println("    at " + e);
                    }
                }
            }
        }
    }
}
