/*
 * Stand-in for a Bluetooth door lock (the device the app opens over BLE), played through
 * Robolectric's Bluetooth shadows: it advertises to the app's running LE scans (name and raw scan
 * record), accepts the GATT connection with its services, and answers the frames the app writes:
 *  - V1 person key: notifies "A5 00 D1" + 4 random bytes R first, expects A5 00 D1 00 + bytes
 *    1, 2, 10, 11 of MD5(secretKey ‖ R), answers A5 00 D1 01 (open) or A5 00 D1 00 (refused).
 *  - V1 card: notifies 4 random bytes R first, expects cardNo (10 bytes) ‖ E(R ‖ B4 01 00 00, key)
 *    ‖ one more byte, where key is the first four bytes of the dynamic key reversed, twice, and E
 *    is com.galsatix.encrypt.Encryption, i.e. single DES (that class is itself a guess made from
 *    its callers' 8-byte block and key, so this lock follows it); answers 01 (open) or 00.
 * Service 0000ffe0, write 0000ffe7, notify 0000ffe8.
 *  - V2 (its scan record starts with a filter name, e.g. JSSTAC1Y20000000; Nordic UART service
 *    6E400001, write 6E400002, notify 6E400003): frames "hdr [len] flag cs cmd data". It echoes
 *    the app's C1 as C2 (BE 21 00 cs AA 00 C2), so the app's C3 is its key material Kmr in clear;
 *    session key km[i] = Kmr[16 + Kmr[i]]. It confirms with B0 00 AB AB, then decrypts the app's
 *    D1 {"credentialNo":...} (pad x[i] ^ ((i*0x53+0x4A) + km[i%16])) and answers D2
 *    {"result":n}: 0 when the credential is the expected one, else the configured code.
 * What the app wrote is kept in written().
 */
