package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.luck.picture.lib.widget.BottomNavBar;
import com.lanvorio.mmcameracts.R;

public class CustomBottomNavBar extends BottomNavBar implements View.OnClickListener {

    public CustomBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void ममॅैमययय() {
        inflate(getContext(), R.layout.a8k, this);
    }
}
