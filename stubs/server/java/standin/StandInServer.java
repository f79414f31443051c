/*
 * Stand-in for the app's web services, used only to build and test the app. Not the real service.
 *
 * A small HTTP/1.1 server (JDK only) that the test JVM reaches as its HTTP and HTTPS proxy, so the
 * app's URLs stay unchanged:
 *   - absolute-form requests ("GET http://apps.example/... HTTP/1.1") and origin-form requests
 *     ("GET /path") are answered directly;
 *   - "CONNECT host:443" is answered with 200, then the socket is wrapped as a server-side TLS
 *     socket (keystore from the system properties standin.keystore and
 *     standin.keystore.password) and the request inside is answered the same way.
 * Every answer carries Content-Length and "Connection: close". What is answered is in Endpoints.
 *
 * Start in-process with StandInServer.start(port) (port 0 picks a free one), or from the command
 * line: java -cp <classes> standin.StandInServer [port]   (default: -Dstandin.port or 18080).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandInServer {

    private static ServerSocket serverSocket;
    private static SSLContext sslContext;

    private StandInServer() {
    }

    /** A parsed request; header names are kept lower case. */
    static final class Request {
        String method;
        String target;
        String path;
        String query = "";
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** An answer: status code and a JSON body. */
    static final class Response {
        final int status;
        final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) and returns the port. A second call
     * in the same JVM returns the port already in use and starts nothing.
     */
    public static synchronized int start(int port) {
        if (serverSocket != null) {
            return serverSocket.getLocalPort();
        }
        Endpoints.load();
        try {
            ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            socket.setReuseAddress(true);
            serverSocket = socket;
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot listen on 127.0.0.1:" + port, e);
        }
        Thread acceptor = new Thread(StandInServer::acceptLoop, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "18080"));
        int bound = start(port);
        System.out.println("standin: listening on 127.0.0.1:" + bound);
        Thread.currentThread().join(); // until killed
    }

    private static void acceptLoop() {
        ServerSocket socket = serverSocket;
        while (true) {
            Socket client;
            try {
                client = socket.accept();
            } catch (IOException e) {
                System.out.println("standin: accept failed: " + e);
                return;
            }
            Thread worker = new Thread(() -> serve(client), "standin-conn");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            Request request = readRequest(s.getInputStream(), s.getOutputStream());
            if (request == null) {
                return;
            }
            if ("CONNECT".equalsIgnoreCase(request.method)) {
                tunnel(s, request);
                return;
            }
            answer(request, s.getOutputStream(), "");
        } catch (SocketTimeoutException e) {
            System.out.println("standin: connection timed out");
        } catch (IOException | RuntimeException e) {
            System.out.println("standin: connection error: " + e);
        }
    }

    /** CONNECT host:port: say yes, then speak TLS as that host and answer the request inside. */
    private static void tunnel(Socket plain, Request connect) throws IOException {
        String authority = connect.target;
        SSLContext context = sslContext();
        OutputStream plainOut = plain.getOutputStream();
        if (context == null) {
            writeRaw(plainOut, "HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
            System.out.println("standin: CONNECT " + authority + " -> 502 (no standin.keystore)");
            return;
        }
        writeRaw(plainOut, "HTTP/1.1 200 Connection established\r\n\r\n");
        System.out.println("standin: CONNECT " + authority + " -> 200");

        String host = authority;
        int port = 443;
        int colon = authority.lastIndexOf(':');
        if (colon > 0) {
            host = authority.substring(0, colon);
            try {
                port = Integer.parseInt(authority.substring(colon + 1));
            } catch (NumberFormatException ignored) {
                // keep 443
            }
        }
        try (SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(plain, host, port, true)) {
            tls.setUseClientMode(false);
            tls.startHandshake();
            Request inner = readRequest(tls.getInputStream(), tls.getOutputStream());
            if (inner != null) {
                String prefix = port == 443 ? "https://" + host : "https://" + host + ":" + port;
                answer(inner, tls.getOutputStream(), inner.target.startsWith("/") ? prefix : "");
            }
        }
    }

    private static synchronized SSLContext sslContext() {
        if (sslContext != null) {
            return sslContext;
        }
        String path = System.getProperty("standin.keystore");
        if (path == null || path.isEmpty()) {
            return null;
        }
        char[] password = System.getProperty("standin.keystore.password", "").toCharArray();
        try {
            KeyStore keyStore = KeyStore.getInstance(new File(path), password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            sslContext = context;
            return context;
        } catch (Exception e) {
            System.out.println("standin: cannot load keystore " + path + ": " + e);
            return null;
        }
    }

    private static void answer(Request request, OutputStream out, String logPrefix) throws IOException {
        Response response;
        try {
            response = Endpoints.handle(request);
        } catch (RuntimeException e) {
            System.out.println("standin: error while answering " + request.target + ": " + e);
            response = new Response(500, "{\"message\":\"Internal error\"}");
        }
        byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equalsIgnoreCase(request.method)) {
            out.write(body);
        }
        out.flush();
        System.out.println("standin: " + request.method + " " + logPrefix + request.target + " -> " + response.status);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            default: return "Error";
        }
    }

    private static void writeRaw(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    /**
     * Reads one request: request line, headers, and a body given by Content-Length or chunked
     * encoding. The head is read byte by byte, so nothing past it (such as a TLS hello after
     * CONNECT) is swallowed. Returns null when the peer closed without sending a request.
     */
    private static Request readRequest(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        while (requestLine != null && requestLine.isEmpty()) {
            requestLine = readLine(in);
        }
        if (requestLine == null) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + requestLine);
        }
        Request request = new Request();
        request.method = parts[0].toUpperCase(Locale.ROOT);
        request.target = parts[1];
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                request.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        line.substring(colon + 1).trim());
            }
        }
        if ("CONNECT".equals(request.method)) {
            request.path = "";
            return request;
        }

        String target = request.target;
        int scheme = target.indexOf("://");
        if (scheme > 0 && !target.startsWith("/")) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        request.path = question < 0 ? target : target.substring(0, question);
        request.query = question < 0 ? "" : target.substring(question + 1);

        if ("100-continue".equalsIgnoreCase(request.header("expect"))) {
            writeRaw(out, "HTTP/1.1 100 Continue\r\n\r\n");
        }
        String transfer = request.header("transfer-encoding");
        if (transfer != null && transfer.toLowerCase(Locale.ROOT).contains("chunked")) {
            request.body = readChunked(in);
        } else if (request.header("content-length") != null) {
            int length = Integer.parseInt(request.header("content-length").trim());
            request.body = readExactly(in, length);
        }
        return request;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                throw new IOException("body ended early");
            }
            int semicolon = sizeLine.indexOf(';');
            int size = Integer.parseInt((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
            if (size == 0) {
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    // trailers are ignored
                }
                return body.toByteArray();
            }
            body.write(readExactly(in, size));
            readLine(in); // CRLF after the chunk
        }
    }

    private static byte[] readExactly(InputStream in, int length) throws IOException {
        byte[] data = in.readNBytes(length);
        if (data.length != length) {
            throw new IOException("body ended early");
        }
        return data;
    }

    /** One line without its CRLF (or LF), read as ISO-8859-1; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (line.size() > 65536) {
                throw new IOException("line too long");
            }
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        byte[] bytes = line.toByteArray();
        int length = bytes.length;
        if (length > 0 && bytes[length - 1] == '\r') {
            length--;
        }
        return new String(bytes, 0, length, StandardCharsets.ISO_8859_1);
    }
}
