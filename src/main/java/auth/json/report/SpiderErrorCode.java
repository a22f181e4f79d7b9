/*
 * Holds the single tracking-event code, 1000, with its Chinese description.
 */
package auth.json.report;

public enum SpiderErrorCode {
   SPIDER_1000("1000", "一键授权弹窗失败埋点");

   public String code;
   public String message;

   private SpiderErrorCode(String code, String message) {
      this.code = code;
      this.message = message;
   }
}
