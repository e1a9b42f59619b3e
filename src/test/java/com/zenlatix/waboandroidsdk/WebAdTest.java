package com.zenlatix.waboandroidsdk;

import static com.zenlatix.waboandroidsdk.TestGame.events;
import static com.zenlatix.waboandroidsdk.TestGame.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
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
    final List<String> calls = new ArrayList<>();

    private static WebView webView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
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
        fyber.openHalfWebView(540, 960, 600, 400, new FyberFactory.IHalfWebViewEventListener() {
            public void onHalfWebViewClose() {
                calls.add("close");
            }

            public void onHalfWebViewEnterFull() {
                calls.add("enter");
            }

            public void onHalfWebViewExitFull() {
                calls.add("exit");
            }
        });
        TestGame.await(() -> true);
        WebView half = webView(content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) half.getLayoutParams();
        assertEquals(600, params.width);
        assertEquals(400, params.height);
        assertEquals(240, params.leftMargin);
        assertEquals(760, params.topMargin);
        assertTrue(shadowOf(half).getLastLoadedUrl().startsWith("https://127.0.0.1:18443/half"));
        assertEquals("600", value(events("open_half_web_ad").get(0)).getString("width"));
        fyber.refresh_web_show_more();
        assertEquals(1, shadowOf(half).getReloadInvocations());

        // a tap moves it full screen, leaving that brings the half view back
        WebViewClient client = shadowOf(half).getWebViewClient();
        client.shouldOverrideUrlLoading(half, tap("https://127.0.0.1:18443/offer"));
        TestGame.await(() -> true);
        assertNull(half.getParent());
        assertEquals(FyberFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ActivityController<FyberFullActivity> full = Robolectric.buildActivity(FyberFullActivity.class).setup();
        assertEquals(half, FyberFullActivity.webView);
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

        // task web view: closing tells whether the page loaded without error
        boolean[] succ = new boolean[2];
        for (int run = 0; run < 2; run++) {
            final int r = run;
            fyber.openTaskWebView(0.5, isSucc -> succ[r] = isSucc);
            WebView task = FyberFullActivity.webView;
            assertTrue(shadowOf(task).getLastLoadedUrl().contains("/task?network=Organic&income=0.5"));
            ActivityController<FyberFullActivity> taskPage = Robolectric.buildActivity(FyberFullActivity.class).setup();
            WebViewClient taskClient = shadowOf(task).getWebViewClient();
            taskClient.onPageStarted(task, "https://127.0.0.1:18443/task", null);
            if (run == 1) {
                taskClient.onReceivedHttpError(task, tap("https://127.0.0.1:18443/task"),
                        new android.webkit.WebResourceResponse("text/html", "utf-8", 500, "Server Error", Map.of(), null));
            }
            taskClient.onPageFinished(task, "https://127.0.0.1:18443/task");
            taskPage.pause().stop().destroy();
            TestGame.await(() -> true);
        }
        assertTrue(succ[0]);
        assertFalse(succ[1]);
    }
}
