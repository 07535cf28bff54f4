/*
 * Share screen showing a QR code and a grid of share targets. onCreate draws a 400×400 QR code
 * with the launcher icon inside it and reveals its container only if that works. It then creates
 * the QQ and WeChat API objects and fills the grid through ShareAdapter from the parallel names
 * and icons arrays. A grid click is routed by position. Positions 0 and 1 send a webpage message
 * to a WeChat chat or to Moments after checking that WeChat is installed, and the other positions
 * call the QQ, Qzone and Weibo helpers. QQ and Qzone shares report back through qqShareListener
 * toasts.
 */
package com.telnetro.bus.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.bus.R;
import com.telnetro.bus.adapter.ShareAdapter;
import com.telnetro.bus.base.BaseActivity;
import com.telnetro.bus.utils.ImageUtils;
import com.telnetro.bus.utils.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.rlDivider)
    RelativeLayout mRlDivider;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.shareGrid)
    GridView mGridView;
    @BindView(R.id.tvTitleText)
    TextView mTvTitle;
    @BindView(R.id.llQrImage)
    LinearLayout mLlQrImage;
    @BindView(R.id.ivQrImage)
    ImageView mIvQrImage;
    /**
     * Created once in onCreate and used by both shareToQQ and shareToQzone.
     */
    private Tencent mTencent;
    /**
     * Created with a null app id, so each WeChat share method calls registerApp before sendReq.
     */
    public IWXAPI mWxgApi;
    /**
     * icons and names are parallel arrays: index i supplies the icon and label for grid
     * position i. Only two entries are given to the adapter.
     */
    private int[] icons = {R.mipmap.ic_share_wechat, R.mipmap.ic_share_moments};
    private String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.share);
        // Built in onCreate, not as a field initializer, because getString needs the activity's
        // resources. The order must match icons.
        names = new String[]{getString(R.string.weChat), getString(R.string.friend_circle)};
        Bitmap qrCode;
        try {
            // createImage can throw; the catch leaves qrCode null.
            qrCode = CodeUtils.createImage("http://www.app-download.example/passenger.html",
                    400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure qrCode stays null and mLlQrImage keeps the visibility set by the layout.
            qrCode = null;
        }
        if (qrCode != null) {
            Utils.setVisible(mLlQrImage);
            mIvQrImage.setImageBitmap(qrCode);
        }
        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        //微信
        mWxgApi = WXAPIFactory.createWXAPI(this, null);
        ShareAdapter adapter = new ShareAdapter(this, names, icons);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the order of names and icons: 0 is WeChat and 1 is Moments.
                switch (position) {
                    case 0:
                        if (Utils.isWeixinAvilible(ShareActivity.this)) {
                            shareToWeChat();
                        } else {
                            Utils.show(ShareActivity.this, ShareActivity.this.getString(R.string.uninstall_wechat));
                        }
                        break;
                    case 1:
                        if (Utils.isWeixinAvilible(ShareActivity.this)) {
                            shareToMonments();
                        } else {
                            Utils.show(ShareActivity.this, ShareActivity.this.getString(R.string.uninstall_wechat));
                        }
                        break;
                    case 2:
                        shareToQQ();
                        break;
                    case 3:
                        shareToQzone();
                        break;
                    case 4:
                        shareToWeibo();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends a webpage link with a title, description and launcher-icon thumbnail. WXSceneSession
     * targets a chat instead of the timeline.
     */
    private void shareToWeChat() {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        mWxgApi.registerApp(APP_ID);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "http://www.app-download.example/passenger.html";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "掌上出行";
        msg.description = "一款实用的公交线路查询APP";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxgApi.sendReq(req);
    }

    /**
     * Same message as shareToWeChat; only the scene differs, with WXSceneTimeline posting to
     * Moments.
     */
    private void shareToMonments() {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        mWxgApi.registerApp(APP_ID);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "http://www.app-download.example/passenger.html";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = "掌上出行";
        msg.description = "一款实用的公交线路查询APP";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        mWxgApi.sendReq(req);
    }

    /**
     * Shared by the QQ and Qzone shares. Each callback shows a toast: cancelled, succeeded or
     * failed.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Utils.show(ShareActivity.this, "分享已取消");
        }

        @Override
        public void onComplete(Object o) {
            Utils.show(ShareActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Utils.show(ShareActivity.this, "分享失败");
        }
    };

    /**
     * A QQ share made of title, summary and target URL.
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putString("title", "掌上出行");
        params.putString("summary", "一款实用的公交线路查询APP");
        params.putString("targetUrl", "http://www.app-download.example/passenger.html");
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    /**
     * Adds req_type and an image URL list to the QQ fields and sends through shareToQzone.
     */
    private void shareToQzone() {
        Bundle params = new Bundle();
        // 1: image-and-text share type
        params.putInt("req_type", 1);
        params.putString("title", "掌上出行");
        params.putString("summary", "一款实用的公交线路查询APP");
        params.putString("targetUrl", "http://www.app-download.example/passenger.html");
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add("http://www.beehood.com/uploads/allimg/150310/2-150310142133.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(this, params, qqShareListener);
    }

    @OnClick(R.id.btnTitleBack)
    @Optional
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnTitleBack:
                finish();
                break;
        }
    }

    /**
     * Puts the launcher icon into an ImageObject as the media of a WeiboMessage, and wraps it in a
     * SendMessageToWeiboRequest with a timestamp transaction id.
     */
    private void shareToWeibo() {
        WeiboMessage weiboMessage = new WeiboMessage();
        ImageObject imageObject = new ImageObject();
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        imageObject.setImageObject(icon);
        weiboMessage.mediaObject = imageObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
    }
}
