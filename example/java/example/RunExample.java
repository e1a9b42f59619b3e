/*
 * Drives ExampleActivity under Robolectric against a GameServer built from
 * example/shop_items.json. It creates and resumes the activity, waits for the SDK start callback,
 * and cycles pause and resume. It then prints the start result and each line of log_data.dat from
 * the activity's files directory, and stops the server.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs the example game against the stand-in server: start, resume, pause, then prints the start
 * result and the events the uploader stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() throws Exception {
        GameServer server = new GameServer(new String(Files.readAllBytes(new File("example/shop_items.json").toPath())));
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Waits at most 30 seconds. startSuccess stays null until the start callback runs, and the
        // main looper is idled each round so callbacks posted to it can run.
        long end = System.currentTimeMillis() + 30000;
        while (ExampleActivity.startSuccess == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        controller.pause().resume();
        System.out.println("sdkInit callback: " + ExampleActivity.startSuccess + " " + ExampleActivity.startMessage);
        File log = new File(controller.get().getFilesDir(), "log_data.dat");
        // Files.readAllLines throws if log_data.dat was never written.
        for (String line : Files.readAllLines(log.toPath())) {
            System.out.println(line);
        }
        server.stop();
    }
}
