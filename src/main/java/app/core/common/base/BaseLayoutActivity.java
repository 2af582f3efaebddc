package app.core.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Base activity: shows the layout that the subclass names, then lets it style the system bars. */
public abstract class BaseLayoutActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void initStatusBar() {
    }
}
