package app.share;

import android.os.Bundle;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.DialogHostActivity;
import app.trick.select.TrickSelectFragment;

/**
 * The magic-trick page (face score, fortune, age, gender, fusion): hosts the trick list with the
 * extras that the unlock page passes (extra_type names the trick).
 */
public final class TricksActivity extends DialogHostActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_tricks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrickSelectFragment fragment = new TrickSelectFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.tricks_container, fragment).commitAllowingStateLoss();
        }
    }
}
