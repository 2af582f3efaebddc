package app.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvorio.mmcameracts.R;

import app.face.effect.config.BackPressListener;
import app.lazyload.fragment.DialogHostActivity;
import app.trick.select.TricksFragment;

/**
 * The magic-trick page (face score, fortune, age, gender, fusion): hosts TricksFragment, which shows the
 * trick list and then the picked photo's preview, with the extras that the unlock page passes
 * (extra_type names the trick).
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
            TricksFragment fragment = new TricksFragment();
            // TricksFragment passes its own arguments on to its pages, so they must exist.
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.tricks_container, fragment).commitAllowingStateLoss();
        }
    }

    /** The picker is started from this activity (ImageEncoder.openFaceCamera), so its result is handed to the page here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.tricks_container);
        if (page instanceof BackPressListener && ((BackPressListener) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
