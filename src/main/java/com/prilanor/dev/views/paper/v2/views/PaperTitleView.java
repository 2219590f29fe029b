/*
 * Shows one question's text in a scrollable TextView with press-and-hold text selection and a
 * translate action, and lists the question's images below it. Callers set the text source with
 * settitletype and the image source with setType, then call initQuestion, which stores the
 * Question and renders it once. Changing either setting later has no effect until initQuestion
 * runs again. Selected text goes from the SelectTextHelper listener into selectText, and the
 * popup's translate item passes it with the question's language id to FanYiDialog. Tapping an
 * image row opens ImageListActivity with the whole URL list and the tapped position.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.ImageListActivity;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.dialog.FanYiDialog;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.handlers.WinHandler;
import com.prilanor.dev.tools.DownloadImageLoader;
import com.prilanor.dev.util.SelectTextHelper;
import com.prilanor.dev.views.InsideListView;

import java.util.ArrayList;
import java.util.List;

public class PaperTitleView extends LinearLayout {

    /**
     * Root inflated from layout_paper_title and added to this LinearLayout in initView; the
     * injected fields below are found inside it.
     */
    private View view;
    private Context context;
    private LayoutInflater inflater;
    /**
     * ViewUtils.inject fills this field from the inflated root, not from this view, so it stays
     * null until inject has run.
     */
    @ViewInject(R.id.mt)
    private TextView mt;

    @ViewInject(R.id.paperTitle_questionImageList)
    private InsideListView questionImageList;
    private boolean calculatedLines = false;

    private Question question;

    private int TitleType=0;
    private int titletexttype=0;

    public PaperTitleView(Context context) {
        super(context);
        initView(context);
    }

    public PaperTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaperTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PaperTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this. It inflates the layout without a parent, injects the
     * annotated fields from it, adds it to this LinearLayout, then sets up scrolling and text
     * selection on mt.
     */
    private void initView(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the layout root's own LayoutParams are dropped, so addView below gives
        // it this LinearLayout's default params instead.
        view = inflater.inflate(R.layout.layout_paper_title, null);
        // Must come before any use of mt or questionImageList, because inject is what assigns
        // them.
        ViewUtils.inject(this, view);
        addView(view);
        // Lets mt scroll its content when the text is taller than the view.
        mt.setMovementMethod(new ScrollingMovementMethod());
        // tapping the text closes an open selection popup
        mt.setOnClickListener(view -> {
            // mSelectableTextHelper is assigned a few statements below, but this lambda reads it
            // only when mt is clicked, after initView has finished.
            if (mSelectableTextHelper.isPopShowing()){
                mSelectableTextHelper.reset();
            }
        });

        // Colour used for the selection cursor handles.
        int mStartSelection =getResources().getColor(R.color.black_text_0d8cef);
        // Builds the selection helper with 18dp handles, no select-all and no magnifier, plus one
        // popup item. That item translates selectText as it stands when tapped, which is the text
        // last reported to onTextSelected.
        mSelectableTextHelper = new SelectTextHelper.Builder(mt)
                .setCursorHandleColor(mStartSelection)
                .setCursorHandleSizeInDp(18)
                .setSelectedColor(getResources().getColor(R.color.center_bottom_sb_pg_color_blue))
                .setSelectAll(false)
                .setMagnifierShow(false)
                .addItem(R.drawable.ppt_on, "翻译", () -> translate(selectText))
                .build();
        // Only onTextSelected and onDismiss do any work; the other overrides are required by the
        // interface and left empty.
        mSelectableTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void onLongClick(View v) {

            }

            @Override
            public void onTextSelected(CharSequence content) {
                    // Stored as a String so the translate item, which runs later, can read the
                    // latest selection.
                    selectText = content.toString();
            }

            @Override
            public void onDismiss() {
                // Resets the helper whenever its popup is dismissed, the same call the tap handler
                // and translate make.
                mSelectableTextHelper.reset();
            }

            @Override
            public void onClickUrl(String url) {

            }

            @Override
            public void onDismissCustomPop() {

            }

            @Override
            public void onSelectAllShowCustomPop() {

            }

            @Override
            public void onScrolling() {

            }

            @Override
            public void onReset() {

            }
        });
    }
    private String selectText;
    private SelectTextHelper mSelectableTextHelper;

    /**
     * Resets the selection first, then opens the translation dialog with the text and the current
     * question's language id. question must already be set by initQuestion, or getLangid is called
     * on null.
     */
    private void translate(String content) {
        mSelectableTextHelper.reset();
        new FanYiDialog(context, content, question.getLangid(), R.style.DialogTheme).show();
    }

    /**
     * Chooses where setImageList takes its URLs: 1 uses getImageList, and any other value,
     * including the default 0, uses getAnImageList. The value is read only inside initQuestion.
     */
    public void setType(int type){
        TitleType=type;
    }

    /**
     * Stores the question and renders text and images right away. Call settitletype and setType
     * before this, because their values are read here and not again.
     */
    public void initQuestion(Question question, int p) {
        this.question = question;
        initViewData();
    }

    /**
     * 0, the default, shows the question's name and any other value shows its article. Like
     * setType, it takes effect on the next initQuestion.
     */
    public void settitletype(int type){
        titletexttype=type;
    }


    private void initViewData() {


        if(titletexttype==0){
            setTitle(question.getName());
        }else {
            setTitle(question.getArticle());
        }
        setImageList(questionImageList);
    }

    /**
     * Picks the URL list by TitleType, then either hides lv or fills it with an ImageAdapter built
     * over that same list object.
     */
    private void setImageList(InsideListView lv) {
        List<String> questionImages = new ArrayList<>();
        if(TitleType==1){
            questionImages.clear();
            questionImages = question.getImageList();

        }else{
            questionImages.clear();
            questionImages = question.getAnImageList();
        }
        // A null list, an empty list, or a single empty-string entry hides lv and returns here.
        if (questionImages == null || questionImages.isEmpty()
                || (questionImages.size()==1 && questionImages.get(0).equals(""))) {
            lv.setVisibility(View.GONE);
            return;
        }
        // Example: a list of "" and "a.jpg" passes the check above because it has two entries, so
        // lv shows two rows. The adapter skips loading the empty URL but still sizes that row and
        // makes it tappable.
        if (questionImages.size() > 0) {
            lv.setVisibility(View.VISIBLE);
            lv.setAdapter(new ImageAdapter(questionImages));
        } else {
            lv.setVisibility(View.GONE);
        }
    }

    /**
     * title must be non-null because toString is called on it. Empty text sets mt to GONE, so it
     * takes no space, instead of showing a blank line.
     */
    public void setTitle(CharSequence title) {
        if(!title.toString().isEmpty()){
            mt.setVisibility(VISIBLE);
            mt.setText(title.toString());
        }else {
            mt.setVisibility(GONE);
        }

    }

    /**
     * Adapter that gives one full-width ImageView per URL. getItemId returns the position, so an
     * item's id follows its index in dataList.
     */
    class ImageAdapter extends BaseAdapter {
        List<String> dataList;

        ImageAdapter(List<String> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View mView, ViewGroup parent) {
            // Builds a fresh ImageView on each call with the computed size and click handler.
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // image height is half of the window width minus 50
            double wid= (WinHandler.getWinWidth(context)-50)/16f;
            wid*=8;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, (int) wid);
            iv.setLayoutParams(params);

            // A null or empty URL gets no image load, which leaves an empty ImageView of the
            // computed height that still responds to taps.
            if (dataList.get(position) != null && !"".equals(dataList.get(position))) {
                DownloadImageLoader.loadImage(iv, dataList.get(position));
            } iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries the tapped index, an empty msg and the full list, so the
                    // opened activity receives every URL along with the index.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("msg", "");
                    // The cast needs dataList to be an ArrayList at runtime; any other List
                    // implementation throws ClassCastException when the row is tapped.
                    bundle.putStringArrayList("list", (ArrayList<String>) dataList);
                    PassagewayHandler.jumpActivity(context, ImageListActivity.class, bundle);
                }
            });

            return iv;
        }
    }


    /**
     * ActionMode callback that replaces the system selection menu with edit_menu and opens a
     * FanYiDialog for its fanyi item.
     */
    private class MyActionModeCallback implements ActionMode.Callback {

        private Menu mMenu;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Runs on every prepare. Because the menu is cleared before edit_menu is inflated
            // again, items never pile up across repeated prepares.
            this.mMenu = menu;
            MenuInflater menuInflater = mode.getMenuInflater();
            // 清除默认的选项
            mMenu.clear();
            menuInflater.inflate(R.menu.edit_menu, mMenu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Returns true for every item, marking the click as handled. Only fanyi acts, and it
            // opens the dialog through the constructor that takes just the context and theme, with
            // no text or language.
            if (item.getItemId() == R.id.fanyi) {
                new FanYiDialog(context, R.style.DialogTheme).show();
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
