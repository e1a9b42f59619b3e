/*
 * Hosts the SDK in a bare activity. onCreate starts it and stores the start callback's result in
 * two static fields that a test can poll. Resume and pause are passed to the SDK after the
 * framework's own handling.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zenlatix.waboandroidsdk.WaboAndroidSDK;

/**
 * The game's part: starts the SDK from its ZenlaTixConfig.json and forwards its lifecycle.
 */
public class ExampleActivity extends Activity {
    public static volatile Boolean startSuccess;
    public static volatile String startMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        WaboAndroidSDK.sdkInit(this, (isSuccess, msg) -> {
            startMessage = msg;
            // The message is written before the volatile flag, so a thread that sees startSuccess
            // set also sees startMessage.
            startSuccess = isSuccess;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaboAndroidSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WaboAndroidSDK.onPause(this);
    }
}
