// Stand-in for the Alipay SDK's statistics upload (lib.pay.core.net.request): the Alipay servers
// can't be reached here, so nothing is sent and send answers null (not delivered).
package lib.pay.core.net.request;

import android.content.Context;

import java.io.IOException;

public class StatisticRequest {
    public Object send(Context context, String record) throws IOException {
        return null;
    }
}
