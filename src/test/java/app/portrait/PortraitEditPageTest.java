package app.portrait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.camera.menu2.BaseMenu;
import app.edit.portrait.bean.AdjustBean;
import app.edit.portrait.callback.PortraitEditCallback;
import app.edit.portrait.menu.presenter.PortraitEditPresenter;
import app.page.Page;
import app.page.SelectEvent;
import app.section.Section;
import app.section.SectionRegistry;
import app.section.registry.MenuEntry;
import app.share.PortraitMenuView;
import c.x.t.ctl;

/** Job 20, portrait edit: tabs switch the portrait and blur panels, the slider writes the picked value. */
@RunWith(RobolectricTestRunner.class)
public class PortraitEditPageTest {

    /** The portrait part of the edit menu's section tree: 10013 -> 10210 (portrait), 10211 (blur); 10210 -> auto, brightness. */
    static final class PortraitMenu extends BaseMenu {
        @Override
        public List<Section> loadItems(int id) {
            List<Section> items = new ArrayList<>();
            if (id == 10013) {
                items.add(titled(10210, R.string.aca));
                items.add(titled(10211, R.string.d1));
            } else if (id == 10210) {
                items.add(titled(10207, R.string.cf));
                items.add(titled(10201, R.string.d6));
            } else {
                return null;
            }
            return items;
        }

        static Section titled(int id, int title) {
            Section section = new Section(id);
            section.title = title;
            return section;
        }

        @Override
        public Page createPage(Section section) {
            return new SelectEvent(section);
        }

        @Override
        public MenuEntry getEntry(Section section) {
            return null;
        }
    }

    static final class Host implements PortraitEditCallback {
        final AdjustBean bean = new AdjustBean();
        final List<String> told = new ArrayList<>();
        Host() { bean.brightness = 50f; }
        @Override public void onViewReady() { told.add("ready"); }
        @Override public void close() { told.add("close"); }
        @Override public void apply() { told.add("apply"); }
        @Override public void onProgressChange(int progress) { told.add("blur type " + progress); }
        @Override public void onAdjust(AdjustBean adjustBean) { told.add("brightness " + adjustBean.brightness + " edge " + adjustBean.edge); }
        @Override public AdjustBean getCurrentBean() { return bean; }
        @Override public void onDragStart() { }
        @Override public void onProgress(int progress) { }
        @Override public void onDragStop() { }
        @Override public void onReset() { told.add("reset"); }
    }

    final PortraitMenu menu = new PortraitMenu();

    @Before
    public void setUp() {
        // Editors left open by earlier tests keep their AdRequest menus here, which answer 10013 with no tabs.
        SectionRegistry.providers.clear();
    }

    @After
    public void tearDown() {
        SectionRegistry.unregister(menu);
    }

    @Test
    public void tabsSwitchPanelsAndTheSliderWritesTheBrightness() {
        SectionRegistry.register(menu);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PortraitEditPresenter page = new PortraitEditPresenter(menu);
        page.setSection(new Section(10013));
        Host host = new Host();
        page.setData(host);
        activity.setContentView(page.onCreateView(LayoutInflater.from(activity)));
        shadowOf(Looper.getMainLooper()).idle();

        // The portrait tab is chosen first; its menu lists auto and brightness and starts on auto.
        ctl tabs = page.tabLayout;
        assertEquals(2, tabs.getChildCount());
        assertEquals(0, tabs.getCurrentTab());
        PortraitMenuView portrait = page.portraitMenuView;
        assertEquals(2, portrait.adapter.getItemCount());
        assertTrue(portrait.autoMode);
        assertEquals(List.of("ready"), host.told);

        // Picking brightness shows the slider; a drag to 72.6 stores 73 and hands the bean to the host.
        Page brightness = portrait.adapter.pages.get(1);
        portrait.adapter.guideKey.attachPage(brightness);
        assertEquals(View.VISIBLE, portrait.seekBarView.getVisibility());
        portrait.seekBarView.getOnSeekBarListener().onProgressChanged(72.6f);
        assertEquals(73f, host.bean.brightness, 0f);
        assertEquals("brightness 73.0 edge 0.0", host.told.get(1));

        // Going back to auto hides the slider and lets the host reset the portrait.
        portrait.adapter.guideKey.attachPage(portrait.adapter.pages.get(0));
        assertEquals(View.GONE, portrait.seekBarView.getVisibility());
        assertEquals("reset", host.told.get(2));

        // The blur tab hides the portrait menu and shows the blur panel.
        tabs.getChildAt(1).performClick();
        assertEquals(View.GONE, portrait.getVisibility());
        assertEquals(View.VISIBLE, page.blurPanel.getVisibility());

        // Cancel clears the menu's slider and closes through the host.
        activity.findViewById(R.id.j8).performClick();
        assertEquals(View.GONE, portrait.seekBarView.getVisibility());
        assertEquals("close", host.told.get(host.told.size() - 1));
    }
}
