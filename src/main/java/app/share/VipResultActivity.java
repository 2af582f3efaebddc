package app.share;

import app.lazyload.fragment.DialogHostActivity;

/**
 * The page that the lottery opens once its reward ad has been watched through. Its callers only
 * start it, so it is the base page with nothing more.
 */
public final class VipResultActivity extends DialogHostActivity {
}
