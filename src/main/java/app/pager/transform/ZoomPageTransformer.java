/*
 * Scales ViewPager pages from full size at the center down to 0.7 one page away and beyond, and
 * shifts them sideways toward the center page.
 */
package app.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 视图缩放动画（中间大，两边小）
 */

public final class ZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        final float scaleFactor;
        // For example, position 0.5 gives 1 - 0.5 * 0.3 = 0.85.
        if (position > 1 || position < -1) {
            scaleFactor = 0.7f;
        } else {
            // 按偏移的绝对值缩放，偏移越大缩得越小
            scaleFactor = 1 - Math.abs(position) * (1 - 0.7f);
        }
        // 设置XY轴的缩放
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        // 计算页面偏移
        float pageOffset = 0f;
        int currentIndex = 0;
        Object tag = page.getTag();
        Integer tagValue = null;
        if (tag instanceof Integer) {
            tagValue = (Integer) tag;
        }
        // A page without an Integer tag counts as index -1.
        currentIndex = tagValue == null ? -1 : tagValue;
        // 计算中间页面的索引
        int centerIndex = currentIndex - (int) position;

        // Because centerIndex subtracts the truncated position, the first branch runs only for
        // position at least 1 and the last only for at most -1, so in between the offset stays 0.
        if (currentIndex > centerIndex) {
            pageOffset = (-page.getWidth() * (1 - 0.7f) / 2) * (position - 1);
        } else if (currentIndex >= centerIndex) {
        } else {
            pageOffset = (page.getWidth() * (1 - 0.7f) / 2) * (-position - 1);
        }

        if (position > 0) {
            page.setTranslationX(pageOffset + page.getWidth() * (1 - scaleFactor) / 4);
        } else if (position < 0) {
            page.setTranslationX(pageOffset - page.getWidth() * (1 - scaleFactor) / 4);
        } else {
            page.setTranslationX(0f);
        }
    }
}
