package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.luck.picture.lib.widget.CompleteSelectView;
import com.lanvorio.mmcameracts.R;

public class CustomCompleteSelectView extends CompleteSelectView {

    public CustomCompleteSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void मकॅकक() {
        super.मकॅकक();
    }

    @Override
    public void रकमकै() {
        LayoutInflater.from(getContext()).inflate(R.layout.a8l, this);
    }
}
