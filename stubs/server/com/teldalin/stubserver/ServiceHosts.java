/*
 * Stands in for the device's network: the app's requests for the WeChat and Weibo API hosts go to
 * the stub news server that answerWith names (ServiceApis answers them there), so the app's own
 * HttpRequest calls go out unchanged. Every other URL is opened as before. The URL stream handler
 * factory can be set once per JVM; the port it sends to is a system property, so a later test
 * sandbox (another class loader) reaches the server too.
 */
package com.teldalin.stubserver;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Arrays;
import java.util.List;

final class ServiceHosts implements URLStreamHandlerFactory {
    static final List<String> HOSTS = Arrays.asList("api.weixin.qq.com", "api.weibo.com");
    private static final String PORT = "stubserver.servicePort";

    /** Sends the WeChat and Weibo API hosts to this server from now on. */
    static synchronized void answerWith(NewsServer server) throws MalformedURLException {
        if (System.getProperty(PORT) == null) {
            // Once per JVM: a copy of this class in a later sandbox finds the property set.
            URL.setURLStreamHandlerFactory(new ServiceHosts());
        }
        System.setProperty(PORT, String.valueOf(server.port()));
    }

    // Made before the factory is set, so they keep the JDK's own handlers; a URL made against one
    // of them takes its handler.
    private final URL http = new URL("http://localhost/");
    private final URL https = new URL("https://localhost/");

    private ServiceHosts() throws MalformedURLException {
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            return null;
        }
        final URL own = "http".equals(protocol) ? http : https;
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (HOSTS.contains(u.getHost())) {
                    return new URL(http, "http://127.0.0.1:" + System.getProperty(PORT) + u.getFile()).openConnection();
                }
                return new URL(own, u.toExternalForm()).openConnection();
            }
        };
    }
}
