/*
 * Stand-in for ShareSDK's WechatMoments platform: written from this app's calls; not the original. Only its
 * name, which OnekeyShare.setPlatform takes.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
