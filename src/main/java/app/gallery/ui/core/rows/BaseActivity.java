package app.gallery.ui.core.rows;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.album.model.Picture;
import app.album.ui.AlbumPagerAdapter;
import app.gallery.media.AppConfigValues;
import app.gallery.ui.album.view.AdSettings;
import com.lanvorio.mmcameracts.R;

/**
 * Base of the full-screen picture preview: a pager over the pictures that the launcher left in
 * AppConfigValues, a title bar, and a progress view shown until the pictures are on screen. The
 * launch extras: extra_from_source, extra_default_index (first page), extra_operation (display
 * mode), extra_album_title and extra_show_title. Finishes at once when there are no pictures.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements AdSettings, AlbumPagerAdapter.OnPageSelectedListener {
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

    /** The page at position is on screen: the content replaces the progress view. */
    @Override
    public void onPageSelected(int position) {
        mCropSubMenu = position;
        progressView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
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
