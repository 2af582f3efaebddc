/*
 * Six constants naming the states a page can be in; their declaration order fixes each ordinal
 * value.
 */
package app.ui.page.lazyload.state;

/**
 * 界面状态
 */
public enum PageState {
    LOADING,
    EMPTY,
    EMPTY_NO_TRY,
    ERROR,
    NO_NET,
    COMPLETE
}
