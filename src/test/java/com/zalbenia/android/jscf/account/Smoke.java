package com.zalbenia.android.jscf.account;

import android.content.Intent;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.nio.file.Files;
import java.nio.file.Paths;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class Smoke {
    @Test
    public void open() throws Exception {
        String dir = System.getProperty("data");
        BackendServer backend = new BackendServer(dir != null ? Paths.get(dir) : Files.createTempDirectory("d"), null);
        ApiConfig.baseUrl = backend.baseUrl();
        for (String name : System.getProperty("screen", "LoginActivity").split(",")) {
            try {
                Host host = new Host();
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name.contains(".") ? name : "com.zalbenia.android.jscf.activity." + name));
                String extras = System.getProperty("extras");
                if (extras != null) for (String kv : extras.split(";")) { String[] p = kv.split("=", 2); intent.putExtra(p[0], p[1]); }
                host.open(intent);
                host.run(1500);
                System.out.println(host.describe());
            } catch (Throwable t) {
                System.out.println("FAIL " + name + ": " + t);
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                System.out.println("  cause " + c);
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.zalbenia") || e.getClassName().startsWith("com.zalvovia")) { System.out.println("    at " + e); }
            }
        }
        System.out.println("REQUESTS " + backend.getClass());
        backend.close();
    }
}
