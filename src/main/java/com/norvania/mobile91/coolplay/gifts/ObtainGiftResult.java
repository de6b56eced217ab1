/*
 * Reply to an obtain-gift request, mapped from JSON; the listeners shown read only cardNum.
 */
package com.norvania.mobile91.coolplay.gifts;

import com.norvania.library.json.DataField;

import java.io.Serializable;

public class ObtainGiftResult implements Serializable {
    @DataField(name = "resp")
    public int responseCode;

    @DataField(name = "result")
    public int result;

    @DataField(name = "card_num")
    public String cardNum;
}
