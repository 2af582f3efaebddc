/*
 * Horizontal text picker: draws a row of strings with the selected one bold and centred, and lets
 * the user drag or tap to change the selection. onDraw lays items out outward from the centred
 * selection, recording each item's start x into itemStartX, which tap handling in onTouchEvent
 * later reads. Dragging moves the selection one item each time the finger travels half of
 * itemWidth, the view width divided by seeSize. setData must run before drawing so the position
 * arrays match the list, and the listener hears every selection change made by touch.
 */
package app.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.DisplayUtils;

public class HSelectView extends View {
    public List<String> items = new ArrayList<>();
    public int selectedIndex;
    /**
     * Number of items meant to fit across the view; divides the width into the drag step
     * itemWidth.
     */
    public int seeSize = 5;
    public Paint selectedPaint;
    public TextPaint normalPaint;
    public boolean firstDraw = true;
    public Context context;
    public float selectedTextSize;
    public int selectedColor;
    public float normalTextSize;
    public int normalColor;
    /**
     * Scratch rectangle reused for every text measurement in onDraw.
     */
    public Rect textBounds = new Rect();
    public int textHeight = 0;
    /**
     * Gap in px on each side of an item's text, 8dp; neighbours are spaced by twice this.
     */
    public int itemPadding;
    public int viewWidth;
    public int itemWidth;
    /**
     * Leftmost and rightmost item indices laid out so far in the current draw.
     */
    public int leftIndex = 0;
    public int rightIndex = 0;
    /**
     * Per-item start x and padded width, written during onDraw and sized by setData.
     */
    public int[] itemStartX;
    public int[] itemWidths;

