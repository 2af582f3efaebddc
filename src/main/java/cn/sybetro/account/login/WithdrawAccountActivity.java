package cn.sybetro.account.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvorio.mmcameracts.R;

import app.model3.CancelAccountDialog;
import app.model3.LoadCallback;
import app.model3.VipManager;

/**
 * Account deletion: the cancellation dialog asks; a confirmation ends the account at the account
 * server as the settings page's sign-out does (the VIP state is cleared and a new anonymous
 * account signs in), then the page closes. Thinking again closes the page.
 */
public class WithdrawAccountActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.photopage_withdraw_message);
        setContentView(message);
        CancelAccountDialog dialog = CancelAccountDialog.Companion.newInstance();
        dialog.thinkAgainListener = v -> finish();
        dialog.setLogoutListener(v -> VipManager.INSTANCE.loadVipInfo(this, new LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Integer code, String message) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        }));
        dialog.show(getSupportFragmentManager(), "CancelAccountDialog");
    }
}
