/*
 * Single-message dialog whose layout is fixed and set in onCreate.
 */
package com.norvania.mobile91.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.norvania.mobile91.R;

public class NoticeDialog extends Dialog {
    private TextView messageView;

    public NoticeDialog(Context context, int style) {
        super(context, style);
    }

    /**
     * messageView is found only in onCreate, so call this after the dialog has been created, for
     * example after show(). Before that messageView is still null.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticedialog);
        messageView = (TextView) findViewById(R.id.dialog_message_tv);
    }
}
