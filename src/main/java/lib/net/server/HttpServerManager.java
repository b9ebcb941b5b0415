/*
 * Serves files from the app's assets over plain HTTP on one background thread. getInstance holds
 * one shared instance, and setPort, setEnabled and setIndexPage configure it. start opens the
 * ServerSocket only if setEnabled(true) came first and no socket is open yet. For each connection,
 * only the request line is read; handle answers through respond with one complete response, and
 * then the socket closes.
 */
package lib.net.server;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * 本机上的小型 HTTP 文件服务：在后台线程里用 ServerSocket 接收 GET 请求，
 * 返回应用 assets 中对应的文件，请求 "/" 时返回首页（setIndexPage）。
 */
public class HttpServerManager {

    private static HttpServerManager instance;

    private final AssetManager assets;
    /**
     * Read only by start, so a new port matters only before the server starts.
     */
    private int port = 8080;
    private boolean enabled;
    /**
     * Read on every request, so changing it affects a server that is already running.
     */
    private String indexPage = "index.html";
    private ServerSocket serverSocket;

    private HttpServerManager(Context context) {
        assets = context.getApplicationContext().getAssets();
    }

    /**
     * Synchronized so that concurrent first calls build just one instance. The context passed on
     * later calls is ignored.
     */
    public static synchronized HttpServerManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpServerManager(context);
        }
        return instance;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndexPage(String indexPage) {
        this.indexPage = indexPage;
    }

    /** 启用时开始监听端口；已在运行则不重复启动 */
    public synchronized void start() {
        // serverSocket stays set once opened, so repeated calls open no second listener.
        if (!enabled || serverSocket != null) {
            return;
        }
        try {
            // Binding fails with IOException, for example when the port is taken; the error is
            // printed and no thread starts.
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        final ServerSocket server = serverSocket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Connections are handled one at a time on this thread. The next accept waits
                // until handle returns and try-with-resources closes the socket.
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        handle(socket);
                    } catch (IOException e) {
                        // Once the server socket is closed, accept throws; the loop then ends
                        // without printing.
                        if (!server.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, "HttpServerManager");
        // A daemon thread, so it does not keep the JVM alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        OutputStream out = socket.getOutputStream();
        // A connection closed before sending anything gives a null request line, which lands in
        // the 405 branch like any non-GET method.
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !"GET".equals(parts[0])) {
            respond(out, "405 Method Not Allowed", "text/plain", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Only the request target is used. Its query is dropped and percent escapes are decoded:
        // "/a%20b.js?v=2" becomes "/a b.js".
        String path = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
        // An empty path comes from a target such as "?x".
        if (path.equals("/") || path.isEmpty()) {
            path = "/" + indexPage;
        }
        // Checked after decoding, so an encoded "%2E%2E" is caught as well.
        if (path.contains("..")) {
            respond(out, "403 Forbidden", "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body;
        // Asset names have no leading slash, so it is cut off. The whole file is buffered so
        // Content-Length is known before anything is written.
        try (InputStream in = assets.open(path.substring(1))) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            body = buffer.toByteArray();
        } catch (IOException e) {
            // Any IOException while opening or reading, including a missing asset, becomes 404.
            respond(out, "404 Not Found", "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        respond(out, "200 OK", contentType(path), body);
    }

    private static void respond(OutputStream out, String status, String contentType, byte[] body) throws IOException {
        String header = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String contentType(String path) {
        // The name is lowercased first, so "/LOGO.PNG" gets image/png; unknown extensions fall
        // back to application/octet-stream.
        String name = path.toLowerCase();
        if (name.endsWith(".html") || name.endsWith(".htm")) return "text/html; charset=utf-8";
        if (name.endsWith(".js")) return "application/javascript";
        if (name.endsWith(".css")) return "text/css";
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".svg")) return "image/svg+xml";
        return "application/octet-stream";
    }
}
