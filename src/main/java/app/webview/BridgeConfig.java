package app.webview;

import android.app.Application;

/**
 * Settings the web container is initialised with; built from a ConfigBuilder.
 */
public class BridgeConfig {

    public final Application application;
    public final String packageName;
    public final String bugtag;
    public final boolean log;
    public final boolean debug;
    public final int env;
    /** When set, every page load carries the x-referer header. */
    public boolean intercept;

    /**
     * intercept is not taken from the builder; it stays false until it is set on the config.
     */
    public BridgeConfig(ConfigBuilder builder) {
        application = builder.application;
        packageName = builder.packageName;
        bugtag = builder.bugtag;
        log = builder.log;
        debug = builder.debug;
        env = builder.env;
    }

    /**
     * Only the application is required. The other fields keep Java defaults (null, false, 0)
     * unless assigned.
     */
    public static class ConfigBuilder {
        public final Application application;
        public String packageName;
        public String bugtag;
        public boolean log;
        public boolean debug;
        public int env;

        public ConfigBuilder(Application application) {
            this.application = application;
        }
    }
}
