package app.share;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvorio.mmcameracts.R;

import app.model3.VipManager;

/** The plain "mine" page shown in review mode in place of the settings: the account's sign-in state. */
public class MineActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        state.setText(VipManager.INSTANCE.hasValidConfig() ? R.string.a1o : R.string.a1g);
        setContentView(state);
    }
}
