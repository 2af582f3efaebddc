/*
 * Callbacks that a page adapter delegates to, each keyed by page index so one implementation can
 * serve the children of many pages: child count, view types and holders, binding, clicks, and
 * native-ad inserts and updates.
 */
package app.collage.ui.fragment.pager.page;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.bean.NativeAdBean;

public interface PageListener {

    void onPageRecycled(int pageIndex);

    void onChildClick(int pageIndex, int position);

    int getChildCount(int pageIndex);

    int getChildItemType(int pageIndex, int position);

    void onBindChild(int pageIndex, int position, RecyclerView.ViewHolder holder);

    RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    void updateNativeAd(int pageIndex, int position, NativeAdBean nativeAdBean, boolean interruptPreload);

    void insertNativeAd(int pageIndex, int position, NativeAdBean nativeAdBean);
}
