/*
 * Holds only String and boolean fields, so Java serialization needs nothing extra. Both flags
 * default to false.
 */
package com.norvania.mobile91.bean;

import java.io.Serializable;

/**
 * A column of a channel: its list index (such as "1-1") and title, and the user's choices.
 */
public class Column implements Serializable {
    public String index;
    public String title;
    public boolean isSubscribe;
    public boolean isNeedDownload;
}
