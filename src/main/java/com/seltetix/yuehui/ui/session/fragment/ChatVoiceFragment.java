/*
 * Turns press-and-hold on the record button into recording callbacks. A touch-down starts
 * recording and a one-second timer that shows the elapsed time, moves update the prompt, and
 * lifting ends or cancels the recording through the RecordVoiceListener. The timer's Disposable is
 * state shared by the touch handler and onStop: both dispose it and reset it to null so the next
 * press can start a new one. setListener must be called before the first touch, because DOWN, UP
 * and CANCEL all call the listener without a null check.
 */
package com.seltetix.yuehui.ui.session.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.library.util.DateUtils;
import com.seltetix.yuehui.R;
import com.seltetix.yuehui.common.base.BaseSimpleFragment;
import com.seltetix.yuehui.common.rx.RxTransformers;
import com.seltetix.yuehui.ui.session.listener.RecordVoiceListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * 录制音频Fragment
 */

public class ChatVoiceFragment extends BaseSimpleFragment {

    @BindView(R.id.tv_record_voice_time)
    TextView time;
    @BindView(R.id.iv_record_voice_button)
    ImageView button;
    @BindView(R.id.tv_record_voice_tip)
    TextView tip;

    private Disposable mDisposable;
    private RecordVoiceListener mListener;

    public void setListener(RecordVoiceListener listener) {
        mListener = listener;
    }

    public static ChatVoiceFragment newInstance() {
        Bundle args = new Bundle();
        ChatVoiceFragment fragment = new ChatVoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.view_chat_voice;
    }

    @Override
    protected void initEventAndData() {
        RxView.touches(button).subscribe(event -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onRecordStart();
                    button.setImageResource(R.mipmap.ic_chat_voice_pressed);
                    time.setVisibility(View.VISIBLE);
                    time.setText("00:00");

                    // The null guard stops a repeated DOWN without an UP between them from
                    // starting a second timer. interval emits 0 at once and then 1, 2, and so on
                    // each second. The tick count is turned into milliseconds, so the 75th tick
                    // passes 75000 to DateUtils.format with the pattern mm:ss.
                    if (mDisposable == null)
                        mDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                                .compose(RxTransformers.ioToMainTransformer())
                                .subscribe(value -> time.setText(DateUtils.format(value * 1000L, "mm:ss")));
                    tip.setText("松开发送");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Y is relative to the button, so a negative value means the finger has slid
                    // above its top edge, and the prompt then switches to the cancelling text.
                    if (event.getY() < 0) {
                        tip.setText("松开取消发送");
                    } else {
                        tip.setText("松开发送");
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    button.setImageResource(R.mipmap.ic_chat_voice_normal);
                    tip.setText("按住说话");
                    time.setVisibility(View.INVISIBLE);
                    // A system CANCEL always cancels. An UP counts as a cancel only when it
                    // happens above the button, which matches the prompt shown during the move.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                        mListener.onRecordCancel();
                    } else {
                        mListener.onRecordEnd();
                    }
                    break;
            }

        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the timer if the fragment stops in the middle of a press, so it no longer writes
        // to the view. Clearing the field lets the next DOWN start a new timer.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
