/*
 * A compound view that plays one question's audio from its URL, with a play/pause button, a 0–100
 * seek bar, 15-second skip buttons, a loop toggle and a speed selector. Every instance shares one
 * static MediaPlayer. initQuestion binds a question and replaces that player. The play button then
 * either prepares the URL asynchronously and starts through startPlayer, or, if audio is already
 * playing, saves the position and releases the player so the next press resumes from there. While
 * audio plays, a background thread posts a message once a second to a Handler that updates the
 * elapsed-time text and the seek bar.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prilanor.dev.R;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.ToastUtil;

import java.io.IOException;

/**
 * 类描述：套卷详情，播放题目音频--展示  PaperAudioView
 */

public class PaperAudioView extends LinearLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    Context context;

    ImageView ivPlay;
    TextView playTimeText;
    TextView tvQuack;
    TextView mDangQianShiChang;
    View view;
    SeekBar playSeekBar;
    /**
     * Static, so all instances and the static helpers act on the same player; any method that
     * releases it also sets this field to null, and every method checks for null first.
     */
    public static MediaPlayer mediaPlayer;
    LayoutInflater inflater;
    Question question;
    Handler mHandle;
    Thread mThread;
    /**
     * Set to "1" when playback stops or ends without looping, and to "0" when looping restarts or
     * the broadcast receiver rewinds.
     */
    static String mZanTing = "0";
    APPChoosePayWayListener appChoosePayWayListener;
    /**
     * Makes sure at most one error toast appears for each playmusic attempt; it is cleared at the
     * start of playmusic.
     */
    private boolean isToast;
    /**
     * Resume position in milliseconds, written by a seek-bar drag or by setStopSoundIcon;
     * startPlayer seeks here whenever it is greater than 0.
     */
    private int durationtime;
    ImageView ivXun;
    ImageView subFive;
    ImageView addFive;
    int LUNBOTYPEINDEX = 0;
    /**
     * Speed step from 1 to 5; getSpeed maps it to a rate, and any other value gives 1.0.
     */
    int spstatus = 1;
    /**
     * When true, the completion listener starts playback again instead of pausing and resetting
     * the seek bar.
     */
    boolean isXunHuan = false;

    /**
     * Both constructors only inflate the layout; initQuestion must still be called before the
     * buttons do anything.
     */
    public PaperAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PaperAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Stores the callback; none of the code shown here calls it.
     */
    public void APPChoosePayWayListener(APPChoosePayWayListener appChoosePayWayListener) {
        this.appChoosePayWayListener = appChoosePayWayListener;
    }

    private void initView(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent and then adding the view makes the inflated layout this
        // view's single child.
        view = inflater.inflate(R.layout.layout_paper_audio, null);
        playSeekBar = (SeekBar) view.findViewById(R.id.mySeekBar);
        playTimeText = view.findViewById(R.id.text_timu);
        mDangQianShiChang = view.findViewById(R.id.indextime);
        ivPlay = view.findViewById(R.id.ivPlay);
        subFive = view.findViewById(R.id.subFive);
        addFive = view.findViewById(R.id.addFive);
        ivXun = view.findViewById(R.id.ivXun);
        tvQuack = view.findViewById(R.id.tvQuack);

        addView(view);
    }

    /**
     * Must come before any button press, because the click handlers are registered here and they
     * read question without a null check.
     */
    public void initQuestion(Question question) {
        this.question = question;
        //初始化数据
        initViewData();

    }

    /**
     * //封装播放器方法
     */
    private void playmusic() {
        isToast = false;
        // This branch toggles: if audio is not playing, it prepares and starts; otherwise the else
        // branch saves the position and releases the player.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(PaperAudioView.this);
                mediaPlayer.setOnPreparedListener(PaperAudioView.this);
            }

            // A max of 100 makes progress a percentage, which is what the Handler's progress math
            // and onStopTrackingTouch's "/ 100" assume.
            playSeekBar.setMax(100);
            ivPlay.setImageResource(R.mipmap.icon_paper_audio_paly);

            try {
                // reset puts the player back into the idle state, which setDataSource requires
                // even when the player is being reused.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(question.getVideourl());
                mediaPlayer.prepareAsync();
                LogUtil.e("Videourl：>>>", question.getVideourl());

                //设置准备完成时监听
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        startPlayer();
                    }
                });
                // 当播放器遇到问题时，将触发 OnErrorListener
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        LogUtil.e("===================错误信息");
                        // The error callback can fire more than once, so the flag limits the toast
                        // to one per attempt; stop() then releases the player and clears the
                        // shared field.
                        if (!isToast) {
                            isToast = true;
                            ToastUtil.showCenterLong(context, "该题目的音频暂未收集到，暂时不能播放。待收集到资源，会第一时间更新。");
                        }
                        if (mediaPlayer != null) {
                            stop();
                        }
                        return false;
                    }
                });
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        // This runs after startPlayer's resume seek, after skip-button seeks and
                        // after seek-bar drags, so playback always continues once a seek lands;
                        // resumeProgress restarts the ticker only if it has ended.
                        mp.start();
                        resumeProgress();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Looping restarts from the end position without seeking; without looping,
                        // the player is only paused, so a later press of the play button takes the
                        // start path again.
                        if (isXunHuan) {
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                                resumeProgress();
                            }
                            ivPlay.setImageResource(R.mipmap.icon_paper_audio_paly);
                            mZanTing = "0";
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();
                            }
                            ivPlay.setImageResource(R.mipmap.icon_paper_audio_no_paly);
                            playSeekBar.setProgress(0);
                            mZanTing = "1";
                        }
                    }
                });

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LogUtil.e("TAG", "IllegalArgumentException" + question.getVideourl());
            } catch (SecurityException e) {
                e.printStackTrace();
                LogUtil.e("TAG", "SecurityException" + question.getVideourl());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtil.e("TAG", "IllegalStateException" + question.getVideourl());
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("fff", "文件找不到");
                LogUtil.e("TAG", "IOException无法播放" + question.getVideourl());
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;


            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("TAG", "Exception无法播放" + question.getVideourl());
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }


        } else {
            // Pressing play during playback counts as a pause.
            setStopSoundIcon();
        }
        // The speed for step spstatus, from 1 to 5, is passed here. playerSpeed
        // does nothing unless playback is already running.
        playerSpeed(getSpeed());
    }


    /**
     * 停止播放语音
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mHandle != null) {
                // The ticker thread itself is not interrupted; it exits on its own once isPlaying
                // turns false or the player field becomes null.
                mHandle.removeCallbacks(mThread);
            }
            // An IllegalStateException from stop is swallowed so that reset, release and clearing
            // the field still happen.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Converts a number of seconds to "m:ss". For example, 125 gives 2 (125/60) and 5 (125%60),
     * which is padded to "2:05"; the minutes are not wrapped into hours.
     */
    private String getTime(long time) {
        StringBuilder builder = new StringBuilder();
        int mTime = (int) (time / 60);
        int sTime = (int) (time % 60);
        builder.append(mTime).append(":");
        if (sTime < 10) {
            builder.append("0");
        }
        builder.append(sTime);
        return builder.toString();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Starts playback directly while this view is the registered listener; playmusic replaces it
     * with a listener that calls startPlayer.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Static teardown that callers can use without an instance. Listeners are cleared before
     * release, and the field is nulled so later null checks skip the player.
     */
    public static void ReleasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.prepare();// 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
            } catch (IOException ex) {
                ex.printStackTrace();
                System.out.println("player初始化失败！");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Wires every control to the shared player. Calling it again, through initQuestion, replaces
     * the listeners and the player.
     */
    private void initViewData() {
        try {
            // Each call puts a new player into the shared static field, releasing whichever
            // instance was there.
            stop();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        playSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("tjhd", question.getVideourl());
                // An empty or null URL only shows the toast and never touches the player.
                if (question.getVideourl() == null || "".equals(question.getVideourl())) {
                    // 为空判断
                    LogUtil.e("tjhd", "未发现播放地址==========");
                    ToastUtil.showCenterLong(context, "该题目的音频暂未收集到，暂时不能播放。待收集到资源，会第一时间更新。");
                } else {
                    playmusic();
                }
            }
        });

        addFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快进15秒
                onFastForward(15);
            }
        });
        subFive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 后退15秒
                onFastRewind(15);
            }
        });
        // Only flips the flag and the icon; the change takes effect the next time playback
        // completes.
        ivXun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isXunHuan) {
                    isXunHuan = false;
                    ivXun.setImageResource(R.mipmap.icon_audio_no_xunhuan);
                    ToastUtil.show(context, "单曲播放");
                } else {
                    isXunHuan = true;
                    ivXun.setImageResource(R.mipmap.icon_audio_xunhuan);
                    ToastUtil.show(context, "单曲循环");
                }
            }
        });
        tvQuack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // 倍速依次切换：1.0 -> 1.2 -> 1.5 -> 2.0 -> 0.5 -> 1.0
                switch (spstatus) {
                    case 1:
                        spstatus = 2;
                        tvQuack.setText("X1.2");
                        break;
                    case 2:
                        spstatus = 3;
                        tvQuack.setText("X1.5");
                        break;
                    case 3:
                        spstatus = 4;
                        tvQuack.setText("X2");
                        break;
                    case 4:
                        spstatus = 5;
                        tvQuack.setText("X0.5");
                        break;
                    case 5:
                        spstatus = 1;
                        tvQuack.setText("X1");
                        break;
                }
                // If nothing is playing, this does nothing; startPlayer reapplies the chosen speed
                // later whenever spstatus is not 1.
                playerSpeed(getSpeed());


            }
        });
    }

    private float getSpeed() {
        switch (spstatus) {
            case 2:
                return 1.2f;
            case 3:
                return 1.5f;
            case 4:
                return 2.0f;
            case 5:
                return 0.5f;
            default:
                return 1.0f;
        }
    }

    /**
     * Speed changes are applied only during playback, so a paused player never gets started by a
     * speed change.
     */
    public void playerSpeed(float index) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            changeplayerSpeed(index);
        }
    }

    /**
     * 当前播放速度（只针对android 6.0以上）
     *
     * @param speed
     */
    @SuppressLint("NewApi")
    public void changeplayerSpeed(float speed) {
        // Changes the playback rate while keeping the other PlaybackParams values.
        if (mediaPlayer == null) {
            return;
        }
        // setPlaybackParams needs API 23, so older devices get a toast and keep the normal speed.
        // The player is paused, updated and started again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPlaying = mediaPlayer.isPlaying();//是否正在播放
            if (isPlaying) {
                mediaPlayer.pause();
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        } else {
            Toast.makeText(context, "暂不支持Android 5.0以前版本", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds number seconds only if the result stays within the duration. For example, at 100000 ms
     * with a 110000 ms track, a 15-second skip gives 115000, which is beyond the end, so nothing
     * happens.
     */
    public void onFastForward(int number) {//快进
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            long currentPosition = mediaPlayer.getCurrentPosition();
            int i = number * 1000;
            if (currentPosition + i <= mediaPlayer.getDuration()) {
                mediaPlayer.seekTo((int) mediaPlayer.getCurrentPosition() + i);
            }
        }
    }

    /**
     * Seeks back only if the result is strictly positive. For example, at 15000 ms a 15-second
     * rewind gives 0, so nothing happens rather than jumping to the start.
     */
    public void onFastRewind(int number) {//回退
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            long currentPosition = mediaPlayer.getCurrentPosition();
            int i = number * 1000;
            if (currentPosition - i > 0) {
                mediaPlayer.seekTo((int) mediaPlayer.getCurrentPosition() - i);
            }
        }
    }

    /**
     * Keeps a single ticker running: a new one starts only when no thread exists or the last one
     * has finished.
     */
    private void resumeProgress() {
        if (mediaPlayer != null && (mThread == null || !mThread.isAlive())) {
            updatapress();
        }
    }

    private void updatapress() {
        if (mediaPlayer != null) {
            try {
                // The no-argument Handler binds to the looper of the calling thread. handleMessage
                // touches views, so this must run on the UI thread, as it does from the player
                // callbacks and startPlayer.
                mHandle = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // 要做的事情
                        if (msg.what == 1) {
                            if (mediaPlayer == null) {
                                return;
                            }

                            mDangQianShiChang.setText(getTime(mediaPlayer.getCurrentPosition() / 1000));
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            int duration = mediaPlayer.getDuration();
                            if (duration > 0) {// 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
                                // Scales the position to the seek bar's 0–100 range. For example,
                                // 30000 ms of a 120000 ms track gives 100*30000/120000 = 25. The
                                // duration > 0 check avoids dividing by zero before the duration
                                // is known.
                                long pos = playSeekBar.getMax() * currentPosition / duration;
                                playSeekBar.setProgress((int) pos);
                            }

                            LUNBOTYPEINDEX++;
                        }
                    }

                };
            } catch (Exception e) {
                e.printStackTrace();
            }
            mThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        try {
                            // Sends one tick per second until playback pauses or stops. Any
                            // exception, such as the field becoming null mid-loop, ends the thread
                            // through the outer catch.
                            while (mediaPlayer.isPlaying()) {
                                Message msg = new Message();
                                msg.what = 1;
                                mHandle.sendMessage(msg);
                                try {
                                    Thread.sleep(1000);//如果想改变更新时时间，那就设置为多秒就OK
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        mThread.interrupt();
                    }
                }
            });
            mThread.start();
        } else {
            mThread.interrupt();
        }
    }


    /**
     * Seeks only when the drag ends. For example, progress 25 on a 120000 ms track sets
     * durationtime to 30000, which also becomes the resume point used later by startPlayer.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mediaPlayer != null) {
                LogUtil.e("onStopTrackingTouch:>>>", "mediaPlayer：>>>" + mediaPlayer.getDuration() * (seekBar.getProgress()) / 100);
                durationtime = mediaPlayer.getDuration() * (seekBar.getProgress()) / 100;
                mediaPlayer.seekTo(durationtime);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    private void startPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // An IOException from prepare is logged and an IllegalStateException is ignored, so
            // start() is reached either way.
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e) {
        }
        // 开始播放
        mediaPlayer.start();
        // Resumes from the saved position. The seek-complete listener then starts playback and the
        // progress thread again.
        if (durationtime > 0)//确定是否有进度
            mediaPlayer.seekTo(durationtime);
        if (mediaPlayer.isPlaying()) {
            LogUtil.e("===============");
            // 毫秒 --> 分 : 秒
            playTimeText.setText(getTime(mediaPlayer.getDuration() / 1000));
            if (spstatus != 1) {
                playerSpeed(getSpeed());
            }
            updatapress();
        }
    }

    public void setStopSoundIcon() {
        LogUtil.e("000================");
        if (mediaPlayer == null) {
            return;
        }
        // The position is read before release so that the next startPlayer can resume from it.
        durationtime = mediaPlayer.getCurrentPosition();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // Listeners are cleared before release so that no callback from this player runs
                // against the nulled field.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception r) {
        }
        ivPlay.setImageResource(R.mipmap.icon_paper_audio_no_paly);
        mZanTing = "1";
    }

    private void restartPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
    }

    /*
     * 拖动到指定的位置
     */
    private void seekPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        // Seeks to the 60000 ms position and starts once the seek lands. This replaces whatever
        // seek-complete listener playmusic had set.
        mediaPlayer.seekTo(60000);
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        // Unlike setStopSoundIcon, this keeps no resume position: it releases the player and
        // returns the seek bar to 0.
        if (mediaPlayer == null) {
            return;
        }
        stopNotif();
        ivPlay.setImageResource(R.mipmap.icon_paper_audio_no_paly);
        playSeekBar.setProgress(0);
        mZanTing = "1";
    }

    /**
     * 停止并释放播放器
     */
    public static void stopNotif() {
        // If stop() throws, release and clearing the field are skipped, because both are inside
        // the same try block.
        try {
            if (mediaPlayer != null) {
                // 如果音乐正在播放，则停止它
                mediaPlayer.stop();
                // 释放音乐资源
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A callback that the host supplies through the APPChoosePayWayListener setter.
     */
    public interface APPChoosePayWayListener {
        void setStopAudio();
    }

    /**
     * Static, so it can be registered on its own; it works only on the shared player field.
     */
    public static class updatastatus extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.e("onReceive:", intent.getAction());
            // For the "stopplay" action, this pauses and rewinds the shared player without
            // releasing it, so it can still be started later.
            if (intent.getAction().equals("stopplay")) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    mZanTing = "0";
                }
            }
        }

    }
}