    public HSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        // Being clickable makes the base onTouchEvent consume events, so this view receives the
        // whole gesture.
        setClickable(true);
        // Attributes must be read before the paints are built, since the paints copy these sizes
        // and colours.
        initAttributes(attrs);
        initPaints();
    }

    public final void initPaints() {
        // 普通文本画笔
        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setColor(normalColor);
        normalPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // 选中文本画笔
        selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setTextSize(selectedTextSize);
        selectedPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HSelectView);
        // Attributes are read by index within the styleable: 0 visible count, 1 and 2 selected
        // colour and size, 3 and 4 normal colour and size; dimension defaults are 14 px.
        seeSize = typedArray.getInteger(0, 5);

        // 初始化属性
        selectedTextSize = typedArray.getDimension(2, 14);


        selectedColor = typedArray.getColor(1,
                context.getResources().getColor(android.R.color.black));

        normalTextSize = typedArray.getDimension(4, 14);

        normalColor = typedArray.getColor(3,
                context.getResources().getColor(android.R.color.darker_gray));

        typedArray.recycle();
        // 初始化默认间距
        itemPadding = DisplayUtils.dp2px(getContext(), 8);
    }

    /**
     * 设置当前可见的item数量
     */
    public void setSeeSize(int seeSize) {
        // Non-positive counts are ignored, avoiding a divide by zero; before the first draw
        // viewWidth is 0, so itemWidth stays 0 until onDraw recomputes it.
        if (seeSize > 0) {
            this.seeSize = seeSize;
            itemWidth = viewWidth / seeSize;
            invalidate();
        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // Arrays are reallocated to the new size and the selection goes back to the first item.
        this.itemStartX = new int[items.size()];
        this.itemWidths = new int[items.size()];
        this.selectedIndex = 0;
        invalidate();
    }

    public String getSelectedString() {
        if (items.size() == 0) return null;
        return items.get(selectedIndex);
    }

    public void setSelectItem(int index) {
        // The index is not range-checked and the listener is not called; onDraw draws nothing
        // while it is out of range.
        this.selectedIndex = index;
        invalidate();
    }

    public OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void setListener(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // itemWidth is fixed on the first draw and rescaled by setSeeSize, so later changes to
        // the view width do not alter the drag step.
        if (firstDraw) {
            // 计算每个Item的宽度
            viewWidth = getWidth();
            int height = getHeight();
            // 计算每个项目的宽度
            itemWidth = viewWidth / seeSize;
            firstDraw = false;
        }

        // Nothing is drawn for an empty list or an out-of-range selection.
        if (selectedIndex < 0 || selectedIndex > items.size() - 1) return;

        // 使用选中的画笔计算文本边界
        String selectedText = items.get(selectedIndex);
        selectedPaint.getTextBounds(selectedText, 0, selectedText.length(), textBounds);
        int textWidth = textBounds.width();

        textHeight = textBounds.height();
        // 整体居中
        int leftXSelected = getWidth() / 2 - textWidth / 2 + scrollOffset;
        // 绘制选中文本
        canvas.drawText(items.get(selectedIndex),
                leftXSelected,
                getHeight() / 2 + textHeight / 2,
                selectedPaint);
        itemStartX[selectedIndex] = leftXSelected;
        itemWidths[selectedIndex] = textWidth + itemPadding * 2;
        leftIndex = selectedIndex;
        rightIndex = selectedIndex;
        //画选中左边的
        for (int i = selectedIndex - 1; i >= 0; i--) {
            normalPaint.getTextBounds(items.get(i), 0, items.get(i).length(), textBounds);
            // A left item ends two paddings before its right neighbour's start: neighbour at 400,
            // padding 16, text width 60 gives 400 - 32 - 60 = 308.
            int xStart = itemStartX[leftIndex] - itemPadding * 2 - textBounds.width();
            itemWidths[i] = textBounds.width() + itemPadding * 2;
            canvas.drawText(items.get(i),
                    xStart,
                    getHeight() / 2 + textHeight / 2,
                    normalPaint);
            leftIndex = i;
            itemStartX[leftIndex] = xStart;
        }
        //画选中右边的
        for (int i = selectedIndex + 1; i < items.size(); i++) {
            // The step to the right uses the width of item i - 1, the item being stepped past,
            // measured with selectedPaint when that item is the bold selected one.
            (i - 1 == selectedIndex ? selectedPaint : normalPaint).getTextBounds(items.get(i - 1), 0, items.get(i - 1).length(), textBounds);
            // A right item starts after the previous start plus that item's width and two
            // paddings: 400 + 32 + 80 = 512 for a previous width of 80.
            int xStart = itemStartX[rightIndex] + itemPadding * 2 + textBounds.width();
            itemWidths[i] = textBounds.width() + itemPadding * 2;
            canvas.drawText(items.get(i),
                    xStart,
                    getHeight() / 2 + textHeight / 2,
                    normalPaint);
            rightIndex = i;
            itemStartX[rightIndex] = xStart;
        }
    }

    public float touchAnchorX;
    public float downX;
    public int scrollOffset;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("action", "onTouchEvent: " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchAnchorX = event.getX();
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // The offset follows the finger relative to the anchor, so the row slides with it.
                scrollOffset = (int) (x - touchAnchorX);
                if (x > touchAnchorX) {
                    // Past half an item to the right the selection steps left, the offset is
                    // pulled back by itemWidth and the anchor is moved to keep the row in place;
                    // e.g. itemWidth 200, drag 110: offset -90, anchor x + 90.
                    if (x - touchAnchorX >= itemWidth / 2) {
                        // At the first item the move returns false without redrawing.
                        if (selectedIndex <= 0) return false;
                        scrollOffset = scrollOffset - itemWidth;
                        selectedIndex--;
                        touchAnchorX = x - scrollOffset;
                        setListener(selectedIndex);
                    }
                } else {
                    // A leftward drag past half an item selects the next item, mirroring the
                    // branch above.
                    if (touchAnchorX - x >= itemWidth / 2) {
                        if (selectedIndex >= items.size() - 1) return false;
                        scrollOffset = scrollOffset + itemWidth;
                        selectedIndex++;
                        touchAnchorX = x - scrollOffset;
                        setListener(selectedIndex);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the press counts as a tap: it selects the item whose
                // start is left of the touch and whose successor starts right of it, and the last
                // item takes everything past its start.
                if (Math.abs(downX - event.getX()) < 10) {
                    for (int i = 0; i < items.size(); i++) {
                        if (event.getX() > itemStartX[i] && (i == items.size() - 1 || event.getX() < itemStartX[i + 1])) {
                            selectedIndex = i;
                            setListener(i);
                            break;
                        }
                    }
                }
                // Clearing the offset on release snaps the selection back to the centre.
                scrollOffset = 0;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
