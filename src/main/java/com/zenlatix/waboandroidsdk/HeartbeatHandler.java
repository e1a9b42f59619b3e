/*
 * Runs a main-thread heartbeat that logs "native_heartbeat" with the seconds counted so far,
 * firing after 10, 20 and 30 seconds and then every 60 seconds. Nothing is posted until
 * onReStartHeartBeat runs. onStopHeartBeat cancels the pending beat and keeps the unused part of
 * the interval, so the next restart picks it up. Stop and restart should alternate, because each
 * restart queues another message.
 */
package com.zenlatix.waboandroidsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenlatix.base.log.ZenlaTixUploadService;

import java.util.HashMap;

public class HeartbeatHandler extends Handler {
    private final static int MESSAGE_ON_LINE = 19;
    private static HeartbeatHandler sHeartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());
    private final int[] heartInterval = { 10, 20, 30, 60 };

    int curPos = 0;
    int maxPos = heartInterval.length - 1;
    private long nextTimeHeartIntervalMillis = heartInterval[0] * 1000;
    // 心跳倒计时起始时间，单位毫秒
    private long nextHeartCycleBeginTime = 0;

    private long duration = 0;

    public static HeartbeatHandler getInstance() {
        return sHeartbeatHandler;
    }

    HeartbeatHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // duration adds the scheduled interval, not the measured time, so the beats report 10, 30,
        // 60, 120, 180 and onward as curPos goes 0, 1, 2, 3, 3.
        duration += heartInterval[curPos];
        Log.d(WaboAndroidSDK.LOG_TAG,"duration: " + duration + " curPos: "+ curPos);
        ZenlaTixUploadService.log("native_heartbeat", new HashMap<String, String>(){{
            put("passTime", Long.toString(duration));
        }});
        //进行下次心跳倒计时
        nextHeartCycleBeginTime = System.currentTimeMillis();
        // 运行到这里curPos是本次着次心跳的间隔位置，即上次的pos
        if (curPos < maxPos) {
            // 如果还没到达最大值，则超次心跳时间+1
            ++curPos;
        }
        // Each beat resets the delay to the full next interval, which drops any remainder left by
        // a pause.
        nextTimeHeartIntervalMillis = heartInterval[curPos] * 1000;
        // 发送心跳
        sendEmptyMessageDelayed(MESSAGE_ON_LINE, nextTimeHeartIntervalMillis);
        super.handleMessage(msg);
    }

    /**
     * 恢复心跳计时
     */
    public void onReStartHeartBeat() {
        nextHeartCycleBeginTime = System.currentTimeMillis();
        sendEmptyMessageDelayed(MESSAGE_ON_LINE, nextTimeHeartIntervalMillis);
        Log.d(WaboAndroidSDK.LOG_TAG,
                "onReStartHeartBeat onReStartHeartBeat--nextTimeHeartMillis: " + nextTimeHeartIntervalMillis);
    }

    /**
     * 暂停心跳计时
     */
    public void onStopHeartBeat() {
        // 计算下次心跳时间的剩余时间
        removeMessages(MESSAGE_ON_LINE);
        long useHeartMillis = System.currentTimeMillis() - nextHeartCycleBeginTime;
        // The remaining delay is the interval minus the time since the cycle began. For example,
        // stopping 4 s into a 20 s wait leaves 16000 ms for the next restart.
        nextTimeHeartIntervalMillis -= useHeartMillis;
        Log.d(WaboAndroidSDK.LOG_TAG, "onStopHeartBeat useHeartMillis: " + useHeartMillis + " nextTimeHeartMillis: "
                + nextTimeHeartIntervalMillis);
    }

}
