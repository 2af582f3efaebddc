package app.anim2;

import app.cartoon.filter.Filter;

/**
 * 滤镜监听器
 */
public interface EffectListener {
    
    /**
     * 当滤镜被选中
     * @param filter 选中的滤镜
     */
    public void onFilterSelected(Filter filter);
    
    /**
     * 当强度改变
     * @param filter 当前滤镜
     * @param progress 强度值
     * @param fromUser 是否用户拖动
     * @param ignoreHistory 是否忽略历史记录
     */
    public void onFilterChanged(Filter filter, int progress, boolean fromUser, boolean ignoreHistory);

    /**
     * Called when the user accepts the current filter.
     */
    public void onConfirm();

    public void onCancel();
    
    /**
     * Called when the panel closes, whatever the outcome.
     */
    public void onDismiss();
}
