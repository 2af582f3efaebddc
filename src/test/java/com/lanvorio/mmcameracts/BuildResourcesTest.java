package com.lanvorio.mmcameracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resources reach Robolectric: the project's apk, manifest and the R of every package. */
@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {

    @Test
    public void manifestResourcesLoadAndEveryRPackageSharesTheIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.lanvorio.mmcameracts", context.getPackageName());
        assertEquals(context.getString(R.string.app_name), context.getPackageManager()
                .getApplicationLabel(context.getApplicationInfo()).toString());
        // A layout and a theme that an AAR brings, inflated from the merged resource apk.
        Context themed = new ContextThemeWrapper(context, R.style.Theme_AppCompat);
        View view = LayoutInflater.from(themed).inflate(R.layout.abc_action_menu_item_layout, null);
        assertNotNull(view);
        // An R package that the code imports holds the manifest R's ids.
        assertEquals(R.id.title, com.filter.camera.lite.R.id.title);
    }
}
