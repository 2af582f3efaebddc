package com.bramerel.edit.free.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The horizontal item strip of the editor and camera panels (filters, frames, templates, faces).
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
