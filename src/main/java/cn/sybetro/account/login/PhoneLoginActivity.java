/*
 * Runs a two-step phone sign-in screen: the user types a number, which a text watcher groups as
 * "xxx xxxx xxxx", then requests a verification code and types it into a code view. isPhoneMode
 * picks which of the two layouts updateViewMode shows; setCountdown moves to the code layout and
 * resetToPhoneMode moves back. requestCode creates the static loginHandler and starts the send
 * request, and verifyCode later logs in through that same handler, so typed codes do nothing until
 * a request has created one. The agreement toggle must be on before a code is requested, and a
 * 60-second timer keeps the resend button disabled after a successful send.
 */
package cn.sybetro.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.share.CodeInputView;

import com.lanvorio.mmcameracts.R;
import app.model3.AccountListenerHolder;
import app.sdk.auth.login.handler.LoginCallback;
import app.sdk.auth.login.handler.LoginHandler;
import app.sync.cache.CacheHelper;
import app.push.data.PushRecord;
import app.crash.error.CodedException;
import app.lazyload.fragment.DialogHostActivity;
import appkit.sdk.common.dialog.WaitingDialog;
import app.ui.dialog.list.DialogUtils;
import app.rate.ui.RateUsLauncher;
import app.stats.bridge.EventReportKt;
import app.lazyload.common.toast.ToastUtils;

public class PhoneLoginActivity extends DialogHostActivity implements CodeInputView.OnVerificationCodeChangedListener {
    private static final String COUNTRY_CODE_CHINA = "86";

