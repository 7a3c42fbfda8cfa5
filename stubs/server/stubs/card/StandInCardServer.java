/*
 * Stand-in for the card server the lanvavik.tools card tools talk to (ISO 8583 over TCP), on
 * 127.0.0.1 and a free port. Each connection carries one request: 2 length bytes (big-endian) and
 * the frame: TPDU (5 bytes BCD), header (6), message type (2), bitmap (8), the fields, and in the
 * last 8 bytes the MAC as 8 ASCII hex characters (X9.9 DES-CBC over the bytes after the header and
 * before the MAC, with the communication key; the first 4 bytes of the last block). Field 39 of
 * each answer is "00" when the MAC is right, "A0" (MAC error) otherwise:
 *  - balance enquiries (0200, processing code 311025 or 311026): 0210 with 3, 11, 39, 54 (balance);
 *  - e-cash load (0200, 601503; also each step of a load with reserve): 0210 with 3, 4, 11, 39, 55
 *    (tag 91 issuer authentication data and tag 72 issuer script, as tag, length, value).
 * It reads the fields it needs in the layout of the card tools' datagram XML (src/main/resources/xml:
 * field 2 LLVAR BCD, 3 and 11 N6 BCD, 4 N12 BCD). main() runs one card tool against it (README).
 */
package stubs.card;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StandInCardServer implements AutoCloseable {

    private final ServerSocket socket;
    private final byte[] macKey;
    private final String balance;
    private final List<String> received = new ArrayList<>();

    /** Tag 91 and tag 72 the issuer sends back for a load. */
    public static final String ISSUER_AUTH = "1A2B3C4D5E6F70813030";
    public static final String ISSUER_SCRIPT = "860D04DA9F790A0000000150000000";

    public StandInCardServer(String macKeyHex, String balance) throws IOException {
        this.macKey = hex(macKeyHex);
        this.balance = balance;
        socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "stand-in card server");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Message type and processing code of each request, e.g. "0200 311025 mac-ok". */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                answer(frame, s.getOutputStream());
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void answer(byte[] f, OutputStream out) throws IOException {
        String msgType = hexOf(f, 11, 2);
        int at = 21;                                  // after TPDU, header, type, bitmap
        String bitmap = bits(Arrays.copyOfRange(f, 13, 21));
        String pan = null;
        if (bitmap.charAt(1) == '1') {
            int n = Integer.parseInt(hexOf(f, at, 1));
            pan = hexOf(f, at + 1, (n + 1) / 2);
            at += 1 + (n + 1) / 2;
        }
        String code = hexOf(f, at, 3);
        at += 3;
        String amount = null;
        if (bitmap.charAt(3) == '1') {
            amount = hexOf(f, at, 6);
            at += 6;
        }
        String stan = hexOf(f, at, 3);
        byte[] mac = Arrays.copyOfRange(f, f.length - 8, f.length);
        boolean macOk = Arrays.equals(mac, mac(Arrays.copyOfRange(f, 11, f.length - 8)));
        synchronized (this) {
            received.add(msgType + " " + code + (macOk ? " mac-ok" : " mac-bad") + (pan == null ? "" : " " + pan)
                    + (amount == null ? "" : " " + amount));
        }
        byte[] rc = (macOk ? "00" : "A0").getBytes(StandardCharsets.US_ASCII);
        byte[] head = Arrays.copyOfRange(f, 0, 11);
        byte[] reply;
        if ("601503".equals(code)) {
            String de55 = "91" + String.format("%02X", ISSUER_AUTH.length() / 2) + ISSUER_AUTH
                    + "72" + String.format("%02X", ISSUER_SCRIPT.length() / 2) + ISSUER_SCRIPT;
            reply = concat(head, hex("0210"), bitmapOf(3, 4, 11, 39, 55), hex(code), hex(amount), hex(stan), rc,
                    hex(String.format("%04d", de55.length())), hex(de55));
        } else {
            reply = concat(head, hex("0210"), bitmapOf(3, 11, 39, 54), hex(code), hex(stan), rc,
                    hex(String.format("%04d", balance.length())), balance.getBytes(StandardCharsets.US_ASCII));
        }
        DataOutputStream o = new DataOutputStream(out);
        o.writeShort(reply.length);
        o.write(reply);
        o.flush();
    }

    private byte[] mac(byte[] data) {
        try {
            byte[] padded = Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
            Cipher c = Cipher.getInstance("DES/CBC/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(macKey)),
                    new IvParameterSpec(new byte[8]));
            byte[] e = c.doFinal(padded);
            return hexOf(e, e.length - 8, 4).getBytes(StandardCharsets.US_ASCII);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bitmapOf(int... fields) {
        byte[] b = new byte[8];
        for (int i : fields) {
            b[(i - 1) / 8] |= (byte) (0x80 >> ((i - 1) % 8));
        }
        return b;
    }

    private static String bits(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            String s = Integer.toBinaryString(x & 0xFF);
            sb.append("00000000".substring(s.length())).append(s);
        }
        return sb.toString();
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, at, p.length);
            at += p.length;
        }
        return out;
    }

    private static String hexOf(byte[] b, int from, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + n; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * Starts the stand-in (MAC key: the communication key the card tools' main() use; the card's balance
     * from the second argument, 12 digits, else 000000012345), points the card tools at it and runs the
     * main() of the tool named by the first argument, e.g. lanvavik.tools.sendmsg.QueryBalance.
     */
    public static void main(String[] args) throws Exception {
        try (StandInCardServer server = new StandInCardServer("FFFFFFFFFFFFFFFF", args.length > 1 ? args[1] : "000000012345")) {
            System.setProperty("card.server.ip", "127.0.0.1");
            System.setProperty("card.server.port", String.valueOf(server.port()));
            System.out.println("card stand-in on 127.0.0.1:" + server.port() + ", balance " + server.balance);
            Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            System.out.println("card stand-in received: " + server.received());
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
