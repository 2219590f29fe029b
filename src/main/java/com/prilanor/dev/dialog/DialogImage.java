/*
 * Advertisement popup that shows the ad image and, when the ad is closed or tapped, records the
 * current time under the ad's id through SpUtil before it dismisses. A tap routes by the ad's type
 * string to a destination screen. Some branches check login first, and one launches an installed
 * package or otherwise opens a store page. Type "20" also writes the target id into a static field
 * on the application before the paper screen starts.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.GetTeachActivity;
import com.prilanor.dev.activitys.NewPackegActivity;
import com.prilanor.dev.activitys.PackegListActivity;
import com.prilanor.dev.activitys.PaperActivity;
import com.prilanor.dev.activitys.PaperFirstActivity;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.activitys.PunchWebViewActivity;
import com.prilanor.dev.activitys.VIPPayMeneyActivity;
import com.prilanor.dev.activitys.WebContentActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.TimeUtils;
import com.prilanor.dev.vo.GuangGaoVo;

/**
 * 广告图片弹窗
 */

public class DialogImage extends BaseDialog implements View.OnClickListener {
    Context context;
    int tempindex;
    ImageView iv_image;
    ImageView iv_diss;
    GuangGaoVo mVo;

    public interface setDialogImage{
        void setonBackReturn(String activiTyid, int tempindex);
    }
    DialogImage.setDialogImage setDialogImage;
    public void SetOnClickListener(DialogImage.setDialogImage setDialogImage) {
        this.setDialogImage = setDialogImage;
    }
    public DialogImage(Context context, GuangGaoVo vo, int tempindex) {
        super(context);
        this.context = context;
        this.mVo = vo;
        this.tempindex =tempindex;
        initUI();
    }
    private void initUI() {
        View view = getLayoutInflater().inflate(R.layout.dialog_image, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        iv_image = view.findViewById(R.id.iv_image);
        iv_diss = view.findViewById(R.id.iv_diss);
        iv_diss.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        // GlideUtil receives the ad image address together with the app logo resource as its
        // default image.
        GlideUtil.showRectCrop(mVo.getData().getAdv_link(),iv_image,R.mipmap.app_logo);
        setCanceledOnTouchOutside(false);
        this.addContentView(view, params);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_diss:
                // The close time is stored under the ad id both here and after a tap, so either
                // action records the same key.
                SpUtil.setTimeString(String.valueOf(mVo.getData().getId()), TimeUtils.getNowTimeMills());
                dismiss();
                break;
            case R.id.iv_image:
                Bundle bundle = new Bundle();
                // The type is matched as a string. An unmatched type opens nothing but still
                // reaches the time record and dismiss below.
                switch (mVo.getData().getType()) {
                    case "10":
                        // A logged-out user gets the login screen instead of the pay screen. The
                        // bundle sends the current language id from SpUtil as "type" and "0" for
                        // both "jumptype" and "showstatus".
                        if (User.isLogin(context)) {
                            bundle.clear();
                            bundle.putString("type", SpUtil.getLanguageId());
                            bundle.putString("jumptype", "0");
                            bundle.putString("showstatus", "0");
                            PassagewayHandler.jumpActivity(context, VIPPayMeneyActivity.class, bundle);
                        }else {
                            PassagewayHandler.jumpActivity(context, LoginActivity.class);
                        }
                        break;
                    case "11":
                        Intent alist = new Intent(context, PackegListActivity.class);
                        alist.putExtra("did", mVo.getData().getParam().getParamid());
                        alist.putExtra("image", "");
                        alist.putExtra("package", "0");
                        context.startActivity(alist);
                        break;
                    case "20":
                        // Sets the application-wide static field to the same paramid that is also
                        // sent below as the "kid" extra.
                        ISpanishApplication.shuatitimuid = mVo.getData().getParam().getParamid();
                        Intent ia;
                        // SpUtil.isFirstPage picks PaperFirstActivity or PaperActivity, and both
                        // receive the same three extras.
                        if(SpUtil.isFirstPage()){
                             ia = new Intent(context, PaperFirstActivity.class);
                        }else{
                             ia = new Intent(context, PaperActivity.class);
                        }
                        ia.putExtra("kid", mVo.getData().getParam().getParamid());
                        ia.putExtra("isdo", 0);
                        ia.putExtra("tag", 1);
                        context.startActivity(ia);
                        break;
                    case "32":
                        Intent mintent = new Intent(context, GetTeachActivity.class);
                        context.startActivity(mintent);
                        break;
                    case "34":
                        Intent Ptintent;
                        // A logged-out user lands on the login screen, and the punch-class url is
                        // not passed along.
                        if(User.isLogin(context)){
                            Ptintent = new Intent(context, PunchWebViewActivity.class);
                            Ptintent.putExtra("url",mVo.getData().getPunchclassparam().getUrl());
                        }else{
                            Ptintent = new Intent(context, LoginActivity.class);
                        }
                        context.startActivity(Ptintent);
                        break;
                    case "36"://外链
                        // Reads the url from punchclassparam, the same source as type "34", but
                        // this branch has no login check.
                        Intent wintent = new Intent(context, WebContentActivity.class);
                        wintent.putExtra("title", "外链");
                        wintent.putExtra("url",mVo.getData().getPunchclassparam().getUrl());
                        context.startActivity(wintent);
                        break;
                    case "37":
                        Intent dintent = new Intent(context, NewPackegActivity.class);
                        // The "type" and "lantype" extras both carry the same paramid.
                        dintent.putExtra("type", mVo.getData().getParam().getParamid());
                        dintent.putExtra("lantype", mVo.getData().getParam().getParamid());
                        context.startActivity(dintent);
                        break;
                    case "38":
                        // If the package is found it is launched directly; otherwise an
                        // ACTION_VIEW intent opens its store page.
                        if (isWxInstall2()) {
                            openApp("com.prilanor.dev");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.prilanor.dev&ADTAG=mobile"));
                            context.startActivity(intent);
                        }
                        break;
                }
                // Runs after every type branch, matched or not, once any navigation has started.
                SpUtil.setTimeString(String.valueOf(mVo.getData().getId()), TimeUtils.getNowTimeMills());
                dismiss();
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that case
     * returns false. A returned info object returns true. The GET_GIDS flag only changes which
     * details are filled in.
     */
    public boolean isWxInstall2(){
        boolean isinstall = false;
        PackageManager packageManager = ISpanishApplication.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.prilanor.dev", PackageManager.GET_GIDS);
            if (packageInfo != null) {
                isinstall = true;
            } else {
                isinstall = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isinstall = false;
            e.printStackTrace();
        }
        return isinstall;
    }
    private void openApp(String pkgName) {
        // Asks the package manager, through the dialog's context, for the launcher intent of the
        // named package and starts it.
        Intent run = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        context.startActivity(run);
    }
}
