package com.common.edit.free.mvp;

/** A view that a presenter reports to; the presenter checks which callbacks it offers. */
public interface BaseView {
}
