/*
 * Shared harness for the SDK tests. It builds one test game server from example/shop_items.json
 * and starts the example activity against it at most once while its static fields stay set. It
 * also runs the main looper until a condition holds. To read results, it parses the log file the
 * uploader writes, counts recorded Firebase events and unwraps each event's nested value JSON.
 * cutOffServer supplies a loopback server that always answers with a truncated body, for testing
 * network failures.
 */
package com.zenlatix.waboandroidsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import example.ExampleActivity;
import gameserver.GameServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game once per test JVM against the stand-in server, and reads what the
 * uploader stored.
 */
public class TestGame {
    /**
     * Set by the first startServer() call and reused afterwards.
     */
    public static GameServer server;
    /**
     * Non-null once start() has run. It stays set, so later start() calls reuse the same activity.
     * Tests also use it for lifecycle steps such as pause and resume.
     */
    public static ActivityController<ExampleActivity> controller;

    public static GameServer startServer() throws Exception {
        if (server == null) {
            server = new GameServer(new String(Files.readAllBytes(new File("example/shop_items.json").toPath())));
        }
        return server;
    }

    /**
     * Waits until the example activity has recorded a start result of either kind, so callers get
     * back an activity whose start has finished.
     */
    public static ExampleActivity start() throws Exception {
        if (controller == null) {
            startServer();
            controller = Robolectric.buildActivity(ExampleActivity.class).setup();
            await(() -> ExampleActivity.startSuccess != null);
        }
        return controller.get();
    }

    /**
     * A loopback HTTP server that reads each request whole and answers it with a 200 whose body
     * is cut off. Returns its port.
     */
    public static int cutOffServer() throws Exception {
        // Port 0 lets the OS choose a free port, and the socket binds only to loopback with a
        // backlog of 50.
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                    int length = 0;
                    // Reads header lines up to the blank line. An exception, including one from a
                    // closed connection, ends the loop and the thread.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:", so the substring is just the
                            // number.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // The body is consumed before replying, so the client has finished sending
                    // when the answer arrives.
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    // The header promises 100 bytes but only "{" is sent. Closing the socket at
                    // the end of the try leaves the client with a short, unparseable body.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    return;
                }
            }
        });
        // A daemon thread, so the endless accept loop does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    /**
     * Runs the main looper until cond holds, for up to 20 seconds.
     */
    public static void await(BooleanSupplier cond) {
        // The 20-second limit is wall time. Each round runs the main looper's queued tasks and
        // then sleeps 10 ms so background threads such as network calls can make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs the queue one last time after cond holds, so tasks posted alongside the state
        // change also run. This is why await(() -> true) works as a single flush of the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<JSONObject> events(String name) {
        List<JSONObject> found = new ArrayList<>();
        try {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log_data.dat");
            if (file.exists()) {
                // Each line is one JSON event, kept in file order, so callers can index the nth
                // event of a name. A missing file gives an empty list, and a malformed line fails
                // the test.
                for (String line : Files.readAllLines(file.toPath())) {
                    JSONObject log = new JSONObject(line);
                    if (name.equals(log.getString("ev"))) {
                        found.add(log);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return found;
    }

    /**
     * How many times Firebase Analytics was sent the event name.
     */
    public static int firebase(String name) {
        int n = 0;
        // Counts matching names among the recorded Firebase events, so repeated sends are each
        // counted.
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(null).getEvents()) {
            n += e.name.equals(name) ? 1 : 0;
        }
        return n;
    }

    public static JSONObject value(JSONObject log) {
        try {
            // An event's "value" is itself JSON stored as a string, so it is parsed a second time.
            return new JSONObject(log.getString("value"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
