/*
 * Builds a PluginRegistry for one bridge and fills it from three sources in a fixed order. First
 * come nine built-in handler plugins created with the given Context, then the legacy list in
 * PluginListHolder, then plugin classes reported by a generated plugin center class found through
 * reflection. With isRegisterBuiltInPlugin false, none of these sources is used and the registry
 * starts empty. A failure while locating the plugin center leaves that source empty instead of
 * aborting construction.
 */
package plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.ApiUtil;
import callback.CallbackWrapper;
import event.EventListener;
import app.bridge.handler.AppInfoPlugin;
import app.bridge.handler.CallSmsPlugin;
import app.bridge.handler.ClipboardPlugin;
import app.bridge.handler.JsPluginBase;
import app.bridge.handler.LoadingPlugin;
import app.bridge.handler.MakePhoneCallPlugin;
import app.bridge.handler.NetworkPlugin;
import app.bridge.handler.OpenOuterLinkPlugin;
import app.bridge.handler.PluginRegistry;
import app.bridge.handler.ShowToastPlugin;
import app.bridge.handler.UnimplementedPlugin;
import app.bridge.meta.PluginInfo;
import app.bridge.meta.reflect.ReflectUtils;
import app.bridge.plugin.JsBaseCallback;
import app.bridge.plugin.JsPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内部用PluginRegistry来维护插件管理
 */
public class PluginManager {

    /**
     * Registered plugins, keyed by string in registry.plugins.
     */
    public final PluginRegistry registry;

    public final Map<String, JsBaseCallback> callbackMap;

    public EventListener eventListener;

    /**
     * Holds a CallbackWrapper, which releases its delegate after the first response it forwards.
     */
    public CallbackWrapper currentCallback;

