/*
 * Shows a tag-setup screen where the user picks a sex, a level for one chosen language and up to
 * three interest tags, then saves them to the server. On creation it fetches the current settings
 * with checkindexsubjectset. It turns the response into three ColumnBean lists and binds each to a
 * TagFlowLayout whose click listener keeps the beans' select flags in step with taps. Choosing a
 * language goes through ShequBiaoqianLanguageActivity with request code 200, and onActivityResult
 * rebuilds the lists from the cached response for the returned id. The submit button reads the
 * flags, validates them and calls setindexsubject, which stores the subject id locally, closes the
 * screen and posts an EventBus event.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.CheckindexsubjectsetBean;
import com.prilanor.dev.Bean.ColumnBean;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.StringUtils;
import com.prilanor.dev.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BiaoqianActivity extends BaseActivity {

    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.title_toolButton)
    TextView titleToolButton;
    @ViewInject(R.id.title_titleText)
    TextView titleTitleText;
    @ViewInject(R.id.llSex)
    LinearLayout llSex;
    @ViewInject(R.id.tagFlowLayoutSex)
    TagFlowLayout tagFlowLayoutSex;
    @ViewInject(R.id.llLanguage)
    LinearLayout llLanguage;
    @ViewInject(R.id.tvLanguage)
    TextView tvLanguage;
    @ViewInject(R.id.ivImage)
    ImageView ivImage;
    @ViewInject(R.id.tagFlowLayoutLv)
    TagFlowLayout tagFlowLayoutLv;
    @ViewInject(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @ViewInject(R.id.tvIssue)
    TextView tvIssue;
    LoadDialog loadDialog;
    /**
     * Id of the language the tags belong to. It is set from the server selection or local storage
     * in checkindexsubjectset, replaced by the picker result in onActivityResult, and sent and
     * stored on save.
     */
    String subjectid = "";
    /**
     * Id (not title) of the chosen sex option, filled only at submission from sexList.
     */
    String sex = "";
    /**
     * Title text of the chosen level, filled at submission from lvList because level options carry
     * no id.
     */
    String languagelevel = "";
    /**
     * Gson JSON array of the chosen tag titles, spliced unquoted into the save payload.
     */
    String interesttag = "";
    /**
     * Last successful response from checkindexsubjectset; passed to the language picker and reused
     * by onActivityResult to rebuild the lists without another request.
     */
    CheckindexsubjectsetBean languageBean;
    @ViewInject(R.id.tvSex)
    TextView tvSex;
    @ViewInject(R.id.tvLv)
    TextView tvLv;
    @ViewInject(R.id.tvName)
    TextView tvName;
    /**
     * Overwritten from the intent extra "type" in initUI; "1" hides the title, consumes the back
     * key and drops sex from the save payload.
     */
    String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject so the annotated views and click handlers
        // can be found; the EventBus registration below is undone in onDestroy.
        setContentView(R.layout.activity_biaoqian);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);
        initUI();

    }

    private void initUI() {
        loadDialog = new LoadDialog(this, R.style.DialogTheme);
        titleBackIcon.setVisibility(View.GONE);
        titleTitleText.setText("语种标签");
        // Replaces the field default; the branches here, in setindexsubject and in
        // dispatchKeyEvent all compare this value with "1".
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            titleTitleText.setVisibility(View.GONE);
        } else {
            titleTitleText.setVisibility(View.VISIBLE);
        }
        // Starts the fetch; the tag layouts stay empty until its success callback binds them.
        checkindexsubjectset();
    }

    /**
     * Model lists for the sex, level and interest-tag layouts. Adapters and click listeners hold
     * these same list objects, so they are cleared and refilled in place, and the select flags on
     * their beans are what onViewClicked reads at submission.
     */
    List<ColumnBean> sexList = new ArrayList<>();
    List<ColumnBean> lvList = new ArrayList<>();
    List<ColumnBean> typeList = new ArrayList<>();

    /**
     * Asks the server for the saved tag settings and the catalogue of languages with their levels
     * and tags, then builds and binds the three tag layouts from the answer. The body is a small
     * JSON object with signcode, key and token, encrypted with AesEncryptionUtil and sent as the
     * single form field encode_mcaesdata.
     */
    public void checkindexsubjectset() {
        Map<String, String> requestMap = new HashMap<>();
        String UnEncryptStr = null;
        try {
            // signcode comes from the application-wide mSignCode object, key and token from User
            // for this context, and each value is concatenated straight into the JSON text.
            UnEncryptStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                    "\"key\":\"" + User.getAppKey(BiaoqianActivity.this) + "\",\"token\":\"" +
                    User.getToken(BiaoqianActivity.this) + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestMap.put("encode_mcaesdata",
                AesEncryptionUtil.encrypt(UnEncryptStr, "AES_KEY_16_CHARS", "0123456789ABCDEF"));
        RetrofitClient.request(BiaoqianActivity.this, RetrofitClient.createApi().checkindexsubjectset(requestMap),
                new IResponseListener<CheckindexsubjectsetBean>() {
                    @Override
                    public void onSuccess(CheckindexsubjectsetBean object) {
                        languageBean = object;
                        // Only code "10000" fills the lists; any other code leaves the screen as
                        // it was and shows no message.
                        if ("10000".equals(languageBean.getCode())) {
                            sexList.clear();
                            lvList.clear();
                            typeList.clear();
                            // Every sex option becomes a bean keyed by its id; the one whose id
                            // equals the saved sex starts selected.
                            for (CheckindexsubjectsetBean.DataBean.SubjectdataBean.SexlistBean bean : languageBean.getData().getSubjectdata().getSexlist()) {
                                ColumnBean bean1 = new ColumnBean();
                                bean1.setId(bean.getId());
                                bean1.setTitle(bean.getName());
                                if (languageBean.getData().getSubjectdata().getSex().equals(bean.getId())) {
                                    bean1.setSelect(true);
                                } else {
                                    bean1.setSelect(false);
                                }
                                sexList.add(bean1);
                            }
                            // A saved subject of "" or "0" counts as none, so the id last stored
                            // through SpUtil is used instead; for example, selectsubjectid "0"
                            // with a stored id "7" makes "7" the subject.
                            if (languageBean.getData().getSubjectdata().getSelectsubjectid().isEmpty()
                                    || "0".equals(languageBean.getData().getSubjectdata().getSelectsubjectid())) {
                                subjectid = SpUtil.getSubjectId();

                            } else {
                                subjectid = languageBean.getData().getSubjectdata().getSelectsubjectid();

                            }
                            // Only the catalogue entry whose id matches subjectid supplies the
                            // language name, level list and tag list; if none matches, the level
                            // and tag layouts end up empty.
                            for (CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean bean : languageBean.getData().getSubjectdata().getList()) {
                                if (subjectid.equals(bean.getId())) {
                                    tvLanguage.setText(bean.getName());
                                    for (String title : bean.getLevel()) {
                                        ColumnBean bean1 = new ColumnBean();
                                        bean1.setTitle(title);
                                        // The level whose title equals the saved languagelevel
                                        // starts selected.
                                        if (languageBean.getData().getSubjectdata().getLanguagelevel().equals(title)) {
                                            bean1.setSelect(true);
                                        } else {
                                            bean1.setSelect(false);
                                        }
                                        lvList.add(bean1);
                                    }
                                    for (String title : bean.getTags()) {
                                        ColumnBean bean1 = new ColumnBean();
                                        bean1.setTitle(title);
                                        bean1.setSelect(false);
                                        // A tag starts selected when its title appears anywhere in
                                        // the saved interest-tag list.
                                        for (String title1 : languageBean.getData().getSubjectdata().getInteresttag()) {
                                            if (title1.equals(title)) {
                                                bean1.setSelect(true);
                                            }
                                        }
                                        typeList.add(bean1);

                                    }
                                }
                            }
                            // Each adapter inflates the same tag layout as a TextView and shows
                            // the bean title.
                            TagAdapter tagAdapter = new TagAdapter<ColumnBean>(sexList) {
                                @Override
                                public View getView(FlowLayout parent, int position, ColumnBean bean) {
                                    TextView tv = (TextView) LayoutInflater.from(BiaoqianActivity.this).inflate(R.layout.baioqian_tag, parent, false);
                                    tv.setText(bean.getTitle());
                                    return tv;
                                }
                            };
                            // Preselected indices are gathered from the bean flags so the layout's
                            // highlighted state matches the model on first display.
                            Set<Integer> RadioSelectSet = new HashSet<>();
                            if (sexList != null && !sexList.isEmpty()) {
                                for (int i = 0; i < sexList.size(); i++) {
                                    if (sexList.get(i).isSelect()) {
                                        RadioSelectSet.add(i);
                                    }
                                }
                            }
                            tagAdapter.setSelectedList(RadioSelectSet);
                            tagFlowLayoutSex.setAdapter(tagAdapter);
                            // Single-choice toggle on the model: tapping a tag flips it and clears
                            // every other, so tapping the selected one leaves none. With A
                            // selected, tapping B gives A false and B true; tapping B again gives
                            // both false.
                            tagFlowLayoutSex.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    if (sexList != null) {
                                        for (int i = 0; i < sexList.size(); i++) {
                                            if (i != position) {
                                                sexList.get(i).setSelect(false);
                                            } else {
                                                sexList.get(i).setSelect(!sexList.get(i).isSelect());
                                            }
                                        }
                                    }
                                    return true;
                                }
                            });
                            TagAdapter tagAdapter2 = new TagAdapter<ColumnBean>(lvList) {
                                @Override
                                public View getView(FlowLayout parent, int position, ColumnBean bean) {
                                    TextView tv = (TextView) LayoutInflater.from(BiaoqianActivity.this).inflate(R.layout.baioqian_tag, parent, false);
                                    tv.setText(bean.getTitle());
                                    return tv;
                                }
                            };
                            Set<Integer> RadioSelectSet2 = new HashSet<>();
                            if (lvList != null && !lvList.isEmpty()) {
                                for (int i = 0; i < lvList.size(); i++) {
                                    if (lvList.get(i).isSelect()) {
                                        RadioSelectSet2.add(i);
                                    }
                                }
                            }
                            tagAdapter2.setSelectedList(RadioSelectSet2);
                            tagFlowLayoutLv.setAdapter(tagAdapter2);
                            // Same single-choice toggle as for sex, applied to the level beans.
                            tagFlowLayoutLv.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    if (lvList != null) {
                                        for (int i = 0; i < lvList.size(); i++) {
                                            if (i != position) {
                                                lvList.get(i).setSelect(false);
                                            } else {
                                                lvList.get(i).setSelect(!lvList.get(i).isSelect());
                                            }
                                        }
                                    }
                                    return true;
                                }
                            });
                            TagAdapter tagAdapter3 = new TagAdapter<ColumnBean>(typeList) {
                                @Override
                                public View getView(FlowLayout parent, int position, ColumnBean bean) {
                                    TextView tv = (TextView) LayoutInflater.from(BiaoqianActivity.this).inflate(R.layout.baioqian_tag, parent, false);
                                    tv.setText(bean.getTitle());
                                    return tv;
                                }
                            };
                            Set<Integer> RadioSelectSet3 = new HashSet<>();
                            if (typeList != null && !typeList.isEmpty()) {
                                for (int i = 0; i < typeList.size(); i++) {
                                    if (typeList.get(i).isSelect()) {
                                        RadioSelectSet3.add(i);
                                    }
                                }
                            }
                            tagAdapter3.setSelectedList(RadioSelectSet3);
                            tagFlowLayout.setAdapter(tagAdapter3);
                            chooseList.clear();
                            // Multi-choice with a cap of three: the tapped tag is flipped first,
                            // then all selected flags are counted.
                            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    int sum = 0;
                                    if (typeList != null) {
                                        typeList.get(position).setSelect(!typeList.get(position).isSelect());
                                        for (int i = 0; i < typeList.size(); i++) {
                                            if (typeList.get(i).isSelect()) {
                                                sum = sum + 1;
                                            }
                                        }
                                        // Over the cap, the tap is undone on the model and the
                                        // adapter's highlighted set is rebuilt from the flags.
                                        // With tags 0, 2 and 5 selected, tapping 7 counts 4, sets
                                        // 7 back to false and restores {0, 2, 5}.
                                        if (sum > 3) {
                                            ToastUtil.show(BiaoqianActivity.this, "关注内容最多可选3个~");
                                            typeList.get(position).setSelect(false);
                                            tagFlowLayout.getAdapter().setSelectedList(selectedPositions(typeList));
                                        }
                                    }
                                    return true;
                                }
                            });
                            // With no subject from the server or local storage, the language
                            // picker opens at once under request code 200, carrying the empty id
                            // and the full response.
                            if (subjectid == null || "".equals(subjectid) || subjectid.isEmpty()) {
                                Intent intent = new Intent(BiaoqianActivity.this, ShequBiaoqianLanguageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", subjectid);
                                bundle.putSerializable("data", languageBean);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                            }

                        }

                    }

                    @Override
                    public void onFail(OkHttpException e) {
                        // A failure only shows the exception's message; the lists keep whatever
                        // they held.
                        ToastUtil.showCenterShort(BiaoqianActivity.this, e.getEmsg());
                    }
                }, true);
    }

    /**
     * Handles the back icon, the language row and the submit button, bound by the OnClick
     * annotation through ViewUtils.inject.
     */
    @OnClick({R.id.llLanguage, R.id.title_backIcon, R.id.tvIssue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backIcon:
                finish();
                break;
            case R.id.llLanguage:
                // Passes the current id and cached response to the picker; its answer returns
                // through onActivityResult under request code 200.
                Intent intent = new Intent(BiaoqianActivity.this, ShequBiaoqianLanguageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", subjectid);
                bundle.putSerializable("data", languageBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                break;
            case R.id.tvIssue:
                // Each loop keeps the last flagged bean, taking its id for sex and its title for
                // level; a field keeps its previous value when nothing is flagged.
                for (ColumnBean bean : sexList) {
                    if (bean.isSelect()) {
                        sex = bean.getId();
                    }
                }
                for (ColumnBean bean : lvList) {
                    if (bean.isSelect()) {
                        languagelevel = bean.getTitle();
                    }
                }
                // The shared list is emptied first so repeated submits do not pile up titles; Gson
                // then turns titles a and b into ["a","b"].
                list.clear();
                for (ColumnBean bean : typeList) {
                    if (bean.isSelect()) {
                        list.add(bean.getTitle());
                    }
                }
                interesttag = new Gson().toJson(list);
                // Checks run in the order sex, level, tags; the first missing one shows its toast
                // and returns before any request.
                if (StringUtils.isEmpty(sex)) {
                    ToastUtil.show(BiaoqianActivity.this, "请选择性别");
                    return;
                }
                if (StringUtils.isEmpty(languagelevel)) {
                    ToastUtil.show(BiaoqianActivity.this, "请选择等级");
                    return;
                }
                if (list.size() <= 0) {
                    ToastUtil.show(BiaoqianActivity.this, "请选择关注内容");
                    return;
                }
                setindexsubject();
                break;
        }
    }

    List<String> list = new ArrayList<>();

    /**
     * Saves the chosen subject, level and tags. interesttag goes in without quotes, so the payload
     * holds a JSON array, e.g. "interesttag":["a","b"]. When type is "1" the sex key is left out;
     * otherwise it carries the sex id.
     */
    public void setindexsubject() {
        Map<String, String> requestMap = new HashMap<>();
        String UnEncryptStr = null;
        try {
            if (type.equals("1")) {
                UnEncryptStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                        "\"key\":\"" + User.getAppKey(BiaoqianActivity.this) + "\"," +
                        "\"subjectid\":\"" + subjectid + "\"," +
                        "\"token\":\"" +
                        User.getToken(BiaoqianActivity.this) + "\",\"languagelevel\":\"" + languagelevel + "\"," +
                        "\"interesttag\":" + interesttag + "}";
            } else {
                UnEncryptStr = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\"," +
                        "\"key\":\"" + User.getAppKey(BiaoqianActivity.this) + "\"," +
                        "\"subjectid\":\"" + subjectid + "\"," +
                        "\"token\":\"" +
                        User.getToken(BiaoqianActivity.this) + "\"," + "\"sex\":\"" + sex + "\",\"languagelevel\":\"" + languagelevel + "\"," +
                        "\"interesttag\":" + interesttag + "}";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        requestMap.put("encode_mcaesdata",
                AesEncryptionUtil.encrypt(UnEncryptStr, "AES_KEY_16_CHARS", "0123456789ABCDEF"));
        RetrofitClient.request(BiaoqianActivity.this, RetrofitClient.createApi().setindexsubject(requestMap),
                new IResponseListener<BaseSupBean>() {
                    @Override
                    public void onSuccess(BaseSupBean object) {
                        // The subject id is stored locally so a later fetch whose saved subject is
                        // empty or "0" falls back to it. The screen then closes and the string
                        // event getUserGiftpacks goes to EventBus subscribers.
                        SpUtil.setSubjectId(subjectid);
                        finish();
                        EventBus.getDefault().post("getUserGiftpacks");
                    }

                    @Override
                    public void onFail(OkHttpException e) {
                        ToastUtil.showCenterShort(BiaoqianActivity.this, e.getEmsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the indices of beans whose select flag is set, in the form setSelectedList takes; an
     * empty list gives an empty set.
     */
    private Set<Integer> selectedPositions(List<ColumnBean> beans) {
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).isSelect()) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Subscribe
    public void onEvent(String event) {

    }

    List<String> chooseList = new ArrayList<>();

    /**
     * Result code 0 (RESULT_CANCELED) changes nothing. Any other result for request 200 takes the
     * returned id when an intent came back, and rebuilds all three layouts from the cached
     * response with no new request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 0:
                break;
            default:
                switch (requestCode) {
                    case 200:
                        if (data != null) {
                            subjectid = data.getStringExtra("id");
                        }
                        // Sex options are rebuilt from the server's saved sex, so taps made on the
                        // sex layout before opening the picker are discarded.
                        sexList.clear();
                        lvList.clear();
                        typeList.clear();
                        for (CheckindexsubjectsetBean.DataBean.SubjectdataBean.SexlistBean bean : languageBean.getData().getSubjectdata().getSexlist()) {
                            ColumnBean bean1 = new ColumnBean();
                            bean1.setId(bean.getId());
                            bean1.setTitle(bean.getName());
                            if (languageBean.getData().getSubjectdata().getSex().equals(bean.getId())) {
                                bean1.setSelect(true);
                            } else {
                                bean1.setSelect(false);
                            }
                            sexList.add(bean1);
                        }
                        for (CheckindexsubjectsetBean.DataBean.SubjectdataBean.ListBean bean : languageBean.getData().getSubjectdata().getList()) {
                            if (subjectid.equals(bean.getId())) {
                                tvLanguage.setText(bean.getName());
                                // Unlike the first fetch, the levels and tags of the returned
                                // language all start unselected, so the user must pick them again
                                // before submitting.
                                for (String title : bean.getLevel()) {
                                    ColumnBean bean1 = new ColumnBean();
                                    bean1.setTitle(title);
                                    bean1.setSelect(false);
                                    lvList.add(bean1);
                                }
                                for (String title : bean.getTags()) {
                                    ColumnBean bean1 = new ColumnBean();
                                    bean1.setTitle(title);
                                    bean1.setSelect(false);
                                    typeList.add(bean1);
                                }
                            }
                        }
                        // From here the binding repeats the one in checkindexsubjectset: new
                        // adapters over the refilled lists, with the same single-choice and capped
                        // multi-choice listeners.
                        TagAdapter tagAdapter = new TagAdapter<ColumnBean>(sexList) {
                            @Override
                            public View getView(FlowLayout parent, int position, ColumnBean bean) {
                                TextView tv = (TextView) LayoutInflater.from(BiaoqianActivity.this).inflate(R.layout.baioqian_tag, parent, false);
                                tv.setText(bean.getTitle());
                                return tv;
                            }
                        };
                        Set<Integer> RadioSelectSet = new HashSet<>();
                        if (sexList != null && !sexList.isEmpty()) {
                            for (int i = 0; i < sexList.size(); i++) {
                                if (sexList.get(i).isSelect()) {
                                    RadioSelectSet.add(i);
                                }
                            }
                        }
                        tagAdapter.setSelectedList(RadioSelectSet);
                        tagFlowLayoutSex.setAdapter(tagAdapter);
                        tagFlowLayoutSex.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                if (sexList != null) {
                                    for (int i = 0; i < sexList.size(); i++) {
                                        if (i != position) {
                                            sexList.get(i).setSelect(false);
                                        } else {
                                            sexList.get(i).setSelect(!sexList.get(i).isSelect());
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                        TagAdapter tagAdapter2 = new TagAdapter<ColumnBean>(lvList) {
                            @Override
                            public View getView(FlowLayout parent, int position, ColumnBean bean) {
                                TextView tv = (TextView) LayoutInflater.from(BiaoqianActivity.this).inflate(R.layout.baioqian_tag, parent, false);
                                tv.setText(bean.getTitle());
                                return tv;
                            }
                        };
                        Set<Integer> RadioSelectSet2 = new HashSet<>();
                        if (lvList != null && !lvList.isEmpty()) {
                            for (int i = 0; i < lvList.size(); i++) {
                                if (lvList.get(i).isSelect()) {
                                    RadioSelectSet2.add(i);
                                }
                            }
                        }
                        tagAdapter2.setSelectedList(RadioSelectSet2);
                        tagFlowLayoutLv.setAdapter(tagAdapter2);
                        tagFlowLayoutLv.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                if (lvList != null) {
                                    for (int i = 0; i < lvList.size(); i++) {
                                        if (i != position) {
                                            lvList.get(i).setSelect(false);
                                        } else {
                                            lvList.get(i).setSelect(!lvList.get(i).isSelect());
                                        }
                                    }
                                }
                                return true;
                            }
                        });
                        TagAdapter tagAdapter3 = new TagAdapter<ColumnBean>(typeList) {
                            @Override
                            public View getView(FlowLayout parent, int position, ColumnBean bean) {
                                TextView tv = (TextView) LayoutInflater.from(BiaoqianActivity.this).inflate(R.layout.baioqian_tag, parent, false);
                                tv.setText(bean.getTitle());
                                return tv;
                            }
                        };
                        Set<Integer> RadioSelectSet3 = new HashSet<>();
                        if (typeList != null && !typeList.isEmpty()) {
                            for (int i = 0; i < typeList.size(); i++) {
                                if (typeList.get(i).isSelect()) {
                                    RadioSelectSet3.add(i);
                                }
                            }
                        }
                        tagAdapter3.setSelectedList(RadioSelectSet3);
                        tagFlowLayout.setAdapter(tagAdapter3);
                        chooseList.clear();
                        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                int sum = 0;
                                if (typeList != null) {
                                    typeList.get(position).setSelect(!typeList.get(position).isSelect());
                                    for (int i = 0; i < typeList.size(); i++) {
                                        if (typeList.get(i).isSelect()) {
                                            sum = sum + 1;
                                        }
                                    }
                                    if (sum > 3) {
                                        ToastUtil.show(BiaoqianActivity.this, "关注内容最多可选3个~");
                                        typeList.get(position).setSelect(false);
                                        tagFlowLayout.getAdapter().setSelectedList(selectedPositions(typeList));
                                    }
                                }
                                return true;
                            }
                        });

                        break;
                }

                break;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With type "1" the back key is consumed, and initUI hides the back icon, so here the
        // screen closes through a successful save. Other keys, and every key for other types, go
        // to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (type.equals("1")) {
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
