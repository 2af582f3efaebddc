package com.bramerel.edit.free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.widget.TitleBar;
import com.lanvorio.mmcameracts.R;

public class CustomTitleBar extends TitleBar implements View.OnClickListener {


    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void कममेॅम() {
        inflate(getContext(), R.layout.a8r, this);
    }

    @Override
    public void ममॅैमययय() {
        super.ममॅैमययय();
    }


    @Override
    public TextView getTitleCancelView() {
        return वमाैकम;
    }


}