    /**
     * 新建插件管理，内部加载内置插件、非动态的旧版本注册、
     * 和生成的插件中心里登记的插件
     */
    public PluginManager(Context context, final boolean isRegisterBuiltInPlugin) {
        registry = new PluginRegistry();
        callbackMap = new HashMap<>();

        // Returning here skips every registration below, including the PluginListHolder and
        // generated plugins, not only the built-in ones.
        if (!isRegisterBuiltInPlugin) return;

        // The built-ins go in first, so they come before the legacy and generated plugins in
        // registration order.
        registry.register(new UnimplementedPlugin());
        registry.register(new AppInfoPlugin(context));
        registry.register(new ShowToastPlugin(context));
        registry.register(new NetworkPlugin(context));
        registry.register(new OpenOuterLinkPlugin(context));
        registry.register(new LoadingPlugin(context));
        registry.register(new ClipboardPlugin(context));
        registry.register(new MakePhoneCallPlugin(context));
        registry.register(new CallSmsPlugin(context));

        // 非动态的旧版本注册
        List<JsPlugin> plugins = PluginListHolder.getInstance().plugins;
        if (plugins != null) {
            final int size = plugins.size();
            for (int i = 0; i < size; i++) {
                registry.register(plugins.get(i));
            }
        }

        // 通过生成的 JSBridgeMainPluginCenter.get() 取得插件信息，失败时为 null
        List<PluginInfo> pluginInfoList;
        if (!TextUtils.isEmpty("com.qualator.lib.jsbridge_generate.JSBridgeMainPluginCenter")) {
            // Any Exception thrown while locating or invoking the generated get() leaves
            // pluginInfoList null, which skips the generated-plugin step.
            try {
                ReflectUtils.checkNotEmpty("com.qualator.lib.jsbridge_generate.JSBridgeMainPluginCenter",
                        "ClassName can not be empty!");
                Class centerClass;
                try {
                    // A missing generated class is rewrapped as a ReflectException that carries
                    // the cause of the ClassNotFoundException.
                    centerClass = Class.forName("com.qualator.lib.jsbridge_generate.JSBridgeMainPluginCenter");
                } catch (ClassNotFoundException e) {
                    throw new ReflectUtils.ReflectException("Class:"
                            + "com.qualator.lib.jsbridge_generate.JSBridgeMainPluginCenter"
                            + " can not be found!", e.getCause());
                }
                ReflectUtils.checkNotEmpty("get", "MethodName can not be empty!");
                ReflectUtils.MethodInvoker getInvoker;
                try {
                    // getDeclaredMethod finds get() even when it is not public, and setAccessible
                    // allows calling it. A missing method is printed, and the invoker is built
                    // around null instead.
                    Method getMethod = centerClass.getDeclaredMethod("get");
                    getMethod.setAccessible(true);
                    getInvoker = ReflectUtils.MethodInvoker.of(getMethod);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    getInvoker = ReflectUtils.MethodInvoker.of(null);
                }
                Method method = getInvoker.method;
                Object result;
                if (method != null) {
                    // get() must be static because it is invoked with a null receiver below, so an
                    // instance method is rejected instead of being called.
                    if ((method.getModifiers() & Modifier.STATIC) == 0) {
                        throw new ReflectUtils.ReflectException("Invoker can not be null!");
                    }
                    try {
                        // Access or invocation errors from get() are printed and yield a null
                        // result, so no generated plugins are added.
                        result = getInvoker.method.invoke(null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        result = null;
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        result = null;
                    }
                } else {
                    result = null;
                }
                // The result is checked only as a List here; a non-List value throws
                // ClassCastException, which the catch below turns into a null list.
                pluginInfoList = (List<PluginInfo>) result;
            } catch (Exception e) {
                pluginInfoList = null;
            }
        } else {
            pluginInfoList = null;
        }

        List<JsPlugin> jsPluginList = new ArrayList<>();
        // Null and empty lists both skip instantiation, and null entries inside the list are
        // skipped one by one.
        if (pluginInfoList != null && pluginInfoList.size() != 0) {
            for (PluginInfo pluginInfo : pluginInfoList) {
                if (pluginInfo == null) {
                    continue;
                }
                JsPlugin jsPlugin;
                Class baseSyncClass = pluginInfo.clazz;
                // JsPluginBase subclasses are checked first and need a constructor taking a
                // Context. Other JsPlugin implementations go to the fallback chain below, and a
                // class of neither kind produces no plugin.
                if (ApiUtil.isAssignable(JsPluginBase.class, baseSyncClass)) {
                    if (baseSyncClass == null) {
                        throw new ReflectUtils.ReflectException("Reflect class can not be null!");
                    }
                    ReflectUtils.ConstructorInvoker contextInvoker;
                    try {
                        Constructor constructor = baseSyncClass.getDeclaredConstructor(Context.class);
                        constructor.setAccessible(true);
                        contextInvoker = ReflectUtils.ConstructorInvoker.of(constructor);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        contextInvoker = ReflectUtils.ConstructorInvoker.of((Constructor) null);
                    }
                    // newInstance is given the manager's Context; a null result leaves jsPlugin
                    // null, and the entry is not added.
                    jsPlugin = (JsPlugin) contextInvoker.newInstance(context);
                } else if (ApiUtil.isAssignable(JsPlugin.class, baseSyncClass)) {
                    if (baseSyncClass == null) {
                        throw new ReflectUtils.ReflectException("Reflect class can not be null!");
                    }
                    // 依次尝试无参、Context、Activity 构造
                    ReflectUtils.ConstructorInvoker defaultInvoker;
                    try {
                        Constructor constructor = baseSyncClass.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        defaultInvoker = ReflectUtils.ConstructorInvoker.of(constructor);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        defaultInvoker = ReflectUtils.ConstructorInvoker.of((Constructor) null);
                    }
                    // Each later constructor is tried only while the previous attempt produced
                    // null, so the first constructor that yields an instance wins, in the order
                    // no-arg, then Context, then Activity.
                    jsPlugin = (JsPlugin) defaultInvoker.newInstance();
                    if (jsPlugin == null) {
                        ReflectUtils.ConstructorInvoker contextInvoker;
                        try {
                            Constructor constructor = baseSyncClass.getDeclaredConstructor(Context.class);
                            constructor.setAccessible(true);
                            contextInvoker = ReflectUtils.ConstructorInvoker.of(constructor);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            contextInvoker = ReflectUtils.ConstructorInvoker.of((Constructor) null);
                        }
                        jsPlugin = (JsPlugin) contextInvoker.newInstance(context);
                    }
                    if (jsPlugin == null) {
                        ReflectUtils.ConstructorInvoker activityInvoker;
                        try {
                            Constructor constructor = baseSyncClass.getDeclaredConstructor(Activity.class);
                            constructor.setAccessible(true);
                            activityInvoker = ReflectUtils.ConstructorInvoker.of(constructor);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            activityInvoker = ReflectUtils.ConstructorInvoker.of((Constructor) null);
                        }
                        // The manager's Context is passed here as the Activity argument as well.
                        jsPlugin = (JsPlugin) activityInvoker.newInstance(context);
                    }
                } else {
                    jsPlugin = null;
                }
                // Built plugins are collected first and registered together after the loop, so
                // they follow the built-in and legacy ones.
                if (jsPlugin != null) {
                    jsPluginList.add(jsPlugin);
                    continue;
                }
                String message = String.format("Failed To Create '%s' Plugin Instance!!!", pluginInfo);
            }
        }
        for (int i = 0; i < jsPluginList.size(); i++) {
            JsPlugin plugin = jsPluginList.get(i);
            registry.register(plugin);
        }
        int count = 0;
        // Counts the keys of registry.plugins, that is, how many distinct names ended up
        // registered.
        for (String key : registry.plugins.keySet()) {
            count++;
        }
        String.format("总共预置了%s个插件", count);
    }
}
