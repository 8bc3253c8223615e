/*
 * Stand-in for ShareSDK's SinaWeibo platform: written from this app's calls; not the original. Only its
 * name, which OnekeyShare.setPlatform takes.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