package stubs.lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StandInLock {

    public enum Mode { PERSON, CARD, V2 }

    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe7-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe8-0000-1000-8000-00805f9b34fb");
    private static final UUID UART = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String mac;
    private final String name;
    private final byte[] scanRecord;
    private final Mode mode;
    private final String key;
    private final String physicalNo;
    private final boolean grants;
    private final byte[] random = {0x3C, (byte) 0x91, 0x07, (byte) 0xE2};
    private final List<byte[]> written = new ArrayList<>();

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /** A V1 person-key lock: key is the area's secretKey. */
    public static StandInLock person(String mac, String secretKey, boolean grants) {
        return new StandInLock(mac, Mode.PERSON, secretKey, null, grants);
    }

    /** A V1 card lock: the person's dynamicKey and physicalNo. */
    public static StandInLock card(String mac, String dynamicKey, String physicalNo, boolean grants) {
        return new StandInLock(mac, Mode.CARD, dynamicKey, physicalNo, grants);
    }

    /** A V2 lock advertising as model (a scan filter name); it opens for credentialNo, else answers refusal. */
    public static StandInLock v2(String mac, String model, String credentialNo, int refusal) {
        StandInLock lock = new StandInLock(mac, Mode.V2, credentialNo, null, true, model);
        lock.refusal = refusal;
        return lock;
    }

    private int refusal;
    private byte[] km;

    private StandInLock(String mac, Mode mode, String key, String physicalNo, boolean grants) {
        this(mac, mode, key, physicalNo, grants, "JSST-BLE-ACS");
    }

    private StandInLock(String mac, Mode mode, String key, String physicalNo, boolean grants, String name) {
        this.mac = mac;
        this.name = name;
        this.mode = mode;
        this.key = key;
        this.physicalNo = physicalNo;
        this.grants = grants;
        // flags, then the complete local name (V1: no scan filter within the first ten bytes; V2: the model name there)
        byte[] n = name.getBytes();
        scanRecord = new byte[3 + 2 + n.length];
        scanRecord[0] = 2;
        scanRecord[1] = 0x01;
        scanRecord[2] = 0x06;
        scanRecord[3] = (byte) (n.length + 1);
        scanRecord[4] = 0x09;
        System.arraycopy(n, 0, scanRecord, 5, n.length);
    }

    /** Bluetooth on, and the lock's device ready to take a GATT connection. */
    public StandInLock install() {
        BluetoothAdapter adapter = adapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice sd = Shadows.shadowOf(device);
        sd.setName(name);
        sd.setGattConnectionInterceptor(g -> main.post(() -> accept(g)));
        main.post(advertising);
        return this;
    }

    /** Like a real lock, it advertises every 200 ms while it is installed. */
    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            advertise();
            main.postDelayed(this, 200);
        }
    };

    /** Stops advertising. */
    public void remove() {
        main.removeCallbacks(advertising);
    }

    /** Answers each LE scan the app is running with one advertisement of this lock. */
    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public void advertise() {
        BluetoothAdapter adapter = adapter();
        ScanRecord record;
        try {
            record = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) scanRecord);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (adapter.getBluetoothLeScanner() == null) {
            return;
        }
        ScanResult result = new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback cb : new ArrayList<>(Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            cb.onScanResult(ScanSettingsCallbackType.ALL_MATCHES, result);
        }
    }

    /** The frames the app wrote to the lock, in order. */
    public List<byte[]> written() {
        return written;
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt sg = Shadows.shadowOf(g);
        boolean v2 = mode == Mode.V2;
        BluetoothGattService service = new BluetoothGattService(v2 ? UART : SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(v2 ? UART_WRITE : WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(v2 ? UART_NOTIFY : NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        app = sg.getGattCallback();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
                // the lock speaks first, once the app has subscribed
                main.postDelayed(StandInLock.this::challenge, 50);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                final byte[] frame = characteristic.getValue().clone();
                written.add(frame);
                main.postDelayed(() -> answer(frame), 20);
            }
        });
        app.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    private void challenge() {
        if (mode == Mode.V2) {
            return;     // a V2 lock waits for the app's C1
        }
        if (mode == Mode.PERSON) {
            send(new byte[]{(byte) 0xA5, 0x00, (byte) 0xD1, random[0], random[1], random[2], random[3]});
        } else {
            send(random.clone());
        }
    }

    private void answer(byte[] frame) {
        if (mode == Mode.V2) {
            answerV2(frame);
        } else if (mode == Mode.PERSON) {
            boolean ok = grants && Arrays.equals(frame, personFrame());
            opens(ok);
            send(new byte[]{(byte) 0xA5, 0x00, (byte) 0xD1, (byte) (ok ? 1 : 0)});
        } else {
            boolean ok = grants && frame.length >= 18 && Arrays.equals(Arrays.copyOf(frame, 18), cardFrame());
            opens(ok);
            send(new byte[]{(byte) (ok ? 1 : 0)});
        }
    }

    private void answerV2(byte[] frame) {
        int at = (frame[0] & 0x0F) == 14 ? 2 : (frame[0] & 0x0F) == 15 ? 3 : 1;
        int n = (frame[0] & 0x0F) == 14 ? frame[1] & 0xFF : (frame[0] & 0x0F) == 15 ? ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF) : frame[0] & 0x0F;
        boolean encrypted = frame[at] == 0x40;
        byte[] body = Arrays.copyOfRange(frame, at + 2, at + 2 + n + 1);     // cmd ‖ data
        if (encrypted) {
            body = pad(body, km);
        }
        byte cmd = body[0];
        byte[] data = Arrays.copyOfRange(body, 1, body.length);
        if (cmd == (byte) 0xAA) {                       // C1: echo it as C2, with the spare byte the app skips
            byte[] c2 = new byte[33];
            System.arraycopy(data, 0, c2, 1, 32);
            send(v2Frame((byte) 0xAA, c2, false));
        } else if (cmd == (byte) 0xAB) {                // C3 = Kmr
            km = new byte[16];
            for (int i = 0; i < 16; i++) {
                km[i] = data[data[i] + 16];
            }
            send(v2Frame((byte) 0xAB, new byte[0], false));
        } else if (cmd == (byte) 0xD1) {
            String json = new String(data, java.nio.charset.StandardCharsets.UTF_8);
            boolean ok = json.contains("\"credentialNo\":\"" + key + "\"");
            opens(ok);
            send(v2Frame((byte) 0xD2, ("{\"result\":" + (ok ? 0 : refusal) + "}").getBytes(), true));
        }
    }

    /** What a person at the door sees. */
    private void opens(boolean ok) {
        System.out.println("[lock " + mac + "] " + (ok ? "opens" : "refuses"));
    }

    private byte[] v2Frame(byte cmd, byte[] data, boolean encrypt) {
        int n = data.length;
        int head = n <= 13 ? 1 : 2;
        byte[] out = new byte[head + 2 + 1 + n];
        out[0] = (byte) (n <= 13 ? 0xB0 + n : 0xBE);
        if (head == 2) {
            out[1] = (byte) n;
        }
        byte[] body = new byte[n + 1];
        body[0] = cmd;
        System.arraycopy(data, 0, body, 1, n);
        int sum = 0;
        for (byte b : body) {
            sum += b;
        }
        out[head] = (byte) (encrypt ? 0x40 : 0x00);
        out[head + 1] = (byte) sum;
        System.arraycopy(encrypt ? pad(body, km) : body, 0, out, head + 2, n + 1);
        return out;
    }

    private static byte[] pad(byte[] x, byte[] k) {
        byte[] out = new byte[x.length];
        for (int i = 0; i < x.length; i++) {
            out[i] = (byte) (x[i] ^ ((byte) (i * 0x53 + 0x4A) + k[i % 16]));
        }
        return out;
    }

    private byte[] personFrame() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(key.getBytes());
            byte[] d = md5.digest(random);
            return new byte[]{(byte) 0xA5, 0x00, (byte) 0xD1, 0x00, d[1], d[2], d[10], d[11]};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** cardNo (10 bytes, right-aligned) ‖ DES(R ‖ B4 01 00 00, key8). */
    private byte[] cardFrame() {
        try {
            byte[] k = new byte[8];
            for (int i = 0; i < 4; i++) {
                k[i] = (byte) Integer.parseInt(key.substring(6 - 2 * i, 8 - 2 * i), 16);
                k[4 + i] = k[i];
            }
            byte[] block = {random[0], random[1], random[2], random[3], (byte) 0xB4, 0x01, 0x00, 0x00};
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
            byte[] e = des.doFinal(block);
            byte[] out = new byte[18];
            String hex = physicalNo;
            for (int i = 0; i < hex.length() / 2; i++) {
                out[10 - hex.length() / 2 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            System.arraycopy(e, 0, out, 10, 8);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(byte[] value) {
        notify.setValue(value);
        app.onCharacteristicChanged(gatt, notify);
    }

    private static final class ScanSettingsCallbackType {
        static final int ALL_MATCHES = 1;
    }
}
