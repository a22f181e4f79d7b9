/*
 * Routes requests into a plugin dispatcher. The constructor builds a PluginManager for the context
 * and registers a DradaRiaHandler, a MiniProgramHandler and a WxPayStatusHandler on its registry,
 * in that order. send checks each ApiRequest with an ItemRegistry and registers the request's
 * JsPlugin on that same registry only when the check passes.
 */
package app.auth.session;

import android.content.Context;

import ixridor.bridge.long_.DradaRiaHandler;
import ixridor.bridge.long_.MiniProgramHandler;
import ixridor.bridge.long_.WxPayStatusHandler;

import app.registry.ItemRegistry;
import app.bridge.plugin.JsPlugin;
import plugin.PluginManager;
import com.qualator.open.lib.api.ApiRequest;

public class ApiClient {

    public ItemRegistry filter;
    public PluginManager dispatcher;

    public ApiClient(Context context) {
        dispatcher = new PluginManager(context, false);

        DradaRiaHandler handler1 = new DradaRiaHandler(context);
        dispatcher.registry.register(handler1);

        MiniProgramHandler handler2 = new MiniProgramHandler(context);
        dispatcher.registry.register(handler2);

        WxPayStatusHandler handler3 = new WxPayStatusHandler(context);
        dispatcher.registry.register(handler3);
    }

    /**
     * 校验请求，通过后注册其插件
     */
    public boolean send(ApiRequest apiRequest) {
        // The registry is created on the first send unless one was already assigned to the public
        // field, and it is shared by all later sends.
        if (filter == null) {
            filter = new ItemRegistry();
        }

        boolean valid = filter.register(apiRequest);

        if (valid) {
            final JsPlugin jsPlugin = apiRequest.getPlugin();
            // A request that passes but has no plugin still returns true.
            if (jsPlugin != null) {
                dispatcher.registry.register(jsPlugin);
            }
        }

        return valid;
    }
}
