package com.common.core.mvp.view;

/** A view of the VIP pages that a VipBasePresenter reports to. */
public interface VipContentView {
}
