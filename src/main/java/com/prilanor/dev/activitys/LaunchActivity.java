/*
 * Start screen that routes the user by two stored flags. If the protocol has not been accepted it
 * shows DialogProtocol; otherwise, if no language id is stored, it shows the language picker;
 * otherwise it opens MainActivity on tab 0 and finishes. Picking a language stores its id and a
 * local config entry, posts the choice to the server when the user is logged in, then opens
 * MainActivity and sets the first-run flag. The server save is fired without waiting, so
 * navigation never depends on it.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.prilanor.dev.Bean.AsssortBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.ChooseLangDialog;
import com.prilanor.dev.dialog.DialogProtocol;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导页
 */

public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        //设置 bar 的样式
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Only the protocol flag decides the first branch; the language check runs only once that
        // flag is set.
        if (!SpUtil.getProtocol()) {
            getstatementpromptinfo();
        } else {
            if (SpUtil.getLanguageId().isEmpty()) {
                checkindexsubjectset();
            } else {
                Bundle trandBundle = new Bundle();
                trandBundle.putInt("tabPostion", 0);
                PassagewayHandler.jumpActivity(LaunchActivity.this, MainActivity.class, trandBundle);
                finish();
            }

        }
    }

    private void getstatementpromptinfo() {
        DialogProtocol dialogProtocol = new DialogProtocol(this);
        dialogProtocol.setStyle(R.style.ActionSheetDialogStyle);
        dialogProtocol.setFinishActivity(new DialogProtocol.setFinishListener() {
            @Override
            public void setFinishActivity() {
                finish();
            }

            @Override
            public void setContent() {
                // After acceptance the picker opens only when no subject id is stored; this branch
                // tests the subject id, whereas onCreate tests the language id.
                if (SpUtil.getSubjectId().isEmpty()) {
                    checkindexsubjectset();
                }

            }

            @Override
            public void setDissDialog() {
                // Dismissing while the protocol flag is still unset closes this screen; once it is
                // set, only the dialog closes.
                if (!SpUtil.getProtocol()) {
                    finish();
                } else {
                    dialogProtocol.dismiss();
                }
            }
        });
        dialogProtocol.setCanceledOnTouchOutside(false);
        dialogProtocol.show();
    }


    /**
     * 选择语种
     */
    public void checkindexsubjectset() {
        final ChooseLangDialog mdialog = new ChooseLangDialog(LaunchActivity.this, R.style.DialogTheme);
        mdialog.show();
        mdialog.setCanceledOnTouchOutside(false);//点击外部不消失
        mdialog.setAPPChoosePayWayListener(new ChooseLangDialog.APPChoosePayWayListener() {
            @Override
            public void sure(String subjectname, String subjecttype, String id, boolean isSaved) {
                mdialog.dismiss();

                // The language id is stored first, so a later launch skips the picker even if the
                // server save fails.
                SpUtil.setLanguageId(id);

                // Logged-in users also get the server save; both branches store the same local
                // value, id and subjecttype joined by a comma (id 3 and type 2 give "3,2").
                if (User.isLogin(LaunchActivity.this)) {
                    //保存当前用户习练的科目
                    sendDataToSave(subjectname);
                    //保存上次习练的科目
                    AppsLocalConfig.saveConfig(LaunchActivity.this, "TIKUYUZHONGCODE", "TIKUYUZHONGCODE", id + "," + subjecttype, 5, true);
                } else {
                    AppsLocalConfig.saveConfig(LaunchActivity.this, "TIKUYUZHONGCODE", "TIKUYUZHONGCODE", id + "," + subjecttype, 5, true);
                }


                Bundle trandBundle = new Bundle();
                trandBundle.putInt("tabPostion", 0);
                PassagewayHandler.jumpActivity(LaunchActivity.this, MainActivity.class, trandBundle);
                SpUtil.setisFirst(true);
                finish();
            }

            @Override
            public void quexiao() {
                // Cancel only dismisses the picker, leaving this screen open with no further
                // route.
                mdialog.dismiss();
            }
        });

    }

    /**
     * 成功保存当前用户习练的语种
     *
     * @param subjecttype
     */
    private void sendDataToSave(String subjecttype) {
        // The argument receives the picker's subject name and is inserted without quotes as the
        // conten value, so the plaintext is valid JSON only when that text is itself a JSON value.
        Map<String, String> map = new HashMap<>();
        String signcodeplaintext = null;
        try {
            signcodeplaintext = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\",\"conten\":" + subjecttype + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String exchangeciphertext = AesEncryptionUtil.encrypt(signcodeplaintext, "AES_KEY_PLACEHOLDER", "0123456789ABCDEF");
        map.put("encode_mcaesdata", exchangeciphertext);

        RetrofitClientUrlNew.request(LaunchActivity.this, RetrofitClientUrlNew.createApi().SaveData(map), new IResponseListener<AsssortBean>() {
            @Override
            public void onSuccess(AsssortBean bean) {

                // 10000 needs no action; 10016 to 10019 open LogoutTiShiDialog, and any other code
                // shows a generic save-failed toast.
                if (bean.getCode().equals("10000")) {
                } else {
                    if (bean.getCode().equals("10016")||bean.getCode().equals("10017")||bean.getCode().equals("10018")||bean.getCode().equals("10019")) {//账号在其他地方登陆
                        LogoutTiShiDialog dialog = new LogoutTiShiDialog(LaunchActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Toast.makeText(LaunchActivity.this, "保存失败" , Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                // Network failures show the exception's message in a centred toast.
                ToastUtil.showCenterShort(LaunchActivity.this, failuer.getEmsg());
            }
        });
    }
}
