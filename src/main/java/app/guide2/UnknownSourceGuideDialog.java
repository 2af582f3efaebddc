/*
 * Shows a guide dialog for allowing installs from unknown sources, labelled with the switch's name
 * as the device's Settings app shows it. onCreate sets up the window and layout, then calls
 * loadTexts to fill title and summary before putting them into the content text and banner.
 */
package app.guide2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import okhttp3.internal.BannerImageView;

import com.lanvorio.mmcameracts.R;

public class UnknownSourceGuideDialog extends Dialog {

    public UnknownSourceGuideDialog(Context context) {
        super(context);
    }

    /**
     * Both are filled by loadTexts on each onCreate; any earlier value of title is overwritten.
     */
    public String title;
    public String summary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Window features must be requested before setContentView adds content, or Android
            // throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.nox_unknown_source_guide);

        findViewById(R.id.app_update_guide_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run before the two views below, which read title and summary.
        loadTexts();
        ((TextView)findViewById(R.id.guide_dialog_content)).setText(getContext().getResources().getString(R.string.nox_guide_text_content, title));
        ((BannerImageView) findViewById(R.id.guide_banner)).showRow(title, summary);
    }

    public final void loadTexts() {
        Context ctx = getContext();
        title = ctx.getString(R.string.app_update_guide_switch_title);
        // On O and later summary is not assigned here, so it stays null unless set beforehand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            summary = ctx.getString(R.string.app_update_guide_switch_summary);
        }
        try {
            // A missing Settings package throws here, leaving the app's own title in place.
            Resources res = ctx.getPackageManager().getResourcesForApplication("com.android.settings");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                title = getStringByName(res, "external_source_switch_title");
            } else {
                title = getStringByName(res, "install_applications");
            }
        } catch (Exception e) {
            // keep the app's own title when the Settings label can't be read
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, so getString throws and loadTexts keeps its
     * fallback title.
     */
    public static String getStringByName(Resources res, String name) {
        return res.getString(res.getIdentifier(name, "string", "com.android.settings"));
    }
}
