/*
 * Shows a full-width text-input dialog that pre-fills an EditText, pushes the soft keyboard up and
 * hands the typed text to a caller. initUI inflates the layout, gives the cancel text and the
 * surrounding rl_view default dismiss handlers, and attaches layout listeners that keep the
 * EditText focused. showSoftInput asks for the keyboard once right away and again 200 ms later.
 * setListener, setCancelListener and setRlviewListener each install a click handler that reads the
 * current text, hides the keyboard, passes the text to the callback and dismisses. Both
 * constructors run initUI, so the setters can be called straight after construction.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.interfaces.CallbackForString;

import java.util.Timer;
import java.util.TimerTask;

public class HuiFuDialog extends BaseDialog {
    View view;
    private TextView tv_ok, tv_cancle;
    private EditText mEditText;
    private String content = "";
    RelativeLayout rl_view;
    /**
     * Kept for the screen-width lookup in initUI and the input-method service lookup in
     * hideKeyboard.
     */
    Context context;

    public HuiFuDialog(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public HuiFuDialog(Context context, String content) {
        super(context);
        this.context = context;
        // Must be assigned before initUI, because initUI copies it into the EditText only once.
        this.content = content;
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT width is replaced by the pixel screen width from the application's
        // formatter, so the dialog content spans the full screen.
        layoutParams.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        view = getLayoutInflater().inflate(R.layout.layout_huifu_dialog, null, false);
        rl_view = (RelativeLayout) view.findViewById(R.id.rl_view);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        mEditText = (EditText) view.findViewById(R.id.inputDialog_ET);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        // String concatenation turns a null content into the text "null" instead of throwing.
        mEditText.setText("" + content);
        InputMethodManager im = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This request is made before addContentView attaches the view; showSoftInput repeats it
        // after a delay.
        im.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        showSoftInput(mEditText);
        // Default cancel behaviour is a plain dismiss; setCancelListener replaces this handler.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the area around the input dismisses by default; setRlviewListener replaces this
        // handler.
        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs on every layout pass of the window and keeps the EditText focusable and focused.
        // The keyboard test counts the window height hidden below the visible frame.
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                mEditText.getWindowVisibleDisplayFrame(r);
                int screenHeight = mEditText.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // For example, a 1920 px root with a visible frame ending at 1100 hides 820 px,
                // which is more than 640 (1920 / 3).
                boolean visible = heightDifference > screenHeight / 3;
                if (visible) {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                } else {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                }
            }
        });
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Returning true on the key-up of BACK consumes that event in this listener.
                    // The key-down event and every other key fall through with false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听按键
                        return true;
                    }
                }
                return false;
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                // Returning false lets the EditText's normal touch handling, such as cursor
                // placement, still run.
                return false;
            }
        });

        rl_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前页面视图的可见区域
                Rect rect = new Rect();
                rl_view.getWindowVisibleDisplayFrame(rect);
                //获取屏幕可见高度
                int screenHeight = rl_view.getRootView().getHeight();
                //计算被遮挡的高度
                int heightDifference = screenHeight - rect.bottom;
                // Fixed 200 px threshold: with a 1920 px root, a frame ending at 1800 hides 120 px
                // and is treated as no keyboard, while one ending at 1100 hides 820 px and counts
                // as shown.
                boolean isKeyboardShown = heightDifference > 200;
                if (isKeyboardShown) {            //判断软键盘是否被打开
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                    mEditText.findFocus();
                }
            }
        });
        // The view is added only after all listeners are attached.
        addContentView(view, layoutParams);
    }


    // 延时打开软键盘
    private void showSoftInput(final EditText etIpAddress) {
        // Focus is set first so that the keyboard requests below target this EditText.
        etIpAddress.setFocusable(true);
        etIpAddress.setFocusableInTouchMode(true);
        etIpAddress.requestFocus();
        // 自动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // One-shot timer: it fires once after 200 ms, and cancel inside run ends the timer's
        // thread after that single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) etIpAddress.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etIpAddress, 0);
                etIpAddress.requestFocus();
            }
        }, 200);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token is ignored. HIDE_NOT_ALWAYS asks the input method to hide unless the
        // keyboard was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 提交按钮的点击事件接口
     */
    public void setListener(final CallbackForString callback) {
        // The text is read before the keyboard is hidden and the dialog dismissed. A null callback
        // still hides the keyboard and closes the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mEditText.getText().toString();
                hideKeyboard(v.getWindowToken());
                if (callback != null) {
                    callback.callback(str);
                }
                dismiss();
            }
        });
    }

    /**
     * 取消按钮的点击事件接口
     */
    public void setCancelListener(final CallbackForString callback) {
        // Replaces the default dismiss-only cancel handler set in initUI. The callback receives
        // whatever text was typed, even though the user cancelled.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mEditText.getText().toString();
                hideKeyboard(v.getWindowToken());
                if (callback != null) {
                    callback.callback(str);
                }
                dismiss();
            }
        });
    }


    /**
     * 点击外部区域的事件接口
     */
    public void setRlviewListener(final CallbackForString callback) {
        // Replaces the default rl_view handler, so an outside tap also reports the current text
        // before closing.
        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mEditText.getText().toString();
                hideKeyboard(v.getWindowToken());
                if (callback != null) {
                    callback.callback(str);
                }
                dismiss();
            }
        });
    }

}
