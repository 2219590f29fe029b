/*
 * Builds the Alipay app-pay order string. The business fields go as one JSON object in
 * biz_content, and the common request fields sit beside it. All pairs are joined as key=value with
 * &, each value URL-encoded as UTF-8.
 */
package com.prilanor.dev.topup.zhifubao;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 拼支付宝 App 支付的订单串（交给 PayTask.payV2）。应用里不放商户私钥，订单串不带签名，
 * 支付宝不会按它完成付款。
 */
public class ZhiFuBao {

    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    /**
     * @param subject   商品名
     * @param price     金额（元）
     * @param orderId   服务器生成的订单号
     * @param notifyUrl 异步通知地址
     */
    public static String getCourseOrderInfo(String subject, String price, String orderId, String notifyUrl) {
        // TreeMap keeps the keys sorted, so the pairs come out alphabetically: app_id,
        // biz_content, charset, method, notify_url, sign_type, timestamp, version.
        Map<String, String> params = new TreeMap<>();
        try {
            JSONObject biz = new JSONObject();
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", price);
            biz.put("subject", subject);
            biz.put("out_trade_no", orderId);
            params.put("biz_content", biz.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("app_id", APPID);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", notifyUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty string. URLEncoder turns spaces into + and the
            // timestamp's colons into %3A.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
