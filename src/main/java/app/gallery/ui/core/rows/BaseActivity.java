package app.gallery.ui.core.rows;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.album.model.AdActions;
import app.album.model.Picture;
import app.album.picker.PreviewMenuListener;
import app.album.picker.PreviewMenuPopup;
import app.album.ui.AlbumPagerAdapter;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.gallery.ui.album.view.PictureClickListener;
import com.lanvorio.mmcameracts.R;

/**
 * Base of the full-screen picture preview: a pager over the pictures that the launcher left in
 * AppConfigValues, a title bar, and a progress view shown until the pictures are on screen. The
 * launch extras: extra_from_source, extra_default_index (first page), extra_operation (display
 * mode), extra_album_title, extra_show_title, extra_checked_display (the shown picture's check in
 * the picker's selection, and "done", which answers extra_result_next) and extra_menu_operation
 * (share and the "more" menu on the shown picture). Finishes at once when there are no pictures.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements PictureClickListener, AlbumPagerAdapter.OnPageSelectedListener, PreviewMenuListener {
    public ViewPager viewPager;
    public View progressView;
    public View contentView;
    public TextView titleView;
    public List<Picture> comboDataHolder;
    /** The page shown first, then the page shown now. */
    public int mCropSubMenu;
    public int displayMode;
    public String pageName;
    public String sourceName;
    public String albumTitle;
    public boolean showTitle;
    public boolean checkedDisplay;
    public AdActions menuOperation;
    public ImageView checkView;
    /** The menu operation's rename answers 3 with the picture's new path. */
    public final Handler renameHandler = new Handler(Looper.getMainLooper(), message -> {
        Picture picture = currentPicture();
        if (message.what == 3 && picture != null) {
            picture.path = String.valueOf(message.obj);
        }
        return true;
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        viewPager = findViewById(R.id.preview_pager);
        progressView = findViewById(R.id.preview_progress);
        contentView = findViewById(R.id.preview_content);
        titleView = findViewById(R.id.preview_title);

        Intent intent = getIntent();
        sourceName = intent.getStringExtra("extra_from_source");
        pageName = sourceName;
        mCropSubMenu = intent.getIntExtra("extra_default_index", 0);
        displayMode = intent.getIntExtra("extra_operation", 2);
        albumTitle = intent.getStringExtra("extra_album_title");
        showTitle = intent.getBooleanExtra("extra_show_title", false);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        checkedDisplay = intent.getBooleanExtra("extra_checked_display", false);
        menuOperation = intent.getParcelableExtra("extra_menu_operation");
        checkView = findViewById(R.id.preview_check);
        View nextView = findViewById(R.id.preview_next);
        checkView.setVisibility(checkedDisplay ? View.VISIBLE : View.GONE);
        nextView.setVisibility(checkedDisplay ? View.VISIBLE : View.GONE);
        checkView.setOnClickListener(v -> toggleCheck());
        nextView.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("extra_result_next", true));
            finish();
        });
        View shareView = findViewById(R.id.preview_share);
        View moreView = findViewById(R.id.preview_more);
        shareView.setVisibility(menuOperation != null ? View.VISIBLE : View.GONE);
        moreView.setVisibility(menuOperation != null ? View.VISIBLE : View.GONE);
        shareView.setOnClickListener(v -> menuOperation.share(this, currentPath()));
        moreView.setOnClickListener(v -> new PreviewMenuPopup().show(v, this));

        comboDataHolder = AppConfigValues.INSTANCE.getPictures();
        viewPager.setAdapter(new AlbumPagerAdapter(getSupportFragmentManager(), this));
        if (!hasValidData()) {
            finish();
        }
    }

    public boolean hasValidData() {
        return comboDataHolder != null && !comboDataHolder.isEmpty();
    }

    /** Puts the picture's name in the title bar, unless the launcher gave the album's title. */
    public void showPicture(Picture picture) {
        if (albumTitle == null) {
            titleView.setText(picture.getTitle() != null ? picture.getTitle() : picture.displayName);
        }
    }

    public Picture currentPicture() {
        return comboDataHolder != null && mCropSubMenu < comboDataHolder.size() ? comboDataHolder.get(mCropSubMenu) : null;
    }

    public String currentPath() {
        Picture picture = currentPicture();
        return picture == null || picture.path == null ? "" : picture.path;
    }

    /** The check shows whether the picker's selection holds the shown picture. */
    public void showCheck() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        Picture picture = currentPicture();
        boolean checked = selector != null && picture != null && selector.getSelectedIds().contains(picture.getId());
        checkView.setImageResource(checked ? R.drawable.ic_album_select_state_checked : R.drawable.ic_album_select_state_normal);
    }

    /** A tap on the check takes the shown picture out of the selection, or puts it in unless full. */
    public void toggleCheck() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        Picture picture = currentPicture();
        if (selector == null || picture == null) return;
        if (selector.getSelectedIds().contains(picture.getId())) {
            selector.removePicture(picture);
        } else if (!selector.isFull()) {
            selector.add(picture, this);
        }
        showCheck();
    }

    @Override
    public void onDetail() {
        menuOperation.install(this, currentPath());
    }

    @Override
    public void onRename() {
        menuOperation.openDeepLink(this, currentPath(), renameHandler);
    }

    @Override
    public void onSetAs() {
        menuOperation.download(this, currentPath());
    }

    /** The page at position is on screen: the content replaces the progress view. */
    @Override
    public void onPageSelected(int position) {
        mCropSubMenu = position;
        progressView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        showCheck();
        if (albumTitle != null) {
            titleView.setText(albumTitle);
        } else if (comboDataHolder != null && position < comboDataHolder.size()) {
            showPicture(comboDataHolder.get(position));
        }
    }

    /** A tap on the picture shows or hides the title bar, when the launcher asked for one. */
    @Override
    public void onClick() {
        if (showTitle) {
            titleView.setVisibility(titleView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
