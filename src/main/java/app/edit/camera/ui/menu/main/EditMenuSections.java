package app.edit.camera.ui.menu.main;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.section.Section;
import app.camera.menu2.BaseMenu;
import app.section.registry.MenuEntry;
import app.page.Page;
import app.page.BasePage;
import app.page.SelectEvent;
import app.camera.menu.HistoryCallback;
import app.edit.portrait.callback.PortraitEditCallback;
import app.edit.camera.ui.menu.panel.PortraitMenuPages;
import app.edit.portrait.menu.presenter.PortraitEditPresenter;
import app.camera.adjust.ParamPickerPanel;
import app.ui.music.list.dialog.MusicSelectDialog;
import app.frame.cache.SkinPageFragment;
import app.edit.portrait.filter.ui.FilterEditFragment;
import app.ui.panel.action.ActionPanel;
import app.ui.panel.brush.BrushPanel;
import app.ui.angle.AngleDialog;
import app.photo.adapter.SkinListFragment;
import app.material.adapter.TemplateViewHolder;
import app.brush.panel.BrushPanelFragment;
import app.camera.tabs.home.TabHostFragment;
import app.camera.core.preview.edit.crop.ratio.CropRatioPage;

/**
 * Supplies the section tree for the editing menu: which child sections each parent id has, which
 * ids get a page, and which top-level panels are added to the adapter, in which order.
 */
public class EditMenuSections extends BaseMenu {


    public boolean musicEnabled;
    public boolean simpleMode;
    public String subTitle;
    public int mode;
    public Map<Integer, MenuEntry> entries = new HashMap<>();

    /**
     * The history callback is created once per provider, and getHistoryCallback returns the same
     * instance every time.
     */
    public EditMenuSections(boolean hasMusic,boolean lite) {
        this.musicEnabled = hasMusic;
        simpleMode = lite;
        historyCallback = new HistoryCallback();
    }

    // Sub-sections shown under a parent section
    @Override
    public List<Section> loadItems(int sectionId) {

        // Only parents 10013, 10210 and 10002 have children; any other id gives null rather than
        // an empty list, so callers must check for null. A new list is built on every call, so
        // callers may change it without affecting later calls.
        switch (sectionId) {
            case 10013:
                List<Section> sections = new ArrayList<>();
                Section thin = new Section(10210);
                thin.title = R.string.aca;
                sections.add(thin);

                Section largeEye =  new Section(10211);
                largeEye.title = R.string.d1;
                sections.add(largeEye);
                return sections;
            // 10210 is itself a child of 10013, so the tree here is three levels deep: 10013, then
            // 10210, then 10207 and 10201. Section 10201 is listed under both 10210 and 10002.
            case 10210:
                List<Section> sections2 = new ArrayList<>();
                Section left = new Section(10207);
                left.title = R.string.cf;
                left.icon = R.drawable.a9s;
                sections2.add(left);

                Section face =  new Section(10201);
                face.title = R.string.d6;
                face.icon = R.drawable.a95;
                sections2.add(face);
                return sections2;
            // Children of 10002 are 10201 to 10206, all with icons. The children of 10013 have
            // titles only, with no icon set.
            case 10002:
                List<Section> sections3 = new ArrayList<>();

                Section face1 = new Section(10201);
                face1.title = R.string.d6;
                face1.icon = R.drawable.a95;
                sections3.add(face1);

                Section largeEye1 = new Section(10202);
                largeEye1.title = R.string.os;
                largeEye1.icon = R.drawable.a97;
                sections3.add(largeEye1);

                Section makeup = new Section(10203);
                makeup.title = R.string.akm;
                makeup.icon = R.drawable.a9y;
                sections3.add(makeup);

                Section eye = new Section(10204);
                eye.title = R.string.ai_;
                eye.icon = R.drawable.a9u;
                sections3.add(eye);

                Section thin1 = new Section(10205);
                thin1.title = R.string.asf;
                thin1.icon = R.drawable.a_6;
                sections3.add(thin1);

                Section zoom = new Section(10206);
                zoom.title = R.string.ao7;
                zoom.icon = R.drawable.a_4;
                sections3.add(zoom);

                return sections3;
        }
        return null;
    }

