package com.norvania.mobile91.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MainHandler's handler: runs the Runnable carried by a message tagged 1000 (as FramePoster's does).
 */
class RunnableHandler extends Handler
{
    RunnableHandler()
    {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1000)
        {
            ((Runnable) msg.obj).run();
        }
    }
}
