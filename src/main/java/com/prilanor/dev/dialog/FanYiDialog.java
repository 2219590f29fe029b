/*
 * Shows source text and its Chinese translation from the Youdao online translator. The short
 * constructor only sets up the close button and a prompt. The longer one fills in the source text,
 * starts a lookup from the language mapped from langid, and posts every result or error to the
 * main thread to update the result view.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.util.List;

/**
 * 翻译选中的题目文字（有道翻译），langid 为题目语言：1 西班牙文，2 日文，3 韩文，4 法文，其他自动
 */
public class FanYiDialog extends Dialog {
    private final TextView tvResult;

    /**
     * Used alone, this constructor shows only the prompt that asks the user to select text, and it
     * starts no lookup.
     */
    public FanYiDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_fanyi);
        findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
        tvResult = findViewById(R.id.tvResult);
        tvResult.setText("请先选中要翻译的文字");
    }

    public FanYiDialog(Context context, String content, String langid, int theme) {
        this(context, theme);
        ((TextView) findViewById(R.id.tvSource)).setText(content);
        tvResult.setText("翻译中…");
        // The source language is resolved by display name through getLanguageName. The target is
        // always Chinese, and the request times out after 3000 ms.
        TranslateParameters tps = new TranslateParameters.Builder().source("youdao")
                .from(LanguageUtils.getLangByName(getLanguageName(langid)))
                .to(LanguageUtils.getLangByName("中文"))
                .timeout(3000)
                .build();
        // Each callback posts to the main looper, so the TextView is only touched on the UI
        // thread, whatever thread the SDK calls back on.
        Handler handler = new Handler(Looper.getMainLooper());
        Translator.getInstance(tps).lookup(content, "requestId", new TranslateListener() {
            @Override
            public void onError(TranslateErrorCode error, String requestId) {
                handler.post(() -> tvResult.setText("翻译失败"));
            }

            @Override
            public void onResult(List<Translate> results, List<String> translations, List<TranslateErrorCode> errorCodes, String requestId) {
                // Multiple translations are joined one per line. A null list shows an empty
                // result, not the "translating" text.
                handler.post(() -> tvResult.setText(translations == null ? "" : String.join("\n", translations)));
            }

            @Override
            public void onResult(Translate result, String input, String requestId) {
                // Single-result path: a null result or null translations also clears the text.
                handler.post(() -> tvResult.setText(result == null || result.getTranslations() == null ? "" : String.join("\n", result.getTranslations())));
            }
        });
    }

    /**
     * String.valueOf turns a null langid into "null", which goes to the default case instead of
     * throwing in the switch. For example, "2" maps to 日文 and "9" or null maps to 自动.
     */
    private static String getLanguageName(String langid) {
        switch (String.valueOf(langid)) {
            case "1":
                return "西班牙文";
            case "2":
                return "日文";
            case "3":
                return "韩文";
            case "4":
                return "法文";
            default:
                return "自动";
        }
    }
}
