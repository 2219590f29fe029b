/*
 * Shows a statement text with a single confirm button whose click goes to
 * APPChoosePayWayListener.sure, so the listener must be set before the button is tapped.
 * showDialog shows the dialog and stores the text, and setShengMing then formats and displays it,
 * so the two must be called in that order.
 */
package com.prilanor.dev.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.util.LogUtil;

public class ShengMIngDialog extends Dialog {
	private APPChoosePayWayListener mAPPChoosePayWayListener;
	private String res;
	private TextView mshengming;
	private TextView mSure;

	public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
		this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
	}

	public ShengMIngDialog(Context context, int theme) {
		super(context, theme);

		setContentView(R.layout.shengming_dialog);
		// Outside taps do not close it; only the confirm handler or disMissDialog does, besides
		// the back key.
		setCanceledOnTouchOutside(false);
		mshengming=(TextView)findViewById(R.id.shengming);
		mSure=(TextView)findViewById(R.id.queding);
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAPPChoosePayWayListener.sure();
			}
		});
	}

	public void showDialog(String string) {
		super.show();
		res = string;
	}

	@Override
	public void show() {
		super.show();
	}
	public void setShengMing(){
		// Each "|" becomes a blank line, so "a|b" displays as a, an empty line, then b. Without a
		// prior showDialog, res is null and this throws.
		res=res.replace("|","\n\n");
		LogUtil.e("dfdffff",res);
		mshengming.setText(res);
	}

	public void disMissDialog(){
		// Dismisses only while showing, so calling it on a hidden dialog does nothing.
		if(this.isShowing()){
			super.dismiss();
		}
	}

	public interface APPChoosePayWayListener {
		void quexiao();
		/** 点击确认按钮 */
		void sure();
	}

}
