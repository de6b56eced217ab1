package com.norvania.mobile91.coolplay.gifts;

import com.norvania.library.annotation.JsonField;

import java.io.Serializable;

/**
 * Result of the obtain-gift request. Both response listeners treat an empty cardNum as a failure.
 */
public class ObtainGiftResult implements Serializable {
    @JsonField(name = "resp")
    public int responseCode;

    @JsonField(name = "result")
    public int result;

    @JsonField(name = "card_num")
    public String cardNum;
}
