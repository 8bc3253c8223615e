/*
 * A share chooser with four platform buttons that fills a one-key share object and opens the
 * platform share flow. Callers set the title, content, link and either a local image path or an
 * image URL through one of the two setters. On a platform tap, onClick sets silent mode, the
 * title, the per-platform link and image fields, and the text. If no image URL was given it also
 * sets a local image, then shows the share UI and closes this dialog. The share object is created
 * in onCreateView and reused for every tap.
 */
package com.beltaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sollazo.dialog.animation.exit.ExitAnimation;
import com.sollazo.dialog.animation.slideenter.SlideEnterAnimation;
import com.sollazo.dialog.widget.base.BaseDialog;
import com.beltaro.R;
import com.beltaro.StoragePaths;
import com.beltaro.util.ImageUtils;

import java.io.File;

public class ShareDialog extends BaseDialog<ShareDialog> implements View.OnClickListener{
    private LinearLayout mainLayout;
    private LinearLayout momentsButton;
    private LinearLayout wechatButton;
    private LinearLayout qqButton;
    private LinearLayout sinaButton;
    private ImageView cancelIcon;
    private String shareTitle = null;
    private String shareContent = null;
    private String localImagePath = null;
    private String imageUrl = null;
    private String shareUrl = null; //分享链接
    private OnekeyShare shareSdk;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
         shareSdk = new OnekeyShare();
         View inflate = View.inflate(context, R.layout.dialog_share, null);
         mainLayout = (LinearLayout) inflate.findViewById(R.id.llMain);
         momentsButton = (LinearLayout) inflate.findViewById(R.id.ll_wechat_friend_circle);
         wechatButton = (LinearLayout) inflate.findViewById(R.id.ll_wechat_friend);
         qqButton = (LinearLayout) inflate.findViewById(R.id.ll_qq);
         sinaButton = (LinearLayout) inflate.findViewById(R.id.ll_sina);
         cancelIcon = (ImageView) inflate.findViewById(R.id.iv_cancle);

         return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();

        showAnim(new SlideEnterAnimation());
        dismissAnim(new ExitAnimation());

        momentsButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认点击没反应是点击无效
            }
        });
    }

    @Override
    public void onClick(View v) {
        shareSdk.setSilent(true);
        shareSdk.disableSSOWhenAuthorize();
        if (shareTitle!=null) {
            // A title containing the fixed brand text is swapped for a fixed slogan; the field
            // itself is overwritten, so later taps see the slogan.
            if(shareTitle.contains("蓝鲸金融")){
                shareTitle = "蓝鲸理财－您的私人金融顾问";
            }
            shareSdk.setTitle(shareTitle);
        } //标题
        switch (v.getId()){
            case R.id.ll_wechat_friend:
                shareSdk.setPlatform(Wechat.NAME);
                if(shareUrl!=null){
                    shareSdk.setUrl(shareUrl);
                }
                if(imageUrl!=null){
                    shareSdk.setImageUrl(imageUrl);
                }
                break;
            case R.id.ll_wechat_friend_circle:
                shareSdk.setPlatform(WechatMoments.NAME);
                if(shareUrl!=null){
                    shareSdk.setUrl(shareUrl);
                }
                if(imageUrl!=null){
                    shareSdk.setImageUrl(imageUrl);
                }
                break;
            // QQ always gets a title link: the share link, or the fixed site address when there is
            // none; the site name and site URL are fixed.
            case R.id.ll_qq:
                shareSdk.setPlatform(QQ.NAME);
                if(imageUrl!=null){
                    shareSdk.setImageUrl(imageUrl);
                }
                if(shareUrl!=null){
                    shareSdk.setTitleUrl(shareUrl);
                }else{
                    shareSdk.setTitleUrl("http://www.finance.example/");
                }
                shareSdk.setSite("蓝鲸金融");
                shareSdk.setSiteUrl("http://www.finance.example/");
                break;
            // Weibo gets no separate link field; the link is appended to the text below instead.
            case R.id.ll_sina:
                shareSdk.setPlatform(SinaWeibo.NAME);
                if(imageUrl!=null){
                    shareSdk.setImageUrl(imageUrl);
                }
                break;
                default:
                    break;
        }
        if (shareContent!=null) {
            if(shareContent.contains("蓝鲸金融")){
                shareContent = "蓝鲸理财－您的私人金融顾问";
            }
            // For example, content "Hi" and link "u" give Weibo the text "Hiu", with nothing in
            // between.
            if(v.getId() ==R.id.ll_sina && shareUrl!=null){
                shareSdk.setText(shareContent+shareUrl);
            }else {
                shareSdk.setText(shareContent);
            }
        } //分享内容
        //如果URL链接图片如果没有设置,直接指定一个本地图片
        if(imageUrl==null){
            // This branch is reached only without an image URL, so a local path never overrides
            // one; neither setter clears the field the other one sets.
            if(localImagePath!=null){
                shareSdk.setImagePath(localImagePath);
            }else{
                //默认图标处理
                File iconFile =  new File(StoragePaths.UPLOAD_DIR+"icons.jpg");
                if(!iconFile.exists()){
                    Bitmap bitmap = ImageUtils.loadBitmap(context,"icon_share.png");
                    if(ImageUtils.saveBitmap(context, Bitmap.CompressFormat.JPEG,bitmap,iconFile,100)){
                        shareSdk.setImagePath((iconFile.getPath()));
                    }
                } else {
                    shareSdk.setImagePath(iconFile.getPath());
                }
            }
        }
        //弹出平台分享窗体
        shareSdk.show(context);
        // The share UI is shown first, then this chooser dismisses itself.
        dismiss();
    }

    /**
     * Sets text, link and a local image file; the image URL field is left as it was.
     */
    public void setLocalShareData(String title, String content, String shareUrl, String imagePath) {
        shareTitle = title;
        shareContent = content;
        this.shareUrl = shareUrl;
        localImagePath = imagePath;
    }

    /**
     * Sets text, link and an image URL, which takes precedence over any local image.
     */
    public void setRemoteShareData(String title, String content, String shareUrl, String imgUrl){
        shareTitle = title;
        shareContent = content;
        this.shareUrl = shareUrl;
        imageUrl = imgUrl;
    }


}
