/*
 * Stand-in for ShareSDK's QQ platform: written from this app's calls; not the original. Only its
 * name, which OnekeyShare.setPlatform takes.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
