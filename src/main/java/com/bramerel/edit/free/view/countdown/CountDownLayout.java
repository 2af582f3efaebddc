package com.bramerel.edit.free.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.Timer;

public final class CountDownLayout extends FrameLayout {
    public Timer countDownTimer;

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateDigits();
            }
        };
        View.inflate(context, R.layout.a45, this);
    }

    // Counts down one second; a digit that wraps around borrows from the next one
    public final void updateDigits() {
        TextView sec_units = findViewById(com.filter.camera.lite.R.id.tv_sec_unit);
        if (decrementUnits(sec_units)) {

            TextView sec_tens = findViewById(com.filter.camera.lite.R.id.tv_sec_decade);
            if (decrementTens(sec_tens)) {

                TextView min_units = findViewById(com.filter.camera.lite.R.id.tv_min_unit);
                if (decrementUnits(min_units)) {
                    TextView min_tens = findViewById(com.filter.camera.lite.R.id.tv_min_decade);
                    if (decrementTens(min_tens)) {

                        TextView hour_unit = findViewById(com.filter.camera.lite.R.id.tv_hour_unit);
                        if (decrementUnits(hour_unit)) {
                            TextView hour_tens = findViewById(com.filter.camera.lite.R.id.tv_hour_decade);
                            if (decrementTens(hour_tens)) {
                                sec_units.setText(String.valueOf(0));
                                sec_tens.setText(String.valueOf(0));
                                min_units.setText(String.valueOf(0));
                                min_tens.setText(String.valueOf(0));
                                hour_unit.setText(String.valueOf(0));
                                hour_tens.setText(String.valueOf(0));
                                stopTimer();
                            }
                        }

                    }
                }

            }
        }

    }

    // Returns true when the digit wrapped from 0 to 5
    public final boolean decrementTens(TextView view) {
        int tensValue = Integer.valueOf(view.getText().toString());
        int newTens = tensValue - 1;
        boolean resetNeeded;
        if (newTens < 0) {
            view.setText(String.valueOf(5));
            resetNeeded = true;
        } else {
            view.setText(String.valueOf(newTens));
            resetNeeded = false;
        }
        return resetNeeded;
    }


    // Returns true when the digit wrapped from 0 to 9
    public final boolean decrementUnits(TextView view) {
        int unitsValue = Integer.valueOf(view.getText().toString());
        int newUnits = unitsValue - 1;
        boolean resetNeeded;
        if (newUnits < 0) {
            view.setText(String.valueOf(9));
            resetNeeded = true;
        } else {
            view.setText(String.valueOf(newUnits));
            resetNeeded = false;
        }
        return resetNeeded;
    }

    public final void stopTimer() {
        if (countDownTimer != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        }
    }
}
