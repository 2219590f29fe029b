/*
 * Recording dialog. One button toggles a MediaRecorder between start and stop, and a once-a-second
 * tick counts elapsed seconds and stops recording when the limit is reached. The send button hands
 * the finished file and seconds to the callback. State lives in recorder, file and seconds:
 * recorder is non-null only while recording, and file is null until a recording starts and again
 * if starting or stopping fails. Dismissing always stops an active recording first.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.util.ToastUtil;

import java.io.File;

/**
 * 打卡录音：录一段不超过 duration 秒的音频，提交时回调文件和秒数
 */
public class DialogAudioMp3 extends BaseDialog {
    private final Context context;
    private final int duration;
    /**
     * Main-looper handler so the tick can update the time label directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView time, record, send;
    private MediaRecorder recorder;
    private File file;
    private int seconds;
    private setCallBack callBack;

    public interface setCallBack {
        void setPialyAudioTime(File file, int num);
    }

    public void setCallBack(setCallBack callBack) {
        this.callBack = callBack;
    }

    /** count：本次可提交的录音数，这里一次提交一段 */
    public DialogAudioMp3(Context context, int duration, int count) {
        super(context);
        this.context = context;
        this.duration = duration;
        setContentView(R.layout.dialog_audio_mp3);
        time = findViewById(R.id.tv_time);
        record = findViewById(R.id.tv_record);
        send = findViewById(R.id.tv_send);
        // A duration of zero or less means no limit and an empty label.
        time.setText(duration > 0 ? "最长" + duration + "秒" : "");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    start();
                } else {
                    stop();
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a stopped recording: with no file, or while the recorder still
                // runs, only a toast is shown.
                if (file == null || recorder != null) {
                    ToastUtil.show(DialogAudioMp3.this.context, "请先录音");
                    return;
                }
                dismiss();
                if (callBack != null) {
                    callBack.setPialyAudioTime(file, seconds);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            time.setText(seconds + "秒");
            // Example: with duration 30, the 30th tick (about 30 s after start) leaves the label
            // at "30秒" and stops. With duration 0 it counts until stopped by hand.
            if (duration > 0 && seconds >= duration) {
                stop();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void start() {
        try {
            // The same cache file name is used each time, so a new recording replaces the previous
            // one.
            file = new File(context.getCacheDir(), "punch_record.m4a");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            file = null;
            ToastUtil.show(context, "无法录音");
            return;
        }
        // The counter resets only once the recorder has started, and the first tick comes one
        // second later.
        seconds = 0;
        record.setText("停止录音");
        handler.postDelayed(tick, 1000);
    }

    private void stop() {
        // The tick is removed first so it cannot call stop again on a released recorder.
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            file = null;
        }
        recorder.release();
        recorder = null;
        record.setText("重新录音");
    }

    @Override
    public void dismiss() {
        if (recorder != null) {
            stop();
        }
        super.dismiss();
    }
}
