/*
 * Runs each posted runnable about one frame later. postFrame wraps the runnable in a message
 * tagged 1000 and queues it with a 16 ms delay; handleMessage unwraps it and runs it.
 */
package com.norvania.library.views.switchview;

import android.os.Handler;
import android.os.Message;

/**
 * Posts runnables to run after a delay of one frame (16 ms).
 */
public class FramePoster {

    /**
     * A Handler built without a Looper binds to the thread that initializes this class, so every
     * frame callback runs on that thread.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                Runnable runnable = (Runnable) msg.obj;
                runnable.run();
            }
        }
    };

    public static void postFrame(Runnable runnable) {
        Message msg = new Message();
        msg.what = 1000;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, 16);
    }
}
