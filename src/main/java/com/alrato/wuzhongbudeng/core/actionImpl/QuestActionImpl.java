/*
 * Sends the app's order, refund and card-recharge requests to the server and reports each outcome
 * through an ActionListener. Each request method first adds a signature to the caller's parameter
 * map, posts the map to a fixed endpoint, parses the reply into a ServiceResult2 and treats result
 * code 0 as success. Failures are reported as -1 for network errors, -2 for a server refusal or an
 * unreadable reply, and -3 for a cancelled asynchronous call. The WeChat order, order query and
 * refund requests run through callbacks, while the card MAC and recharge confirmation requests
 * block the calling thread. All requests share one call field, which cancelCall cancels.
 */
package com.alrato.wuzhongbudeng.core.actionImpl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alrato.paymodule.weixin.WeiXinPayReq;
import com.alrato.wuzhongbudeng.R;
import com.alrato.wuzhongbudeng.core.ServiceResult2;
import com.alrato.wuzhongbudeng.core.action.ActionListener;
import com.alrato.wuzhongbudeng.core.action.QuestAction;
import com.alrato.wuzhongbudeng.core.bean.GetCardMac2Result;
import com.alrato.wuzhongbudeng.core.bean.IOrderInfo;
import com.alrato.wuzhongbudeng.core.bean.OrderInfo;
import com.alrato.wuzhongbudeng.core.bean.TB_PayOrder;
import com.alrato.wuzhongbudeng.util.SignUtil;
import com.alrato.wuzhongbudeng.util.WLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import static com.alrato.wuzhongbudeng.constant.Constants.GET_CARD_MAC2;
import static com.alrato.wuzhongbudeng.constant.Constants.GET_ORDER_INFO;
import static com.alrato.wuzhongbudeng.constant.Constants.REFUND_ORDER;
import static com.alrato.wuzhongbudeng.constant.Constants.SURE_RECHARGED;
import static com.alrato.wuzhongbudeng.constant.Constants.WEI_XIN_PAY;

public class QuestActionImpl implements QuestAction {

    /**
     * Holds the most recently built request; each request method overwrites it, so cancelCall can
     * reach only the latest one.
     */
    private RequestCall call;
    /**
     * Used only to look up localized error messages from string resources.
     */
    private Context context;


    public QuestActionImpl(Context context) {
        this.context = context;
    }

