/*
 * Not a Platform subclass, unlike ShareSDK's Renren.
 */
package cn.sharesdk.renren;

/** Stand-in for ShareSDK's Renren platform: its name only. */
public class Renren {
    public static final String NAME = "Renren";
}
