/*
 * Exposes the "login" action under WDCLOUDMALL; BaseHandler.invoke hands each call's JSON and
 * callback to the host listener.
 */
package ixridor.bridge.long_;

import com.qualator.open.lib.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 登录
 */
public class LoginHandler extends BaseHandler {

    public LoginHandler(ActionListener listener) {
        super(listener);
    }

    @Override
    public List<String> getIdentifiers() {
        ArrayList<String> list = new ArrayList<>();
        list.add("login");
        return list;
    }

    @Override
    public String getModule() {
        return "WDCLOUDMALL";
    }
}
