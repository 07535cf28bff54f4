/*
 * Server endpoint addresses and an app-level key fragment used by the network layer. Each request
 * constant is built by appending a path to the private order-service root, so changing that root
 * moves every endpoint together.
 */
package com.alrato.wuzhongbudeng.constant;

/**
 * Holds only static constants; callers read them through static imports, as the request
 * implementation does.
 */
public class Constants {

    /**
     * Private, so it is reached only through the derived constants below. BASE_URL repeats this
     * host as a separate literal and does not follow a change here. The Alipay and WeChat order
     * constants append the same path.
     */
    private static final String CALL_URL = "https://203.0.113.10:3424/wuzhong/order";


    //*************************************************************************************
    //*************************************************************************************
    //以下是项目的接口list, 均以 CALL_URL 开头
    //*************************************************************************************
    //*************************************************************************************



    public static final String  BASE_URL = "https://203.0.113.10:3424/wuzhong"; //服务器基地址
    //APP 秘钥
    public static final String APP_SECRET = "appSecret=YOUR_APP_SECRET";

    /*获取已支付订单*/
    public static final String GET_ORDER_INFO = CALL_URL + "/orderQuery";
    /*阿里支付下单*/
    public static final String ALI__PAY = CALL_URL +"/orderSubmit";
    /*微信支付下单*/
    public static final String WEI_XIN_PAY = CALL_URL +"/orderSubmit";
    /*退款*/
    public static final String REFUND_ORDER = CALL_URL +"/orderRefund";
    /*根据订单获取认证密文*/
    public static final String GET_CARD_MAC2 = CALL_URL +"/getCardMac2";
    /*确定充值状况*/
    public static final String SURE_RECHARGED = CALL_URL +"/getCardRechargeStatus";


    //用户相关
    public static final String USER_LOGIN = CALL_URL + "/userLogin";
    /*获取是否显示广告*/
    public static final String USER_GET_AD = CALL_URL + "/userGetAD";
    /*注册*/
    public static final String USER_REGISTER = CALL_URL + "/userRegister";
    /*重置密码*/
    public static final String USER_RESET_PWD = CALL_URL + "/userResetPassword";
    /*修改密码*/
    public static final String MODIFY_PWD = CALL_URL + "/userUpdatePassword";
}