    public ImageView backIv;
    public LinearLayout phoneLayout;
    public EditText phoneInput;
    public ImageView cancelPhoneIv;
    public Button getCodeButton;
    public TextView titleTv;
    public TextView loginTip;
    public CodeInputView codeInput;
    public TextView editorTv;
    public TextView agreeTv;
    public LinearLayout agreeLayout;
    public ImageView agreeTipImage;
    /**
     * Created on the first successful send and reused afterwards; updateViewMode cancels it
     * without clearing it, and onDestroy cancels and clears it so no tick touches views after the
     * screen is gone.
     */
    public CodeCountdownTimer countdownTimer;
    /**
     * Read from the "is_unNatural" extra; when true, the back key in phone mode is consumed
     * without closing the screen.
     */
    public Boolean isUnNatural = false;
    public boolean isRequestingCode;
    /**
     * Static, so it is shared between requestCode, which replaces it on every request, and
     * verifyCode, which logs in through whatever handler was last created.
     */
    public static LoginHandler loginHandler;
    public int loginType = 8;
    public String formSource = "";
    public boolean isPhoneMode = true;
    /**
     * agreeChecked and agreeState are always flipped together by toggleAgree; onGetCodeClicked
     * reads agreeState.
     */
    public Boolean agreeChecked = Boolean.FALSE;
    public Boolean agreeState = Boolean.FALSE;
    public WaitingDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    /**
     * Entry point for other screens; the flag travels as the "is_unNatural" boolean extra.
     */
    public static void startActivity(Context context, Boolean isUnNatural) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("is_unNatural", isUnNatural);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUnNatural = getIntent().getBooleanExtra("is_unNatural", false);
        // Views must be bound first: bindViews itself calls updateViewMode, and the formatter and
        // click setup below use the bound fields.
        bindViews();
        setupPhoneFormatter();
        bindClearPhoneListener();
        bindClicks();
        // getStringExtra returns null when the extra is absent, replacing the empty default; the
        // value is passed as-is to the sign-in event report.
        formSource = getIntent().getStringExtra("form_source");
        if (AccountListenerHolder.getListener() != null) {
            AccountListenerHolder.getListener().apply(this, agreeTv);
        }
    }

    public final void bindClearPhoneListener() {
        cancelPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also greys the get-code button; the text watcher stops at its
                // empty check and would not do it.
                phoneInput.setText("");
                getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            }
        });
    }

    @Override
    public void onCodeChanged(@Nullable CharSequence s) {
        verifyCode(s.toString());
    }

    @Override
    public void onCodeTyping(@Nullable CharSequence code, int beginIndex, int lengthBefore, int lengthAfter) {
    }

    public final void bindViews() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        cancelPhoneIv = (ImageView) findViewById(R.id.cancel_phone);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        getCodeButton = (Button) findViewById(R.id.get_code);
        titleTv = (TextView) findViewById(R.id.title_tv);
        loginTip = (TextView) findViewById(R.id.login_tip_tv);
        phoneLayout = (LinearLayout) findViewById(R.id.llPhone);
        codeInput = (CodeInputView) findViewById(R.id.editCode);
        editorTv = (TextView) findViewById(R.id.tvEditor);
        agreeTipImage = (ImageView) findViewById(R.id.agree_tip_2);
        agreeTv = (TextView) findViewById(R.id.agree_tv);
        agreeLayout = (LinearLayout) findViewById(R.id.agree_tip_ll);
        updateViewMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves code mode first and only a second press can leave the screen, matching the
        // back icon handler in bindClicks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPhoneMode) {
                resetToPhoneMode();
                return true;
            }
            if (!isUnNatural) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Codes shorter than 6 characters only show an error toast; a login is attempted only when a
     * handler exists from an earlier requestCode.
     */
    public final void verifyCode(String code) {
        CacheHelper.queryCurrent(this);
        if (code.length() < 6) {
            RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.error_code), Toast.LENGTH_SHORT);
            return;
        }
        if (loginHandler != null) {
            loginHandler.login(code, new LoginCallback() {
                @Override
                public void onPreLogin(int loginType) {
                }

                @Override
                public void onPrePrepare(int loginType) {
                }

                @Override
                public void onPrepareFinish() {
                }

                @Override
                public void onLoginFailed(int errCode, String msg) {
                    // A rejected code is wiped so the user can type a fresh one.
                    codeInput.setText("");
                    RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.code_error), Toast.LENGTH_SHORT);
                }

                @Override
                public void onLoginSuccess(PushRecord pRec) {
                    // The login result is read back from the cache rather than from pRec; a record
                    // with a non-empty userId sets the listener to mode 1 and supplies the id for
                    // the report, otherwise the id is reported as null.
                    PushRecord pRec2 = CacheHelper.queryCurrent(PhoneLoginActivity.this);
                    if (pRec2 != null && !TextUtils.isEmpty(pRec2.userId)) {
                        if (AccountListenerHolder.getListener() != null) {
                            AccountListenerHolder.getListener().setMode(1);
                        }
                    }
                    String oriIdTemp = null;
                    if (pRec2 != null && !TextUtils.isEmpty(pRec2.userId)) {
                        oriIdTemp = pRec2.userId;
                    }
                    EventReportKt.reportPositionEvent("sign_in", formSource, oriIdTemp, null, null, null, "phone_num", null, null, null, null, null, null, null,null);
                    ToastUtils.show(PhoneLoginActivity.this, getString(R.string.verify_success), Toast.LENGTH_SHORT);
                    codeInput.clearCode();
                    finish();
                }
            });
        }
    }

    /**
     * Sends the verification code to the typed number and, on success, moves the screen to code
     * entry with a running countdown.
     */
    public final void requestCode() {
        // Guards against repeated taps while a request is in flight; every exit path below resets
        // the flag.
        if (isRequestingCode) {
            return;
        }
        isRequestingCode = true;
        showLoading(this, "");
        try {
            // A CodedException leaves loginHandler as it was, which may be a handler from an
            // earlier request, so the null check below does not only catch this failure.
            loginHandler = LoginHandler.Factory.create(this, loginType);
        } catch (CodedException e) {
            e.printStackTrace();
        }
        if (loginHandler != null) {
            Bundle authData = new Bundle();
            // The spaces added by the formatter are removed, so "138 1234 5678" is sent as 11
            // digits.
            authData.putString("user_name", phoneInput.getText().toString().replaceAll(" ", ""));
            authData.putString("nation_code", COUNTRY_CODE_CHINA);
            loginHandler.start(authData, new LoginCallback() {
                @Override
                public void onPreLogin(int loginType) {
                }

                @Override
                public void onPrePrepare(int loginType) {
                }

                @Override
                public void onPrepareFinish() {
                    // Clears the in-flight flag without dismissing the loading dialog; success or
                    // failure dismisses it.
                    isRequestingCode = false;
                }

                @Override
                public void onLoginFailed(int errCode, String msg) {
                    isRequestingCode = false;
                    dismissLoading();
                    // setCountdown(false) still switches to the code layout if in phone mode, then
                    // re-enables the button so a new request is possible.
                    PhoneLoginActivity.this.setCountdown(false);
                    // Specific server codes pick the too-frequent or illegal-number message; any
                    // other code is reported as a network error.
                    if (errCode == 40022 || errCode == 20002) {
                        RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.code_frequently), Toast.LENGTH_LONG);
                    } else if (errCode == 40023) {
                        RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.phone_illegal), Toast.LENGTH_LONG);
                    } else {
                        RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.intenet_error), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onLoginSuccess(PushRecord pRec) {
                    isRequestingCode = false;
                    dismissLoading();
                    codeInput.setText("");
                    // Starting the countdown disables the button until the timer finishes.
                    PhoneLoginActivity.this.setCountdown(true);
                    pRec.save(PhoneLoginActivity.this, true);
                }
            });
        } else {
            // No handler to send the request: the loading state ends so the user can try again.
            isRequestingCode = false;
            dismissLoading();
        }
    }

    /**
     * The dialog is created lazily and reused until dismissLoading drops it.
     */
    public void showLoading(Activity activity, String msg) {
        if (progressDialog == null) {
            progressDialog = new WaitingDialog(activity);
        }
        progressDialog.setMessage(msg);
        DialogUtils.showDialog(progressDialog);
    }

    public void dismissLoading() {
        DialogUtils.dismissDialog(progressDialog);
        // Dropping the reference means the next showLoading builds a new dialog.
        progressDialog = null;
    }

    public final void bindClicks() {
        getCodeButton.setOnClickListener(v -> onGetCodeClicked());
        // The back icon mirrors the back key, except that leaving the screen from phone mode is
        // not blocked by isUnNatural and the code view is cleared first.
        backIv.setOnClickListener(v -> {
            if (!isPhoneMode) {
                resetToPhoneMode();
                return;
            }
            codeInput.clearCode();
            finish();
        });
        editorTv.setOnClickListener(v -> resetToPhoneMode());
        agreeLayout.setOnClickListener(v -> toggleAgree());
        agreeTv.setOnClickListener(v -> toggleAgree());
    }

    /**
     * Shows the layout for the current isPhoneMode; callers change the flag first and then call
     * this.
     */
    public final void updateViewMode() {
        if (isPhoneMode) {
            phoneLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            editorTv.setVisibility(View.GONE);
            titleTv.setText(R.string.login_phone_title);
            loginTip.setText(R.string.phone_login_tip);
            getCodeButton.setText(R.string.get_code);
            // Cancelling here stops ticks from overwriting the get-code label just set, and no
            // onFinish is delivered for a cancelled timer.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } else {
            codeInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            editorTv.setVisibility(View.VISIBLE);
            titleTv.setText("输入6位验证码");
            loginTip.setText(R.string.send_code_to);
            editorTv.setText(phoneInput.getText().toString());
            // The button stays disabled while in code mode until the countdown ends or the user
            // returns to phone mode.
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            getCodeButton.setEnabled(false);
            // The listener is attached each time code mode is entered so typed codes reach
            // onCodeChanged and then verifyCode.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }

    /**
     * Reformats the number on each edit into groups 3-4-4, so a full 11-digit number is 13
     * characters long.
     */
    public final void setupPhoneFormatter() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field needs no formatting and also skips the button update below; the
                // clear handler resets the button itself.
                if (s == null || s.length() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are kept only at indexes 3 and 8; others are dropped. When the
                    // builder reaches length 4 or 9 with a digit at the end, a space goes in
                    // before that digit: typing the fourth digit of "1381" yields "138 1".
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    // Cursor placement: typing "1381" gives start 3; the rebuilt text has a space
                    // at 3 and before is 0, so index becomes 3+1+1=5, the end of "138 1". A
                    // deletion that lands on a space moves it back instead.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }
                    // The watcher is detached while the text is replaced so the change does not
                    // re-enter this method.
                    phoneInput.removeTextChangedListener(this);
                    phoneInput.setText(sb.toString());
                    phoneInput.addTextChangedListener(this);
                    phoneInput.setSelection(index);
                }
                // Only a complete 13-character number enables the get-code button.
                if (phoneInput.length() == 13) {
                    getCodeButton.setBackgroundResource(R.drawable.get_code_press);
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
                    getCodeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    cancelPhoneIv.setVisibility(View.GONE);
                } else {
                    cancelPhoneIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void resetToPhoneMode() {
        isPhoneMode = true;
        updateViewMode();
        codeInput.setText("");
        // Re-enables the button directly, since updateViewMode in phone mode does not touch its
        // enabled state.
        getCodeButton.setBackgroundResource(R.drawable.get_code_press);
        getCodeButton.setEnabled(true);
    }

    public final void toggleAgree() {
        if (!agreeChecked) {
            agreeTipImage.setImageResource(R.drawable.agree_select);
            agreeState = Boolean.TRUE;
            agreeChecked = Boolean.TRUE;
        } else if (agreeChecked) {
            agreeTipImage.setImageResource(R.drawable.agree_default);
            agreeState = Boolean.FALSE;
            agreeChecked = Boolean.FALSE;
        }
    }

    /**
     * Either outcome first switches to the code layout; true starts the 60-second timer and
     * disables the button, false leaves it enabled.
     */
    public final void setCountdown(boolean start) {
        if (isPhoneMode) {
            isPhoneMode = false;
            updateViewMode();
        }
        if (start) {
            // The same timer is restarted on later sends; start() resets it to the full 60
            // seconds.
            if (countdownTimer == null) {
                countdownTimer = new CodeCountdownTimer(60000, 1000);
            }
            countdownTimer.start();
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            getCodeButton.setEnabled(false);
            return;
        }
        getCodeButton.setBackgroundResource(R.drawable.get_code_press);
        getCodeButton.setEnabled(true);
    }

    /**
     * Checks run in order: agreement, empty field, length, then a leading '1'. "238 1234 5678" is
     * 13 characters but is rejected for its first digit, and a field longer than 13 matches no
     * branch and shows nothing.
     */
    public final void onGetCodeClicked() {
        if (!agreeState) {
            RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.please_agree_tip), Toast.LENGTH_SHORT);
            return;
        }
        if (phoneInput.length() == 0) {
            return;
        }
        // Taken before the length check; the empty check above keeps substring(0, 1) in range.
        String tempN = phoneInput.getText().toString().substring(0, 1);
        if (phoneInput.length() < 13) {
            RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.num_error), Toast.LENGTH_SHORT);
        } else if (phoneInput.length() == 13) {
            if (!tempN.equals("1")) {
                RateUsLauncher.launch(PhoneLoginActivity.this, getString(R.string.num_error), Toast.LENGTH_SHORT);
            } else {
                requestCode();
            }
        }
    }

    /**
     * Inner class so its callbacks can update getCodeButton on the enclosing screen.
     */
    public class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long ms) {
            // Shows whole seconds left, truncated: 45999 ms remaining reads as 45.
            getCodeButton.setText(getString(R.string.get_again) + ms / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When time runs out the resend label loses its seconds and the button is usable
            // again.
            getCodeButton.setText(getString(R.string.get_again));
            getCodeButton.setBackgroundResource(R.drawable.get_code_press);
            getCodeButton.setEnabled(true);
        }
    }
}
