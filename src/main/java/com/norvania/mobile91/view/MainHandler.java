/*
 * Queues a runnable on one shared static RunnableHandler as a message with what 1000 and the
 * runnable in obj, delivered after 16 ms.
 */
package com.norvania.mobile91.view;

import android.os.Handler;
import android.os.Message;

public class MainHandler
{
    private static final Handler handler = new RunnableHandler();

    public static void post(Runnable runnable)
    {
        Message message = new Message();
        message.what = 1000;
        message.obj = runnable;
        handler.sendMessageDelayed(message, 16);
    }
}
