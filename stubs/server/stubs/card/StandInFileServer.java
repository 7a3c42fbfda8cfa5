/*
 * Stand-in for the card server's file intake that lanvavik.tools.transfile.* upload to, on
 * 127.0.0.1 and a free port. Frames as CommToolSys12 writes them: a 4-digit ASCII length, then a
 * GBK body starting with "0140" and a 2-digit type. 01 (agent), 06 (file count), 04 (a block:
 * flag byte then data) and 07 (**TEOF**, end of file) are confirmed with "014008"; 03 (file name
 * and length) is answered with "014005", padding to byte 20 and the 10-digit offset the file is to
 * be continued from (what this server already holds of it). Received files are kept by name, with
 * the flag of each of their blocks.
 */
package stubs.card;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInFileServer implements AutoCloseable {

    private static final Charset GBK = Charset.forName("GBK");
    private final ServerSocket socket;
    private final Map<String, ByteArrayOutputStream> files = new LinkedHashMap<>();
    private final Map<String, StringBuilder> flags = new LinkedHashMap<>();

    public StandInFileServer() throws IOException {
        socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "stand-in file server");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Holds the first bytes of a file already, as from an earlier, broken upload. */
    public synchronized void alreadyHas(String name, byte[] part) {
        files.computeIfAbsent(name, n -> new ByteArrayOutputStream()).write(part, 0, part.length);
    }

    public synchronized byte[] file(String name) {
        ByteArrayOutputStream b = files.get(name);
        return b == null ? null : b.toByteArray();
    }

    /** The flag byte of each block of that file, in order ('1' marks the last block). */
    public synchronized String blockFlags(String name) {
        StringBuilder b = flags.get(name);
        return b == null ? "" : b.toString();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                String current = null;
                while (true) {
                    byte[] head = new byte[4];
                    in.readFully(head);
                    byte[] body = new byte[Integer.parseInt(new String(head, GBK))];
                    in.readFully(body);
                    String type = new String(body, 4, 2, GBK);
                    if ("03".equals(type)) {
                        current = new String(body, 6, Math.min(98, body.length - 16), GBK).trim();
                        long have;
                        synchronized (this) {
                            have = files.computeIfAbsent(current, n -> new ByteArrayOutputStream()).size();
                        }
                        reply(out, String.format("014005%-14s%010d", "", have));
                    } else {
                        if ("04".equals(type)) {
                            synchronized (this) {
                                files.get(current).write(body, 7, body.length - 7);
                                flags.computeIfAbsent(current, n -> new StringBuilder()).append((char) body[6]);
                            }
                        }
                        reply(out, "014008");
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the tool closed the connection
            }
        }
    }

    private static void reply(OutputStream out, String body) throws IOException {
        byte[] b = body.getBytes(GBK);
        out.write(String.format("%04d", b.length).getBytes(GBK));
        out.write(b);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
