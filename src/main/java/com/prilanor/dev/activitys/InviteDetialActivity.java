/*
 * Lists the friends a user has invited. It reads the list and two totals passed as extras, shows a
 * summary line with both totals in red only when the list is non-empty, and binds the list to a
 * RecyclerView adapter whose empty view has a button that closes the screen. Everything happens
 * once in onCreate, with no network call or refresh.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.InviteDetialAdapter;
import com.prilanor.dev.dao.MissioninviterBean;
import com.prilanor.dev.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请明细
 */
public class InviteDetialActivity extends BaseActivity {

    @ViewInject(R.id.title_backIcon)
    private ImageView titleBackIcon;
    @ViewInject(R.id.title_titleText)
    private TextView titleTitleText;
    @ViewInject(R.id.title_toolButton)
    private TextView titleToolButton;
    @ViewInject(R.id.title_toolIcon)
    private ImageView titleToolIcon;
    @ViewInject(R.id.title_titleText)
    private TextView title_titleText;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    InviteDetialAdapter inviteDetialAdaptery;

    String inviteNums;
    String moneyNums;
    TextView tv_shape;
    View erro_view;

    List<MissioninviterBean.DataBean.ListBean> listBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detial);
        ViewUtils.inject(this);
        title_titleText.setText("邀请明细");

        initUi();
    }

    private void initUi() {
        inviteNums = getIntent().getStringExtra("inviteNums");
        moneyNums = getIntent().getStringExtra("moneyNums");
        // The list extra must be present: a missing extra yields null and the size() check below
        // throws.
        listBeen = (List<MissioninviterBean.DataBean.ListBean>) getIntent().getSerializableExtra("listdetail");

        // Totals are wrapped in font tags for Html.fromHtml; with 3 invites and 30 coins the tip
        // shows 3 and 30 in red, and a missing total shows as the text null.
        String inviteNum = "<font color=\"#EA0000\">" + inviteNums + "</font>";
        String moneyNum = "<font color=\"#EA0000\">" + moneyNums + "</font>";

        if (listBeen.size() > 0) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(Html.fromHtml("你邀请" + inviteNum + "位好友加入堂吉诃德学院，获得金币 " + moneyNum + "枚"));
        } else {
            tvTip.setVisibility(View.GONE);
        }

        inviteDetialAdaptery = new InviteDetialAdapter(InviteDetialActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // 设置固定大小
        recyclerview.setHasFixedSize(true);
        inviteDetialAdaptery.setNewData(listBeen);

        // Inflated with no parent and handed to the adapter as its empty view; its tv_shape button
        // only closes this screen.
        erro_view = LayoutInflater.from(this).inflate(R.layout.empty_invite, null);
        inviteDetialAdaptery.setEmptyView(erro_view);
        tv_shape = (TextView) erro_view.findViewById(R.id.tv_shape);
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.ling_gray)));
        recyclerview.setAdapter(inviteDetialAdaptery);

        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
