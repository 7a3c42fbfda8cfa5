// Stand-in for EasySocket (com.easysocket.EasySocket, github jiusetian/EasySocket, and the app's
// private fork of it; not served by any registry): a TCP client on plain java.net sockets.
//
// Framing (both directions): each frame is a 4-byte big-endian length N, then N bytes of UTF-8
// JSON (see com.easysocket.dto.JshMessage for the JSON). Callbacks run on the main thread. After a
// failed connect or a lost connection it reconnects every RECONNECT_DELAY ms until
// destroyConnection().
package com.easysocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easysocket.connection.heartbeat.HeartManager;
import com.easysocket.dto.JshMessage;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EasySocket {

    private static final String TAG = "EasySocket";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final long RECONNECT_DELAY = 10 * 1000;
    private static final int MAX_FRAME = 16 * 1024 * 1024;

    private static final EasySocket INSTANCE = new EasySocket();

    private Connection connection;

    public static EasySocket getInstance() {
        return INSTANCE;
    }

    synchronized void connect(SocketAddress address, ISocketActionListener listener) {
        if (connection != null && !connection.destroyed
                && connection.address.getIp().equals(address.getIp())
                && connection.address.getPort() == address.getPort()) {
            connection.listener = listener;
            return;
        }
        if (connection != null) {
            connection.destroy();
        }
        connection = new Connection(address, listener);
        connection.start();
    }

    synchronized boolean isConnected() {
        return connection != null && connection.connected;
    }

    public synchronized void destroyConnection() {
        if (connection != null) {
            connection.destroy();
            connection = null;
        }
    }

    /**
     * Sends bytes (a packed frame) on the connection; dropped when not connected.
     */
    public synchronized void upMessage(byte[] bytes) {
        if (connection == null || !connection.connected) {
            Log.w(TAG, "upMessage: not connected, message dropped");
            return;
        }
        connection.send(bytes);
    }

    /**
     * Sends heartbeat every HeartManager.HEARTBEAT_FREQ ms while connected; listener tells which
     * received frames are the server's heartbeat.
     */
    public synchronized void startHeartBeat(byte[] heartbeat, HeartManager.HeartbeatListener listener) {
        if (connection != null) {
            connection.startHeartbeat(heartbeat, listener);
        }
    }

    private static final class Connection {

        final SocketAddress address;
        volatile ISocketActionListener listener;
        volatile boolean connected;
        volatile boolean destroyed;

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        private final ExecutorService writer = Executors.newSingleThreadExecutor();
        private final AtomicInteger lostHeartbeats = new AtomicInteger();
        private volatile HeartManager.HeartbeatListener heartbeatListener;
        private ScheduledFuture<?> heartbeatTask;
        private Socket socket;
        private OutputStream out;

        private final Runnable connectTask = new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        };

        Connection(SocketAddress address, ISocketActionListener listener) {
            this.address = address;
            this.listener = listener;
        }

        void start() {
            scheduler.execute(connectTask);
        }

        private void doConnect() {
            if (destroyed) {
                return;
            }
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(address.getIp(), address.getPort()), CONNECT_TIMEOUT);
                synchronized (this) {
                    if (destroyed) {
                        s.close();
                        return;
                    }
                    socket = s;
                    out = s.getOutputStream();
                    lostHeartbeats.set(0);
                    connected = true;
                }
            } catch (IOException e) {
                Log.w(TAG, "connect " + address.getIp() + ":" + address.getPort() + " failed: " + e);
                closeQuietly(s);
                final boolean reconnect = !destroyed;
                post(new Callback() {
                    @Override
                    void call(ISocketActionListener l) {
                        l.onSocketConnFail(address, reconnect);
                    }
                });
                scheduleReconnect();
                return;
            }
            post(new Callback() {
                @Override
                void call(ISocketActionListener l) {
                    l.onSocketConnSuccess(address);
                }
            });
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(s);
                }
            }, "EasySocket-reader");
            reader.setDaemon(true);
            reader.start();
        }

        private void readLoop(Socket s) {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int length = in.readInt();
                    if (length < 0 || length > MAX_FRAME) {
                        throw new IOException("bad frame length " + length);
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    onFrame(ByteBuffer.allocate(4).putInt(length).array(), body);
                }
            } catch (IOException e) {
                Log.d(TAG, "connection closed: " + e);
            }
            synchronized (this) {
                connected = false;
                closeQuietly(s);
                socket = null;
                out = null;
                if (heartbeatTask != null) {
                    heartbeatTask.cancel(false);
                    heartbeatTask = null;
                }
            }
            final boolean reconnect = !destroyed;
            post(new Callback() {
                @Override
                void call(ISocketActionListener l) {
                    l.onSocketDisconnect(address, reconnect);
                }
            });
            scheduleReconnect();
        }

        private void onFrame(byte[] header, byte[] body) {
            final OriginReadData origin = new OriginReadData(header, body);
            final String text = origin.getBodyString();
            JshMessage parsed;
            try {
                parsed = JshMessage.parse(text);
            } catch (Exception e) {
                Log.w(TAG, "frame is not a message: " + text);
                parsed = null;
            }
            final JshMessage message = parsed;
            HeartManager.HeartbeatListener hl = heartbeatListener;
            if (hl != null && (hl.isServerHeartbeat(origin) || (message != null && hl.isServerHeartbeat(message)))) {
                lostHeartbeats.set(0);
            }
            post(new Callback() {
                @Override
                void call(ISocketActionListener l) {
                    l.onSocketResponse(address, origin);
                    l.onSocketResponse(address, text);
                    if (message != null) {
                        l.onSocketResponse(address, message);
                    }
                }
            });
        }

        void send(final byte[] bytes) {
            try {
                writer.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (Connection.this) {
                                if (out == null) {
                                    return;
                                }
                                out.write(bytes);
                                out.flush();
                            }
                        } catch (IOException e) {
                            Log.w(TAG, "send failed: " + e);
                            closeSocket();
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
                Log.w(TAG, "send after destroy dropped");
            }
        }

        synchronized void startHeartbeat(final byte[] heartbeat, HeartManager.HeartbeatListener listener) {
            heartbeatListener = listener;
            if (heartbeatTask != null) {
                heartbeatTask.cancel(false);
            }
            lostHeartbeats.set(0);
            try {
                heartbeatTask = scheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        if (!connected) {
                            return;
                        }
                        if (lostHeartbeats.incrementAndGet() > HeartManager.MAX_HEARTBEAT_LOSS) {
                            Log.w(TAG, "server heartbeat lost, reconnecting");
                            closeSocket();
                            return;
                        }
                        send(heartbeat);
                    }
                }, 0, HeartManager.HEARTBEAT_FREQ, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                heartbeatTask = null;
            }
        }

        private void scheduleReconnect() {
            if (destroyed) {
                return;
            }
            try {
                scheduler.schedule(connectTask, RECONNECT_DELAY, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // destroyed meanwhile
            }
        }

        private synchronized void closeSocket() {
            if (socket != null) {
                closeQuietly(socket);
            }
        }

        void destroy() {
            destroyed = true;
            closeSocket();
            scheduler.shutdownNow();
            writer.shutdown();
        }

        private void post(final Callback callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ISocketActionListener l = listener;
                    if (l != null) {
                        callback.call(l);
                    }
                }
            });
        }

        private static void closeQuietly(Socket s) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private abstract static class Callback {
        abstract void call(ISocketActionListener listener);
    }
}
