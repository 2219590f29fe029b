/*
 * A reading-comprehension question page. It shows the passage in a title view above a draggable
 * divider, with a nested pager below holding one answering page per sub-question. The constructor
 * injects the views, registers with EventBus and runs initViewData, which wires up the adapter,
 * the page listener and the initial sizing. Page changes move the shared progress counter in
 * ISpanishApplication, and showExplain saves that counter to local config. A matching NumEvent
 * jumps the inner pager, and detaching unregisters both the EventBus subscription and the lazily
 * registered receiver.
 */
package com.prilanor.dev.views.paper.v2.layouts;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.NumEvent;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.text.SbRelativeLayout;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.util.UIUtil;
import com.prilanor.dev.views.ChildViewPager;
import com.prilanor.dev.views.paper.PaperContentView;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;
import com.prilanor.dev.views.paper.v2.views.PaperTitleView;
import com.prilanor.dev.views.paper.v2.views.PaperTypeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaperToReadingLayout extends PaperContentView {

    @ViewInject(R.id.paperCloze_typeView)
    private PaperTypeView typeView;

    @ViewInject(R.id.paperCloze_questionViewPager)
    private ChildViewPager questionViewPager;

    @ViewInject(R.id.paperCloze_titleView)
    private PaperTitleView titleView;

    @ViewInject(R.id.sbRelativeLayout)
    SbRelativeLayout sbRelativeLayout;
     /**
      * x and y receive the divider's on-screen coordinates in the delayed runnable of
      * initViewData.
      */
     int x;
    int y;
    private PagerContentAdapter contentAdapter;
    private ReadingQuestion readingQuestion;
    private List<PaperContentView> viewList;
    int screenWidth;
    int screenHeight;
      /**
       * Starts at 50 and is replaced by the divider's screen y minus 180 once the delayed
       * measurement runs.
       */
      int defaultHeight = 50;
    /**
     * isShowDoing and isShowExplain are remembered so that pages built later by the adapter start
     * in the same mode.
     */
    private boolean isGame = false,isShowDoing = false,isShowExplain = false;
    /**
     * 1 selects title type 1 and anything else selects 0. initViewData runs inside the
     * constructor, so a later setType call changes the title only if initViewData runs again.
     */
    private int JumpType = 1;
    private boolean mJingSai=false,mChKan=false;
    /**
     * The fields are assigned before inflation because initViewData, called last, reads
     * readingQuestion, index and isdolx and needs the injected views.
     */
    public PaperToReadingLayout(Context context, ReadingQuestion readingQuestion,int position, QuestionCommentAdapter.CallbackForComment callbackForComment,int isdolx, OnSetQuestionListener onQuestion,int index, ViewPager pager) {
        super(context, readingQuestion,position, callbackForComment,isdolx, onQuestion,pager);
        this.readingQuestion = readingQuestion;
        this.isdolx = isdolx;
        this.index = index;
        view = inflater.inflate(R.layout.layout_paper, null);
        // ViewPager layout params are used because this view is itself a page of the outer pager
        // passed in.
        view.setLayoutParams(new ViewPager.LayoutParams());
        ViewUtils.inject(this, view);
        EventBus.getDefault().register(this);
        addView(view);
        initViewData();

    }

    public void setType(int type) {
        this.JumpType = type;
    }

    /**
     * Runs on the main thread and acts only when the event carries this question's id. The event
     * number is the inner page index, so 2 shows the third sub-question.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(NumEvent event) {
        if (event.getId().equals(readingQuestion.getId())) {
            questionViewPager.setCurrentItem(event.getNum());
            contentAdapter.notifyDataSetChanged();
        }
    }

    public void reload() {
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void seOnSetQuestionListener(OnSetQuestionListener onQuestion) {
        this.onQuestion = onQuestion;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initViewData() {
        // The title type must be chosen before initQuestion and setTitle fill the title view.
        typeView.initQuestion(readingQuestion.getQuestionType(),readingQuestion.getQbname());
        if (JumpType == 1) {
            titleView.setType(1);
        } else {
            titleView.setType(0);
        }
        titleView.initQuestion(readingQuestion,position);

        titleView.setTitle(readingQuestion.getArticle());
        // Creating the adapter also replaces viewList with a new empty list.
        contentAdapter = new PagerContentAdapter();

        questionViewPager.setAdapter(contentAdapter);
        // Only neighbouring pages stay attached; pages further away are destroyed but kept in the
        // adapter's map.
        questionViewPager.setOffscreenPageLimit(1);
        // The opening page is selected before the listener is added, so this first selection does
        // not move the progress counter.
        questionViewPager.setCurrentItem(index);
        chushiindex = index;
        questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The static listener receives the sub-question at the newly selected position.
                if (ISpanishApplication.mChilPageListener != null) {
                    ISpanishApplication.mChilPageListener.Scring(readingQuestion.getQuestionList().get(position), position);
                }
                // Selecting a page at or after the previously selected one counts as forward and
                // raises the shared progress counter; only a move to a lower position lowers it.
                // chushiindex starts at the opening index.
                if(chushiindex<=position){
                    ISpanishApplication.shuatiindex  ++;

                }else{
                    ISpanishApplication.shuatiindex  --;

                }
                // For example, opening at 0, then selecting 1 and then 0 raises and lowers the
                // counter once each, for a net change of zero.
                chushiindex = position;
                // The "stopplay" receiver is registered only once, on the first page change, and
                // onDetachedFromWindow releases it.
                if (mReceiver == null) {
                    IntentFilter filter = new IntentFilter("stopplay");
                    mReceiver = new PaperAudioView.updatastatus();
                    //注册监听
                    context.registerReceiver(mReceiver, filter);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //得到显示屏的宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
         screenWidth = dm.widthPixels;
         screenHeight = dm.heightPixels;

        int height1 = UIUtil.getScreenHeight(context);
        // Half the screen height is the threshold for choosing the divider's starting margin.
        final int height2 = height1/2;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, -1);

        // Posting waits for layout so that titleView has a measured height. On a 2000-pixel-high
        // screen a 700-pixel passage is under 1000, so the divider starts 600 pixels down;
        // otherwise it starts 850 down.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                if (titleView.getHeight()<height2) {
                    layoutParams.topMargin = 600;
                    sbRelativeLayout.setLayoutParams(layoutParams);
                }else{
                    layoutParams.topMargin = 850;
                    sbRelativeLayout.setLayoutParams(layoutParams);
                }
            }
        });
        // After 500 ms the divider has its margin applied. The passage height becomes its
        // on-screen y minus 180, so y of 900 gives 720.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                int[] coord = new int[2];
                sbRelativeLayout.getLocationOnScreen(coord);
                x = coord[0];
                y = coord[1];
                defaultHeight = y-180;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, defaultHeight);
                titleView.setLayoutParams(params);
            }
        }, 500);

        // 根据i拖动的位置设置titleview高度



        sbRelativeLayout.setTouchListener(new SbRelativeLayout.TouchListener() {
            @Override
            public void backTouchState(int i , int TopMarge, int y, int y1) {
                // TopMarge serves both as the passage height and as the divider's top margin, so
                // the two move together while dragging. The other arguments are ignored here.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, TopMarge);
                titleView.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth, -1);
                params1.topMargin = TopMarge;
                sbRelativeLayout.setLayoutParams(params1);
            }
        });

    }

    /**
     * isdolx is the answering mode: 0 blocks explanations and 3 resets every sub-question except
     * the opening one. index is the opening sub-question's position.
     */
    int isdolx = 0,index = 0;
    private int chushiindex = 0;
    /***
     * 滑动看解析
     */
    @Override
    public void showExplain() {
        // The counter is stored as a string under a key built from the current question id,
        // whatever the mode.
        AppsLocalConfig.saveConfig(context,"WanChengLv,"+ISpanishApplication.shuatitimuid,"WanChengLv,"+ISpanishApplication.shuatitimuid, String.valueOf(ISpanishApplication.shuatiindex),5,true);
        if (isdolx!=0) {
            isShowExplain = true;
            if (viewList != null) {
                // viewList holds every child built so far, including pages the pager has removed.
                for (PaperContentView built : viewList) {
                    built.showExplain();
                }
            }
            if (contentAdapter!=null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setGame(boolean isGame) {
        this.isGame = isGame;
    }

    @Override
    public void showDoing() {
        isShowDoing = true;
    }
    public void setGameView() {
    }
    public void setInputShowExplain() {

    }
    /**
     * Builds and caches one child layout per position and also acts as the listener that child
     * layouts report answers to.
     */
    class PagerContentAdapter extends PagerAdapter implements OnSetQuestionListener {
        private Map<Integer, PaperContentView> viewMap = new HashMap<>();

        public PagerContentAdapter() {
            viewList = new ArrayList<>();
        }

        @Override
        public void setInputShowExplain() {

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // The view is taken from the cache, and any exception from the removal is only
                // printed.
                container.removeView(viewMap.get(position));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return readingQuestion.getQuestionList().size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PaperContentView view;
            // Views are cached per position and stay in the map after destroyItem, so showDoing
            // is applied only when a page is first built. showExplain also reaches pages already
            // cached, through viewList.
            if (viewMap.containsKey(position)) {
                view = viewMap.get(position);
            } else {
                view = getContentView(readingQuestion.getQuestionList().get(position), position);
                viewMap.put(position, view);
                viewList.add(view);
                if (isShowDoing) {
                    view.showDoing();
                }
                if (isShowExplain&&isdolx!=0) {
                    view.showExplain();
                }
            }

            // A cached view may still belong to a pager, so that pager is cleared before the view
            // is re-added. The parent is cast to ViewPager, so any other parent type would throw.
            ViewPager parent = (ViewPager) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            container.addView(view);
            return view;
        }

        /**
         * In mode 3, a sub-question whose id differs from the one at index has its doing state
         * cleared and is built in mode 1. With index 2, positions 0, 1 and 3 are reset, and
         * position 2 keeps mode 3.
         */
        private PaperContentView getContentView(Question question, final int position) {
            ChildInRadioLayout layout ;
            if(3==isdolx && !readingQuestion.getQuestionList().get(position).getId().equals(readingQuestion.getQuestionList().get(index).getId())){
                question.setDoing(false);
                question.setDoanswerlx("");
                question.setDoingRight("");
                 layout = new ChildInRadioLayout(context, question, position, callbackForComment,index,1, onQuestion,viewPager);
            }else{
                layout = new ChildInRadioLayout(context, question, position, callbackForComment,index,isdolx, onQuestion,viewPager);
            }


            // Child answers come back to this adapter rather than to the outer layout.
            layout.seOnSetQuestionListener(this);
            layout.setu(1);
            if(mJingSai){
                layout.setJingSai(mJingSai);
            }
            if(mChKan){
                layout.setright();
            }
            layout.setInChild();
            return layout;
        }

        /**
         * The outer listener is notified first, and the question is persisted only when the change
         * is not temporary.
         */
        @Override
        public void onSetQuestion(Question question, boolean isTemporary) {
            if (onQuestion != null) {
                onQuestion.onSetQuestion(question, isTemporary);
            }
            if (!isTemporary) {
                Question.saveOrUpdate(context, question);
            }
        }
    }

    

    PaperAudioView.updatastatus mReceiver ;
    OnSetQuestionListener onQuestion;
    /**
     * Left empty because child pages report through the adapter's onSetQuestion.
     */
    @Override
    public void onSetQuestion(Question question, boolean isTemporary) {

    }

    @Override
    public void onStop() {

    }

    /**
     * Registers again after a re-attach, because detaching unregisters; the isRegistered check
     * avoids doubling the constructor's registration.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // The receiver is unregistered and cleared, so the next page change registers a new one.
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
