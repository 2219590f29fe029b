/*
 * Shows one message category as threaded entries: each group is a message bean and its children
 * are that bean's sub entries. onCreate reads the "type" extra, which both selects the title and
 * is sent inside the encrypted request, so it has to be read before downloadTitleData runs. A
 * successful response is appended into commentList2, the list the expandable adapter reads, and
 * expanedAll then opens every group and consumes group clicks so they stay open.
 */
package com.prilanor.dev.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.dialog.LogoutTiShiDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.AppsHttpRequest;
import com.prilanor.dev.util.GlideUtil;
import com.prilanor.dev.util.PolyvTimeUtils;
import com.prilanor.dev.vo.XiaoXIHUiFULuBoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessToSeelListActivity extends BaseActivity {
    @ViewInject(R.id.title_titleText)
    private TextView mTitle;
    @ViewInject(R.id.datalistview)
    private ExpandableListView mDataListView;
    private MyExpandableListViewAdapter Myadapter;
    private AppsHttpRequest mrequest;
    private LoadDialog mDialog;
    private XiaoXIHUiFULuBoVo mYHuiFuMess;
    /**
     * Backing list for the adapter; group positions index into it, and children come from each
     * bean's getSub().
     */
    private List<XiaoXIHUiFULuBoVo.DataBean> commentList2 = new ArrayList<XiaoXIHUiFULuBoVo.DataBean>();
    /**
     * Stays 0 when no extra is passed, which sends "0" to the server and selects the default
     * title.
     */
    private int type = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messtoselist_layout);
        ViewUtils.inject(this);
        mrequest = new AppsHttpRequest(this);
        // Must be read before downloadTitleData, because the request JSON embeds it.
        type = getIntent().getIntExtra("type", 0);
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        // Removes the default expand arrow, since groups are kept expanded anyway.
        mDataListView.setGroupIndicator(null);
        try {
            downloadTitleData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Types 1 to 5 each get their own title; any other value, including 0, 9 and 10, reuses
        // the type 4 text.
        switch (type) {
            case 1:
                //直播评论
                mTitle.setText("直播评论");
                break;
            case 2:
                //课程评论
                mTitle.setText("课程评论");
                break;
            case 3:
                //题库笔记
                mTitle.setText("题库笔记");
                break;
            case 4:
                mTitle.setText("题库反馈");
                //题库反馈
                break;
            case 5:
                mTitle.setText("单词反馈");
                break;
            default:
                mTitle.setText("题库反馈");
                break;
        }


    }

    private void downloadTitleData() throws Exception {
        Map<String, String> mSettingMap = new HashMap<String, String>();
        // Adds "Method":"PUSH" and the type as a quoted string to the usual sign code, key and
        // token; type 5 gives "type":"5".
        String jsonParames = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\",\"Method\":\"PUSH\",\"type\":\"" + type + "\"}";
        String upparames = AesEncryptionUtil.encrypt(jsonParames, "AES_KEY_16_BYTES", "0123456789ABCDEF");
        mSettingMap.put("encode_mcaesdata", upparames);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getMessList(mSettingMap), new IResponseListener<XiaoXIHUiFULuBoVo>() {
            @Override
            public void onSuccess(XiaoXIHUiFULuBoVo data) {
                mYHuiFuMess = data;
                if (mYHuiFuMess.getCode().equals("10000")) {
                    // Beans are copied into commentList2 before setAdapter, so the first layout
                    // already sees the full group count.
                    Myadapter = new MyExpandableListViewAdapter();
                    mDialog.dismiss();
                    for (int i = 0; i < mYHuiFuMess.getData().size(); i++) {
                        commentList2.add(mYHuiFuMess.getData().get(i));
                    }
                    mDataListView.setAdapter(Myadapter);
                    // Runs after setAdapter, because expandGroup needs the adapter's groups to
                    // exist.
                    expanedAll();
                } else {
                    // The same four codes as the category screen open the logout dialog; other
                    // codes show a toast.
                    if (mYHuiFuMess.getCode().equals("10016") || mYHuiFuMess.getCode().equals("10017") || mYHuiFuMess.getCode().equals("10018") || mYHuiFuMess.getCode().equals("10019")) {
                        LogoutTiShiDialog mLogoutTiShiDialog = new LogoutTiShiDialog(MessToSeelListActivity.this);
                        mLogoutTiShiDialog.setCanceledOnTouchOutside(false);
                        mLogoutTiShiDialog.show();
                    } else {
                        Toast.makeText(MessToSeelListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(OkHttpException failMsg) {

            }
        }, true);

    }

    /**
     * Expands indices 0 through size-1; returning true from onGroupClick consumes the tap so the
     * list never collapses a group.
     */
    private void expanedAll() {
        for (int i = 0; i < commentList2.size(); i++) {
            mDataListView.expandGroup(i);
        }
        mDataListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // 防止收缩
            }
        });

    }

    @OnClick({R.id.header_backbtn})
    public void onBack(View v) {
        finish();
    }

    /**
     * Groups map to commentList2 entries and children to their sub lists; ids are plain positions
     * and hasStableIds reports false.
     */
    public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return (XiaoXIHUiFULuBoVo.DataBean.SubBean) commentList2.get(groupPosition).getSub().get(childPosition);
        }

        @Override
        public int getGroupCount() {
            return commentList2.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A bean with an empty sub list shows as a group with no children.
            return commentList2.get(groupPosition).getSub().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return commentList2.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates layout_mess_item only for new views; with no holder, the child views are
            // looked up on every bind.
            if (convertView == null) {
                LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = minflater.inflate(R.layout.layout_mess_item, null);
            }
            // Tags keyed by layout ids record the group position, with -1 under child_item marking
            // this as a group row; child rows store their child position under mess_child_item
            // instead.
            convertView.setTag(R.layout.parent_item, groupPosition);
            convertView.setTag(R.layout.child_item, -1);
            TextView mUserNmae = (TextView) convertView.findViewById(R.id.commentItem_userName);
            TextView mCome = (TextView) convertView.findViewById(R.id.commentItem_uploadTime);
            TextView mContent = (TextView) convertView.findViewById(R.id.commentItem_conntntText);
            ImageView mHead = (ImageView) convertView.findViewById(R.id.commentItem_userPic);
            mUserNmae.setText(commentList2.get(groupPosition).getUsername());
            mContent.setText(commentList2.get(groupPosition).getContent());
            // Seconds from the server times 1000 give the milliseconds parseDate1 expects, e.g.
            // "60" becomes 60000.
            mCome.setText(PolyvTimeUtils.parseDate1(Long.parseLong(commentList2.get(groupPosition).getTime()) * 1000));
            // Passes the portrait and the yuantouxiang drawable to GlideUtil.showHead.
            GlideUtil.showHead(commentList2.get(groupPosition).getPortrait(), mHead, R.drawable.yuantouxiang);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = minflater.inflate(R.layout.mess_child_item, null);
            }
            convertView.setTag(R.layout.parent_item, groupPosition);
            convertView.setTag(R.layout.mess_child_item, childPosition);
            TextView mHead = (TextView) convertView.findViewById(R.id.child_title);
            TextView chMess = (TextView) convertView.findViewById(R.id.chmess);
            // Every child row gets the same fixed label, followed by the sub entry's content.
            mHead.setText("我的评论:");
            chMess.setText(commentList2.get(groupPosition).getSub().get(childPosition).getContent());
            return convertView;
        }

        /**
         * Child rows are not selectable, so tapping them does nothing.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }
}
