package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvorio.mmcameracts.R;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateDoubleLineTagLayout extends LinearLayout {
    public TemplateDoubleLineTagLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        LinearLayout.inflate(context, R.layout.a_h, this);
    }
}
