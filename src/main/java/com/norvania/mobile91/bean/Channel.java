/*
 * columns starts null until assigned. Unlike Column, Channel is not Serializable.
 */
package com.norvania.mobile91.bean;

import java.util.ArrayList;

/**
 * A channel of the main screen with its columns.
 */
public class Channel {
    public String key;
    public String title;
    public ArrayList<Column> columns;
}
