package com.norvania.mobile91.coolplay.gifts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvania.mobile91.server.api.GiftBean;

/**
 * The obtain button of a gift; a click tries to obtain the gift it holds.
 */
public class CoolGiftButton extends Button {
    GiftBean mGiftBean;

    public CoolGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new GiftButtonClickListener(this));
    }

    public void setGiftBean(GiftBean giftBean) {
        mGiftBean = giftBean;
    }
}
