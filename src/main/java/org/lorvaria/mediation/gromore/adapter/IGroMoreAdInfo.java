package org.lorvaria.mediation.gromore.adapter;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** A loaded GroMore ad as GroMoreUtil reads it: the network and price it showed with, and whether it is gone. */
public interface IGroMoreAdInfo {
    GMAdEcpmInfo getShowEcpm();

    boolean isHulkAdDestroyed();
}