    @Override
    public void makeOrderByWeChat(Map<String, String> params, final ActionListener<WeiXinPayReq> actionListener) {

        try {
            // Writes the signature into the caller's own map, so the caller sees the added entry;
            // if signing throws, the request is still sent without a sign entry.
            params.put("sign", SignUtil.obtainSign(params));
        } catch (Exception e) {
            // 签名失败时仍按原参数提交
        }

        call = OkHttpUtils.post().url(WEI_XIN_PAY).params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                // A call stopped through cancelCall also arrives here, and its cancelled flag
                // tells it apart from a network failure, giving -3 instead of -1.
                if (call.isCanceled()) {
                    actionListener.onFailed(-3, context.getString(R.string.call_cancel));
                } else {
                    actionListener.onFailed(-1, context.getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The TypeReference keeps the generic type, so the data field is built as a
                    // WeiXinPayReq rather than a plain JSON object; a body that fails to parse
                    // lands in the catch below as -2.
                    ServiceResult2<WeiXinPayReq> wx = JSON.parseObject(response, new TypeReference<ServiceResult2<WeiXinPayReq>>() {
                    });
                    if (wx.getResultCode() == 0) {
                        actionListener.onSuccess(wx.getData(), "获取成功");
                    } else {
                        // For a non-zero result code, the server's own message is passed to the
                        // listener.
                        actionListener.onFailed(-2, wx.getResultMsg());
                    }

                } catch (Exception e) {
                    actionListener.onFailed(-2, context.getString(R.string.parse_server_data_error));
                }
            }
        });

    }

    @Override
    public void getOrderInfo(Map<String, String> params, final ActionListener<List<IOrderInfo>> actionListener) {

        try {
            params.put("sign", SignUtil.obtainSign(params));
        } catch (Exception e) {
            // 签名失败时仍按原参数提交
        }

        call = OkHttpUtils.post().url(GET_ORDER_INFO).params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    actionListener.onFailed(-3, context.getString(R.string.call_cancel));
                } else {
                    actionListener.onFailed(-1, context.getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    WLog.d("已支付订单：" + response);
                    ServiceResult2<List<TB_PayOrder>> orderInfoList = JSON.parseObject(response, new TypeReference<ServiceResult2<List<TB_PayOrder>>>() {
                    });
                    WLog.d("已支付订单 2：" + orderInfoList);
                    if (orderInfoList.getResultCode() == 0) {
                        // Converts each server order into the app's OrderInfo. One bad entry
                        // throws out of the loop, so the whole list fails with -2 rather than
                        // returning the good entries. A null data field also fails here, while an
                        // empty list succeeds with no orders.
                        List<IOrderInfo> result = new ArrayList<>();
                        for (TB_PayOrder info : orderInfoList.getData()) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                            // The amount must be a whole-number string: "1500" becomes 1500, but
                            // "15.00" throws NumberFormatException. The pay time must match the
                            // 14-digit yyyyMMddHHmmss pattern and is read in the device's default
                            // time zone.
                            result.add(new OrderInfo(info.orderNo,
                                    info.cardNo,
                                    Integer.parseInt(info.orderAmount),
                                    dateFormat.parse(info.payDateTime),
                                    false, info.orderStatus));
                        }
                        actionListener.onSuccess(result, "获取成功");
                    } else {
                        actionListener.onFailed(-2, orderInfoList.getResultMsg());
                    }

                } catch (Exception e) {
                    WLog.d("获取数据异常：" + e.getMessage());
                    actionListener.onFailed(-2, context.getString(R.string.parse_server_data_error));
                }
            }
        });
    }

    @Override
    public void refundOrder(Map<String, String> params, final ActionListener<Void> actionListener) {
        try {
            params.put("sign", SignUtil.obtainSign(params));
        } catch (Exception e) {
            // 签名失败时仍按原参数提交
        }
        call = OkHttpUtils.post().url(REFUND_ORDER).params(params).build();
        call.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (call.isCanceled()) {
                    actionListener.onFailed(-3, context.getString(R.string.call_cancel));
                } else {
                    actionListener.onFailed(-1, context.getString(R.string.net_error));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    ServiceResult2<Void> result = JSON.parseObject(response, new TypeReference<ServiceResult2<Void>>() {
                    });

                    if (result.getResultCode() == 0) {
                        // A refund returns no data, so success passes null.
                        actionListener.onSuccess(null, "退款成功");
                    } else {
                        actionListener.onFailed(-2, result.getResultMsg());
                    }

                } catch (Exception e) {
                    actionListener.onFailed(-2, context.getString(R.string.parse_server_data_error));
                }
            }
        });
    }

    @Override
    public void getCardMac2(Map<String, String> params, final ActionListener<GetCardMac2Result> listener) {
        try {
            params.put("sign", SignUtil.obtainSign(params));
        } catch (Exception e) {
            // 签名失败时仍按原参数提交
        }

        call = OkHttpUtils.post().url(GET_CARD_MAC2).params(params).build();
        try {
            // Unlike the callback-based methods, execute() here blocks the calling thread until
            // the reply arrives, and the listener is called on that same thread before this method
            // returns.
            String response = call.execute().body().string();
            WLog.d("getCardMac2:"+response);
            ServiceResult2<GetCardMac2Result> result
                    = JSON.parseObject(response,new TypeReference<ServiceResult2<GetCardMac2Result>>(){});

            WLog.d("getCardMac2 2:"+result);

            if (result.getResultCode() == 0){
                listener.onSuccess(result.getData(),"获取成功");
            }else{
                listener.onFailed(-2, result.getResultMsg());
            }

        } catch (IOException e) {
            // Only I/O failures count as network errors. There is no separate cancelled code here,
            // so a call cancelled during the request is reported as -1.
            listener.onFailed(-1, context.getString(R.string.net_error));
        } catch (Exception e){
            // Any other exception, such as a malformed body or a field of the wrong type, is
            // reported as an unreadable reply.
            WLog.d("获取mac2异常:" + e.getMessage());
            listener.onFailed(-2, context.getString(R.string.parse_server_data_error));
        }

    }

    @Override
    public void sureRechared(Map<String, String> params, final ActionListener<Void> listener) {
        try {
            params.put("sign", SignUtil.obtainSign(params));
        } catch (Exception e) {
            // 签名失败时仍按原参数提交
        }
        call = OkHttpUtils.post().url(SURE_RECHARGED).params(params).build();
        try {
            String response = call.execute().body().string();

            WLog.d("充值确认数据:"+ response);

            // The reply is parsed with the card MAC result type, but only its code and message are
            // read; any data it carries is dropped, and success passes null.
            ServiceResult2<GetCardMac2Result> result
                    = JSON.parseObject(response,new TypeReference<ServiceResult2<GetCardMac2Result>>(){});

            WLog.d("充值确认数据 2:"+result);

            if (result.getResultCode() == 0){
                listener.onSuccess(null,"充值确认成功");
            }else{
                listener.onFailed(-2, result.getResultMsg());
            }

        } catch (IOException e) {
            listener.onFailed(-1, context.getString(R.string.net_error));
        } catch (Exception e){
            WLog.d("获取mac2异常:" + e.getMessage());
            listener.onFailed(-2, context.getString(R.string.parse_server_data_error));
        }
    }

    @Override
    public void cancelCall() {
        // Does nothing before the first request; otherwise it cancels only the latest call, which
        // the callback-based methods then report as -3.
        if (call != null) {
            call.cancel();
        }
    }
}