    /**
     * Only ids 10201 to 10208 get a SelectEvent page; a null section or any other id gives null. Parent
     * ids 10013 and 10210 get no page. 10208 is accepted here even though none of the shown lists
     * creates it.
     */
    public Page createPage(Section section) {
        if(section == null) return null;
        switch (section.sectionId) {
            case 10201:
            case 10202:
            case 10203:
            case 10204:
            case 10205:
            case 10206:
            case 10207:
            case 10208:
                return new SelectEvent(section);

        }
        return null;
    }

    public HistoryCallback getHistoryCallback() {
        return historyCallback;
    }

    /**
     * Throws if section is null. An id with nothing stored gives null. Entries are kept by section
     * id, so a second putEntry with the same key replaces the first.
     */
    public MenuEntry getEntry(Section section) {
        return entries.get(section.sectionId);
    }

    public HistoryCallback historyCallback;
    public void setSubTitle(String paper) {
        subTitle = paper;
    }

    public void putEntry(int key,MenuEntry entry) {
        entries.put(key,entry);
    }



    public void clearEntries() {
        entries.clear();
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Panels are added in display order, so reordering the addSection calls reorders the menu. In
     * simple mode only addSimpleSections runs; the music flag, mode and subtitle are then not
     * applied to any panel.
     */
    public void addSections(PortraitMenuPages adapter) {
        if(simpleMode) {
            addSimpleSections(adapter);
            return;
        }
        // Section 10001 is added only when music is enabled, and it is the only panel that is also
        // passed to addTop.
        if(musicEnabled) {
            Section music = new Section(10001);
            music.title = R.string.x5;
            music.icon = R.drawable.a9l;
            music.selectedIcon = R.drawable.a9l;
            SkinListFragment musicTabs = new SkinListFragment();
            musicTabs.setSection(music);
            adapter.addSection(musicTabs);
            adapter.addTop(musicTabs);
        }

        Section camera = new Section(10014);
        camera.title = R.string.rz;
        camera.icon = R.drawable.a9k;
        camera.selectedIcon = R.drawable.a9k;
        SkinPageFragment camera1 = new SkinPageFragment();
        // mode is read when this runs, so setMode must be called before addSections for the panels
        // to pick it up; a later setMode leaves panels already built unchanged.
        camera1.setMode(mode);
        camera1.setSection(camera);
        adapter.addSection(camera1);


        Section beauty = new Section(10004);
        beauty.title = R.string.v_;
        beauty.icon = R.drawable.a9i;
        beauty.selectedIcon = R.drawable.a9i;
        FilterEditFragment mBeauty = new FilterEditFragment();
        // Like mode, the subtitle is copied at build time, so setSubTitle has to come first. Only
        // the full layout passes it on; the simple layout's beauty panel never receives it.
        mBeauty.setPendingKey(subTitle);
        mBeauty.setSection(beauty);
        adapter.addSection(mBeauty);

        Section group = new Section(10006);
        group.title = R.string.amk;
        group.icon = R.drawable.a_2;
        group.selectedIcon = R.drawable.a_2;
        TabHostFragment itemGroup = new TabHostFragment(4);
        itemGroup.setMode(mode);
        itemGroup.setSection(group);
        adapter.addSection(itemGroup);


        Section template = new Section(10015);
        template.title = R.string.s1;
        template.icon = R.drawable.a_0;
        template.selectedIcon = R.drawable.a_0;
        TemplateViewHolder list = new TemplateViewHolder();
        list.setMode(mode);
        list.setSection(template);
        adapter.addSection(list);



        Section face = new Section(10013);
        face.title = R.string.ch;
        face.icon = R.drawable.a9r;
        face.selectedIcon = R.drawable.a9r;
        // This panel and ParamPickerPanel below get this provider itself, so they can call back into
        // loadItems, getEntry or getHistoryCallback after construction.
        BasePage<PortraitEditCallback> edit = new PortraitEditPresenter(this);
        edit.setSection(face);
        adapter.addSection(edit);

        Section brush4 = new Section(10008);
        brush4.title = R.string.s0;
        brush4.icon = R.drawable.a9p;
        brush4.selectedIcon = R.drawable.a9p;
        BrushPanelFragment mGaussian1 = new BrushPanelFragment();
        mGaussian1.setSection(brush4);
        adapter.addSection(mGaussian1);

        Section brush = new Section(10009);
        brush.title = R.string.rv;
        brush.icon = R.drawable.a96;
        brush.selectedIcon = R.drawable.a96;
        BrushPanel mGaussian = new BrushPanel();
        mGaussian.setSection(brush);
        adapter.addSection(mGaussian);

        Section sticker = new Section(10002);
        sticker.title = R.string.an;
        sticker.icon = R.drawable.a8x;
        sticker.selectedIcon = R.drawable.a8x;

        ParamPickerPanel whiteBalancePicker = new ParamPickerPanel(this);
        whiteBalancePicker.setSection(sticker);
        adapter.addSection(whiteBalancePicker);

        Section cropper = new Section(10010);
        cropper.title = R.string.pc;
        cropper.icon = R.drawable.a98;
        cropper.selectedIcon = R.drawable.a98;

        CropRatioPage cropRatioDialog = new CropRatioPage();
        cropRatioDialog.setSection(cropper);
        adapter.addSection(cropRatioDialog);

        Section run = new Section(10003);
        run.title = R.string.s2;
        run.icon = R.drawable.a_5;
        run.selectedIcon = R.drawable.a_5;

        ActionPanel dialog = new ActionPanel();
        dialog.setSection(run);
        adapter.addSection(dialog);

        Section music = new Section(10012);
        music.title = R.string.pr;
        music.icon = R.drawable.a9e;
        music.selectedIcon = R.drawable.a9e;

        MusicSelectDialog musicSelectDialog = new MusicSelectDialog();
        musicSelectDialog.setSection(music);
        adapter.addSection(musicSelectDialog);


        Section proportion = new Section(10011);
        proportion.title = R.string.au7;
        proportion.icon = R.drawable.as7;
        proportion.selectedIcon = R.drawable.as7;

        AngleDialog proportionDialog = new AngleDialog();
        proportionDialog.setSection(proportion);
        adapter.addSection(proportionDialog);
    }



    /**
     * Reduced layout with seven panels: 10008, 10002, 10009, 10003, 10012, 10004, 10006, in that
     * order. It differs from the full layout's order and omits camera, template, face, crop and
     * angle. It does not call setMode or setSubTitle on any panel.
     */
    public final void addSimpleSections(PortraitMenuPages adapter) {
        Section brush4 = new Section(10008);
        brush4.title = R.string.s0;
        brush4.icon = R.drawable.a9p;
        brush4.selectedIcon = R.drawable.a9p;
        BrushPanelFragment mGaussian1 = new BrushPanelFragment();
        mGaussian1.setSection(brush4);
        adapter.addSection(mGaussian1);

        Section sticker = new Section(10002);
        sticker.title = R.string.an;
        sticker.icon = R.drawable.a8x;
        sticker.selectedIcon = R.drawable.a8x;

        ParamPickerPanel EditCard = new ParamPickerPanel(this);
        EditCard.setSection(sticker);
        adapter.addSection(EditCard);


        Section brush = new Section(10009);
        brush.title = R.string.rv;
        brush.icon = R.drawable.a96;
        brush.selectedIcon = R.drawable.a96;
        BrushPanel mGaussian = new BrushPanel();
        mGaussian.setSection(brush);
        adapter.addSection(mGaussian);


        Section run = new Section(10003);
        run.title = R.string.s2;
        run.icon = R.drawable.a_5;
        run.selectedIcon = R.drawable.a_5;

        ActionPanel dialog = new ActionPanel();
        dialog.setSection(run);
        adapter.addSection(dialog);

        Section music = new Section(10012);
        music.title = R.string.pr;
        music.icon = R.drawable.a9e;
        music.selectedIcon = R.drawable.a9e;

        MusicSelectDialog musicSelectDialog = new MusicSelectDialog();
        musicSelectDialog.setSection(music);
        adapter.addSection(musicSelectDialog);

        Section beauty = new Section(10004);
        beauty.title = R.string.v_;
        beauty.icon = R.drawable.a9i;
        beauty.selectedIcon = R.drawable.a9i;
        FilterEditFragment mBeauty = new FilterEditFragment();
        mBeauty.setSection(beauty);
        adapter.addSection(mBeauty);


        Section group = new Section(10006);
        group.title = R.string.amk;
        group.icon = R.drawable.a_2;
        group.selectedIcon = R.drawable.a_2;
        TabHostFragment itemGroup = new TabHostFragment(4);
        itemGroup.setSection(group);
        adapter.addSection(itemGroup);
    }

}
