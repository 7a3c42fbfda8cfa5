package run;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import stubs.server.BackendServer;

/**
 * One backend stand-in per JVM, shared by the Robolectric sandboxes (AppRunner keeps this class out of them).
 * Starting it points the app's address settings (the keys of assets/property.properties, which a system
 * property of the same name overrides) at it and at the intercom server stand-in it starts.
 */
public class Backend {

    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(Paths.get("stubs/server/seed.json"));
                Properties p = new Properties();
                try (InputStream in = Files.newInputStream(Paths.get("src/main/assets/property.properties"))) {
                    p.load(in);
                }
                for (String key : p.stringPropertyNames()) {
                    String value = p.getProperty(key);
                    if (value.contains("127.0.0.1:18080")) {
                        System.setProperty(key, value.replace("127.0.0.1:18080", "127.0.0.1:" + server.port()));
                    }
                }
                System.setProperty("openfire.server.port", String.valueOf(server.cloudPort()));
                System.setProperty("app.socket.ip", "127.0.0.1");
                System.setProperty("app.socket.port", String.valueOf(server.intercom().port()));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return server;
    }
}
