/*
 * Collects an error report for one question and posts it. showFeelBackDialog puts a text box in a
 * dialog. Its submit button trims the text and passes non-empty text to send. send packs key,
 * token, signcode, device data, the question id and the text into one JSON string, encrypts it
 * into a single form field and posts it with xUtils. Every outcome is shown to the user as a toast
 * through MessageHandler, and nothing is returned to the caller.
 */
package com.prilanor.dev.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.box.User;
import com.prilanor.dev.http.HttpUtilsBox;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.CommonUtils;
import com.prilanor.dev.util.PhoneInfoUtils;

import org.json.JSONObject;

/** The question-error report: the user describes the error and it goes to the feedback endpoint. */
public class FeelBackHandler {

    /**
     * pid goes into the report unchanged. The activity is held both by the dialog and by the
     * network callback, which later shows its toasts on it.
     */
    public static void showFeelBackDialog(final Activity activity, final String pid) {
        final EditText input = new EditText(activity);
        input.setHint("请描述题目的错误，如题干、答案或解析有误");
        input.setMinLines(4);
        input.setGravity(Gravity.TOP);
        new AlertDialog.Builder(activity)
                .setTitle("题目纠错")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    // TextHandler trims the input, so text made only of spaces counts as empty.
                    // The AlertDialog still closes on the button, so the user has to open it again
                    // to retry.
                    String content = TextHandler.getText(input);
                    if (content.isEmpty()) {
                        MessageHandler.showToast(activity, "写点什么！");
                    } else {
                        send(activity, pid, content);
                    }
                })
                .show();
    }

    /** Posts signcode, key, token, pid, content, device and phonetype to UrlHandle.getFeedBack. */
    private static void send(final Activity activity, String pid, String content) {
        String data;
        // Any exception while reading the signcode or filling the object ends the call here. The
        // report is not sent and the user gets no toast, only a logged stack trace.
        try {
            data = new JSONObject()
                    .put("signcode", ISpanishApplication.mSignCode.signcode())
                    .put("key", User.getAppKey(activity))
                    .put("token", User.getToken(activity))
                    .put("pid", pid)
                    .put("content", content)
                    .put("device", PhoneInfoUtils.getIMEI(activity))
                    .put("phonetype", CommonUtils.getHandSetInfo(activity))
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The base parameters come from HttpUtilsBox. The encrypted JSON is the only body field
        // this method adds.
        RequestParams params = HttpUtilsBox.getRequestParams(activity);
        params.addBodyParameter("encode_mcaesdata", AesEncryptionUtil.encrypt(data, "YOUR_AES_KEY_16B", "0123456789ABCDEF"));
        // The reply body arrives as a String, and the URL is taken from UrlHandle.getFeedBack for
        // this activity.
        HttpUtilsBox.getHttpUtil().send(HttpRequest.HttpMethod.POST, UrlHandle.getFeedBack(activity), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // There are three outcomes. A body that is not a JSON object shows the failure
                // toast. A code other than "10000" shows the server's msg, or a default text,
                // through showException. Code "10000" shows the thank-you toast.
                JSONObject json = JsonHandle.getJSON(info.result);
                if (json == null) {
                    MessageHandler.showFailure(activity);
                } else if (!MessageHandler.showException(activity, json)) {
                    MessageHandler.showToast(activity, "提交成功，感谢您的反馈");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Every transport or HTTP failure shows the same generic toast; neither e nor msg
                // reaches the user.
                MessageHandler.showFailure(activity);
            }
        });
    }
}
