package app.camera.core.ui.linktext;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import app.share.WebPageActivity;

import app.stats.bridge.StatEvents;

import app.camera.core.StringDecoder;

public class PrivacyLinks {
    public static boolean disabled = false;
    public static String PREF_FILE = StringDecoder.decode("");
    public static String PREF_KEY = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static void setPrivacyLink(final Context context, TextView tv) {
        String statement = context.getString(R.string.as4);

        final String url = StringDecoder.decode("");
        SpannableStringBuilder clickable = new SpannableStringBuilder(statement);
        final String text = context.getString(R.string.adn);
        applySpan(clickable, statement, text, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                StatEvents.logTripleStat(StringDecoder.decode(""), null, StringDecoder.decode(""));
                openWebPage(context, text, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.c5));
            }
        });

        tv.setText(clickable);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean isEnabled(Context context) {
        if (disabled) return false;

        boolean enabled = CommonSharedPrefs.getBoolean(PREF_FILE, context, PREF_KEY, true);
        return enabled;
    }

    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(StringDecoder.decode(""), title);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), false);
        context.startActivity(intent);
    }

    public static void setAgreementLinks(final Context context, TextView tv) {
        if (null == context || null == tv) return;

        String statement = context.getString(R.string.au);

        final String url = StringDecoder.decode("");
        final String userAgreement = StringDecoder.decode("");
        SpannableStringBuilder clickable = new SpannableStringBuilder(statement);
        final String agreementText = context.getString(R.string.ars);
        final String privacyText = context.getString(R.string.ado);
        applySpan(clickable, statement, privacyText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, privacyText, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);

                ds.setColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            }
        });
        applySpan(clickable, statement, agreementText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, agreementText, userAgreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);

                ds.setColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            }
        });

        tv.setText(clickable);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Attaches the clickable span to the first occurrence of target inside text.
    public static void applySpan(SpannableStringBuilder span, String text, String target, ClickableSpan clickable) {
        int start = text.indexOf(target);
        span.setSpan(clickable, start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
