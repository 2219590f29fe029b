/*
 * Shows a gift-pack cover in a dialog that does not close on an outside touch. The close icon
 * dismisses it. Tapping the image opens the gift-pack page for a logged-in user and the login
 * screen for anyone else. The bean passed in supplies both the cover address and the gift-pack id,
 * so it must carry gift-pack data when the dialog is built.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.prilanor.dev.Bean.GetUserGiftpacksBean;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.HtmlActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;

/**
 * 礼包大图弹窗
 */

public class DialogBigGif extends BaseDialog implements View.OnClickListener {
    Context context;
    ImageView iv_image;
    ImageView iv_diss;
    GetUserGiftpacksBean mVo;
    public DialogBigGif(Context context, GetUserGiftpacksBean vo) {
        super(context);
        this.context = context;
        mVo = vo;
        initUI();
    }
    private void initUI() {
        View view = getLayoutInflater().inflate(R.layout.dialog_biggif, null, false);
        // ActionBar.LayoutParams inherits MATCH_PARENT and WRAP_CONTENT from
        // ViewGroup.LayoutParams, so these are the usual full-width and wrap-height size flags.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        iv_image = view.findViewById(R.id.iv_image);
        iv_diss = view.findViewById(R.id.iv_diss);
        iv_diss.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        // Glide loads the cover asynchronously, so the dialog can appear before the image has
        // arrived.
        Glide.with(context).load(mVo.getData().getGiftpacksdata().getCover()).into(iv_image);
        setCanceledOnTouchOutside(false);
        this.addContentView(view, params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_diss:
                dismiss();
                break;
            case R.id.iv_image:
                // When logged in, the gift-pack id goes out as the "giftpackid" extra and the
                // dialog closes. When logged out, only the login screen opens and this dialog
                // stays up, so the user can tap the image again after returning.
                if(User.isLogin(context)){
                    Intent intent = new Intent(context, HtmlActivity.class);
                    intent.putExtra("giftpackid",mVo.getData().getGiftpacksdata().getId());
                    context.startActivity(intent);
                    dismiss();
                }else{
                    PassagewayHandler.jumpActivity(context, LoginActivity.class);
                }
                break;
        }

    }
}
