/*
 * Dialog with a title, a message and up to three buttons, all taken from a layout the caller
 * supplies. The views are looked up once in the constructor, so the setters can be called before
 * show().
 */
package com.norvania.mobile91.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.mobile91.R;

public class ChoiceDialog extends Dialog {
    private TextView titleView, messageView;
    private Button cancelButton, sureButton, noNoticeButton;

    public ChoiceDialog(Context context, int layoutId, int style) {
        super(context, style);
        setContentView(layoutId);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.choice_title_tv);
        messageView = (TextView) findViewById(R.id.choice_message_tv);
        sureButton = (Button) findViewById(R.id.choice_sure_btn);
        cancelButton = (Button) findViewById(R.id.choice_cancel_btn);
        noNoticeButton = (Button) findViewById(R.id.choice_nonotice_btn);
    }

    /**
     * There is no null check here, unlike setTitle and setNoNoticeListener, so the layout must
     * contain the cancel button.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * The null check allows a layout without a title. The text is parsed as HTML, while setMessage
     * shows its text as plain text.
     */
    public void setTitle(String string) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(string));
        }
    }

    public void setSureListener(View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The no-notice button is optional. With a layout that lacks it, the listener is simply not
     * attached.
     */
    public void setNoNoticeListener(View.OnClickListener listener) {
        if (noNoticeButton != null) {
            noNoticeButton.setOnClickListener(listener);
        }
    }
}
