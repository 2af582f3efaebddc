package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity implements CustomAdapt {
    public T comboDataHolder;

    public void onPreCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can act before the activity is created; the
        // binding does not exist yet here.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        comboDataHolder = inflateBinding(getLayoutInflater());
        // The binding root must be the content view before setupView touches its views.
        setContentView(comboDataHolder.getRoot());
        setupView(comboDataHolder, savedInstanceState);
    }

    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater inflater);

    @NonNull
    public T getBinding() {
        // Throws before onCreate has set the binding.
        return Objects.requireNonNull(comboDataHolder);
    }

    public abstract void setupView(@NonNull T binding, @Nullable Bundle savedInstanceState);

    @Override
    public final boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public final float getSizeInDp() {
        // With width-based adaptation, layouts are scaled as if the screen were 360 dp wide.
        return 360f;
    }
}
