package app.share;

import android.os.Bundle;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.DialogHostActivity;

/**
 * The page that the lottery opens once its reward ad has been watched through: the lottery hands
 * it nothing, so it tells the user the draw was entered, and Done closes it.
 */
public final class VipResultActivity extends DialogHostActivity {

    @Override
    public int getLayoutId() {
        return R.layout.vip_lottery_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_lottery_done).setOnClickListener(v -> finish());
    }
}
