/*
 * Drives both web-view ads of the Fyber interface in the started game. For the half view, the test
 * checks placement from a centre point, reload and repositioning, and the move to a full-screen
 * activity after a tap, then back again on exit. It also checks the listener's enter, exit and
 * close order. For the task view, opened from another thread, it checks that the close result
 * depends only on main-frame errors. Because Robolectric records started activities but does not
 * launch them, the test builds FyberFullActivity itself each time one is requested.
 */
package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.uni.FyberFullActivity;

import example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebAdTest {
    /**
     * Records the half-view listener calls in the order they arrive.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Returns the first WebView directly inside content, or null when there is none.
     */
    private static WebView webView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * hasGesture stands for a user tap, and mainFrame says whether the error or load concerns the
     * page itself.
     */
    private static WebResourceRequest request(String url, boolean tap, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return tap;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    @Test
    public void halfAndTaskWebViewsThroughTheBridge() throws Exception {
        ExampleActivity activity = TestGame.start();
        FyberFactory fyber = WaboAndroidSDK.getFyberInterface();
        assertNotNull(fyber);
        ViewGroup content = activity.findViewById(android.R.id.content);

        // half web view: 600x400 centred at (540, 960), loading a page of the adUrl host
        FyberFactory.IHalfWebViewEventListener listener = new FyberFactory.IHalfWebViewEventListener() {
            public void onHalfWebViewClose() {
                calls.add("close");
            }

            public void onHalfWebViewEnterFull() {
                calls.add("enter");
            }

            public void onHalfWebViewExitFull() {
                calls.add("exit");
            }
        };
        // The centre is converted to a top-left corner: 540 - 600/2 = 240 and 960 - 400/2 = 760.
        fyber.openHalfWebView(540, 960, 600, 400, listener);
        TestGame.await(() -> true);
        WebView half = webView(content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) half.getLayoutParams();
        assertEquals(600, params.width);
        assertEquals(400, params.height);
        assertEquals(240, params.leftMargin);
        assertEquals(760, params.topMargin);
        // Read from the shadow, since no real page loads under Robolectric.
        assertTrue(shadowOf(half).getLastLoadedUrl().startsWith("https://127.0.0.1:18443/half"));
        assertEquals("600", value(events("open_half_web_ad").get(0)).getString("width"));
        fyber.refresh_web_show_more();
        assertEquals(1, shadowOf(half).getReloadInvocations());

        // opened again while open: the view moves to the new place
        fyber.openHalfWebView(200, 300, 320, 180, listener);
        TestGame.await(() -> true);
        half = webView(content);
        params = (FrameLayout.LayoutParams) half.getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(40, params.leftMargin);
        assertEquals(210, params.topMargin);
        assertEquals("320", value(events("open_half_web_ad").get(1)).getString("width"));

        // a tap moves it full screen, where a second tap stays and a rotation sends nothing;
        // leaving brings the half view back
        WebViewClient client = shadowOf(half).getWebViewClient();
        // A tapped main-frame load detaches the view from the game's content and requests
        // FyberFullActivity.
        client.shouldOverrideUrlLoading(half, request("https://127.0.0.1:18443/offer", true, true));
        TestGame.await(() -> true);
        assertNull(half.getParent());
        assertEquals(FyberFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The requested activity is built here. The same WebView is handed over through the static
        // field.
        ActivityController<FyberFullActivity> full = Robolectric.buildActivity(FyberFullActivity.class).setup();
        assertEquals(half, FyberFullActivity.webView);
        client.shouldOverrideUrlLoading(half, request("https://127.0.0.1:18443/offer2", true, true));
        TestGame.await(() -> true);
        // The second tap, made while already full screen, starts no further activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        full.configurationChange(landscape);
        TestGame.await(() -> true);
        // Only "enter" is recorded, so the rotation added no call.
        assertEquals(List.of("enter"), calls);
        assertEquals(half, ((ViewGroup) full.get().findViewById(android.R.id.content)).getChildAt(0));
        // Destroying the full-screen activity reports "exit" and puts the half view back into the
        // game's content. jump_web_ad was logged once for the two taps.
        full.pause().stop().destroy();
        TestGame.await(() -> true);
        assertEquals(List.of("enter", "exit"), calls);
        assertEquals(1, events("jump_web_ad").size());
        assertNotNull(webView(content));

        // close removes it
        fyber.closeHalfWebView();
        TestGame.await(() -> true);
        assertNull(webView(content));
        assertEquals(List.of("enter", "exit", "close"), calls);

        // task web view, opened from the game's own thread: closing tells whether the main frame
        // loaded without error; a failed image does not count
        boolean[] succ = new boolean[2];
        for (int run = 0; run < 2; run++) {
            final int r = run;
            // Runs openTaskWebView on a separate thread. join() only waits for that call to
            // return, which is why the test then waits on the main looper for the started
            // activity.
            Thread game = new Thread(() -> fyber.openTaskWebView(0.5, isSucc -> succ[r] = isSucc));
            game.start();
            game.join();
            TestGame.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // Consuming the started intent here means the next run's peek sees only its own
            // request.
            shadowOf(activity).getNextStartedActivity();
            WebView task = FyberFullActivity.webView;
            // The income 0.5 passed to openTaskWebView appears in the task URL.
            assertTrue(shadowOf(task).getLastLoadedUrl().contains("/task?network=Organic&income=0.5"));
            ActivityController<FyberFullActivity> taskPage = Robolectric.buildActivity(FyberFullActivity.class).setup();
            WebViewClient taskClient = shadowOf(task).getWebViewClient();
            taskClient.onPageStarted(task, "https://127.0.0.1:18443/task", null);
            if (run == 0) {
                // Run 0 fails only a sub-resource (mainFrame false), so its result should still be
                // success.
                taskClient.onReceivedError(task, request("https://127.0.0.1:18443/logo.png", false, false), new WebResourceError() {
                    public int getErrorCode() {
                        return WebViewClient.ERROR_HOST_LOOKUP;
                    }

                    public CharSequence getDescription() {
                        return "image failed";
                    }
                });
            } else {
                // Run 1 gets an HTTP 500 on the main frame, which turns the result into failure.
                taskClient.onReceivedHttpError(task, request("https://127.0.0.1:18443/task", false, true),
                        new android.webkit.WebResourceResponse("text/html", "utf-8", 500, "Server Error", Map.of(), null));
            }
            taskClient.onPageFinished(task, "https://127.0.0.1:18443/task");
            // Closing the task page is what delivers isSucc to the callback.
            taskPage.pause().stop().destroy();
            TestGame.await(() -> true);
        }
        assertTrue(succ[0]);
        assertFalse(succ[1]);
    }
}
