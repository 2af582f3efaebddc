package app.camera.page;

/**
 * @describe: 档位点击监听器
 */
public interface OnGradeClickListener {
    /**
     * 档位点击回调
     * @param pos 位置
     * @param bean 档位数据
     */
    void onGradeClick(int pos, Grade bean);
}
