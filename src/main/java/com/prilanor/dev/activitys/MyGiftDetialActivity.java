/*
 * Lists the items inside one gift pack, whose id arrives in the "id" intent extra, and routes a
 * tap on an item by its content type. The list is requested once, from initUI, using the same
 * encrypted envelope of sign code, app key, token and id as the gift list screen. A successful,
 * non-empty reply replaces the rows and sets the screen title to the first item's pack name.
 * Content types 5 and 6 open in-app screens through PassagewayHandler with a Bundle. Every other
 * type shows a dialog whose confirm action either launches an installed package or opens a store
 * page.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.GetMyGiftpacksProductBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.MyGiftDetialAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogApp;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.RecycleViewDivider;

import java.util.HashMap;
import java.util.Map;

public class MyGiftDetialActivity extends BaseActivity{
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private LoadDialog mDialog;
    MyGiftDetialAdapter myGiftDetialAdapter;
    String wxId;
    String imageUrl;
    String id;
    String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        // Read before getMyGiftpacksProduct runs at the end of this method, because the request
        // body embeds this id; if the extra is missing, the id stays null.
        id =getIntent().getStringExtra("id");
        titleTitleText.setText("礼物详情");
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        myGiftDetialAdapter =new MyGiftDetialAdapter();

        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(myGiftDetialAdapter);
        myGiftDetialAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_no_data,null));

        recyclerview.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.white_smoke)));
        myGiftDetialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The cast holds because this adapter is only given GetMyGiftpacksProductBean
                // data, in getMyGiftpacksProduct.
                GetMyGiftpacksProductBean.DataBean dataBean= (GetMyGiftpacksProductBean.DataBean)adapter.getItem(position);
                Bundle bundle = new Bundle();
                switch (dataBean.getContenttype()){
                    case 5:
                        // For type 5 the content id travels under the "type" key, with jumptype
                        // and showstatus both fixed at "0".
                        bundle.putString("type",dataBean.getContentid());
                        bundle.putString("jumptype","0");
                        bundle.putString("showstatus","0");
                        PassagewayHandler.jumpActivity(MyGiftDetialActivity.this, VIPPayMeneyActivity.class, bundle);
                        break;
                    case 6:
                        // For type 6 the content id is passed under the "did" key.
                        bundle.putString("did",dataBean.getContentid());
                        PassagewayHandler.jumpActivity(MyGiftDetialActivity.this, PackegListActivity.class, bundle);
                        break;
                    default:
                        // Any content type other than 5 or 6 falls to this dialog, which cannot be
                        // dismissed by tapping outside it.
                        DialogApp dialogApp = new DialogApp(MyGiftDetialActivity.this, "请前往星海课堂APP学习");
                        dialogApp.setStyle(R.style.ActionSheetDialogStyle);
                        dialogApp.setCanceledOnTouchOutside(false);
                        dialogApp.setShoreListener(new DialogApp.setShoreListener() {
                            @Override
                            public void setShoreActivity() {
                                // If the package is found it is launched directly; otherwise an
                                // ACTION_VIEW intent hands the store URL to whatever app handles
                                // it.
                                if (isWxInstall2()){
                                    openApp("com.prilanor.dev");
                                }else {
                                    Intent intent =new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.prilanor.dev&ADTAG=mobile");
                                    intent.setData(content_url);
                                    context.startActivity(intent);
                                }

                            }

                            @Override
                            public void setShoreDismiss() {
                                dialogApp.dismiss();
                            }
                        });
                        dialogApp.show();
                        break;
                }


            }
        });
        // Fetched only here and not in onResume, so the list is not refreshed when the user comes
        // back from a target screen.
        getMyGiftpacksProduct();
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * @说明 礼包操作列表
     *
     */
    private void getMyGiftpacksProduct() {
        Map<String, String> maps = new HashMap<>();
        String encodeBytes = null;
        String json =null;
        try {
            json = "{"
                    + "\"signcode\":" + "\"" + ISpanishApplication.mSignCode.signcode() + "\","
                    + "\"key\":" + "\"" + User.getAppKey(MyGiftDetialActivity.this) + "\""
                    + "," + "\"id\":" + "\"" + id + "\""
                    + "," + "\"token\":" + "\"" + User.getToken(MyGiftDetialActivity.this) + "\""
                    + '}';
        } catch (Exception e) {
            e.printStackTrace();
        }
        encodeBytes = AesEncryptionUtil.encrypt(json, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        maps.put("encode_mcaesdata", encodeBytes);
        RetrofitClient.request(MyGiftDetialActivity.this, RetrofitClient.createApi().getMyGiftpacksProduct(maps),
                new IResponseListener<GetMyGiftpacksProductBean>() {
                    @Override
                    public void onSuccess(GetMyGiftpacksProductBean bean) {
                        if ("10000".equals(bean.getCode())) {
                            // An empty data list is ignored: the title keeps its default text and
                            // the adapter keeps showing its empty view.
                            if (bean.getData().size()>0){
                                // The whole screen is titled from the first item, since every row
                                // returned for one id shares the same pack.
                                titleTitleText.setText(bean.getData().get(0).getGiftpackname());
                                myGiftDetialAdapter.setNewData(bean.getData());
                            }

                        } else {
                           // A non-success code shows the server's message, while onFail below
                           // drops network errors without any feedback.
                           ToastUtil.show(MyGiftDetialActivity.this,bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(OkHttpException failuer) {
                    }
                }, true);
    }

    /**
     * Returns true only when getPackageInfo finds the fixed package name. The
     * NameNotFoundException thrown for a missing package is caught and leaves the result false.
     */
    public boolean isWxInstall2() {
        PackageManager packageManager = ISpanishApplication.getInstance().getPackageManager();// 获取packagemanager
        boolean isFlags = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.prilanor.dev", 256);
            if (packageInfo != null) {
                isFlags = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isFlags;
    }

    private void openApp(String packagName) {
        // Uses the package's launcher intent; the dialog calls this only after isWxInstall2 has
        // reported the package present.
        Intent intent=context.getPackageManager().getLaunchIntentForPackage(packagName);
        context.startActivity(intent);
    }

}
