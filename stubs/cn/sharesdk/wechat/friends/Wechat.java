/*
 * Stand-in for ShareSDK's Wechat platform: written from this app's calls; not the original. Only its
 * name, which OnekeyShare.setPlatform takes.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
