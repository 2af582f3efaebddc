/*
 * Lays out its page in code, a message above a confirm button, with no layout file.
 */
package cn.sybetro.account.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvorio.mmcameracts.R;

import app.model3.VipManager;

/** Account deletion: the user confirms, the account's stored state is cleared and the page closes. */
public class WithdrawAccountActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.photopage_withdraw_message);
        Button confirm = new Button(this);
        confirm.setText(R.string.photopage_withdraw_confirm);
        // Nothing changes until this tap, so leaving by back clears nothing. The clearing runs
        // before finish, so the page closes only after it was called.
        confirm.setOnClickListener(v -> {
            VipManager.INSTANCE.clearVipStatus(this);
            finish();
        });
        root.addView(message);
        root.addView(confirm);
        setContentView(root);
    }
}
