/*
 * Invitation screen. It shows the HTML from the data_detail extra as the activity text and holds
 * two tab pages, rewards and shared rewards, in a ViewPager linked to an XTabLayout. The tool
 * button passes the same HTML to InviteRuleActivity, and the invite button opens InviteActivity.
 * ButterKnife binds the views, so bind must run after setContentView.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.fragments.MyInvitePrizeFragment;
import com.prilanor.dev.fragments.MyInviteSunbathingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 邀请注册：活动说明（data_detail），“我的奖励”与“晒奖励”两个标签页
 */
public class MyInviteActivity extends BaseActivity {
    @BindView(R.id.title_backIcon)
    ImageView titleBackIcon;
    @BindView(R.id.title_titleText)
    TextView titleTitleText;
    @BindView(R.id.title_toolButton)
    TextView titleToolButton;
    @BindView(R.id.title_toolIcon)
    ImageView titleToolIcon;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_invite_task)
    TextView tvInviteTask;
    @BindView(R.id.tv_title_content)
    TextView tv_title_content;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.tv_invite_content)
    TextView tvInviteContent;
    @BindView(R.id.tv_invite_hit)
    TextView tv_invite_hit;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewpage)
    ViewPager viewpage;

    /**
     * Kept for the rule screen; when the extra is missing it stays null and is passed on as null.
     */
    private String dataDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ButterKnife.bind(this);
        titleTitleText.setText("邀请有礼");
        dataDetail = getIntent().getStringExtra("data_detail");
        // Without the extra, the content view keeps its layout text.
        if (dataDetail != null) {
            tvInviteContent.setText(Html.fromHtml(dataDetail));
        }
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments are created with an empty string and true; the tab titles follow the same
        // order as the fragment list.
        fragments.add(MyInvitePrizeFragment.newInstance("", true));
        fragments.add(MyInviteSunbathingFragment.newInstance("", true));
        viewpage.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList("我的奖励", "晒奖励")));
        // The tabs are built from the pager, so its adapter must be set first.
        xTablayout.setupWithViewPager(viewpage);
    }

    @OnClick({R.id.title_backIcon, R.id.title_toolButton, R.id.tv_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backIcon:
                finish();
                break;
            case R.id.title_toolButton:
                Intent intent = new Intent(this, InviteRuleActivity.class);
                intent.putExtra("title", "活动规则");
                intent.putExtra("data_detail", dataDetail);
                startActivity(intent);
                break;
            case R.id.tv_invite:
                startActivity(new Intent(this, InviteActivity.class));
                break;
        }
    }
}
