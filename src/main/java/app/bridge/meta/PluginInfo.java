/*
 * Serializable record holding the class of a plugin.
 */
package app.bridge.meta;

import java.io.Serializable;

/**
 * 插件信息
 */
public class PluginInfo implements Serializable {
    public Class clazz;      //plugin class
}
