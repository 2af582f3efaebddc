/*
 * Base fragment that keeps a view binding only while its view exists. The binding is inflated in
 * onCreateView, passed to setupView from onViewCreated, and cleared in onDestroyView.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {
    @Nullable
    public T comboDataHolder;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses overriding this must call super, or comboDataHolder stays null and getBinding
        // fails in onViewCreated.
        comboDataHolder = inflateBinding(inflater, container);
        return comboDataHolder.getRoot();
    }

    @NonNull
    public abstract T inflateBinding(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup container);

    @CallSuper
    @Override
    public void onDestroyView() {
        // Dropping the reference stops the fragment from holding a destroyed view hierarchy across
        // back-stack use. After this, getBinding throws until the next onCreateView.
        comboDataHolder = null;
        super.onDestroyView();
    }

    @NonNull
    public T getBinding() {
        return Objects.requireNonNull(comboDataHolder);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This uses getBinding rather than the field, so a missing binding fails fast with
        // NullPointerException.
        setupView(getBinding(), savedInstanceState);
    }

    public abstract void setupView(@NonNull T binding, @Nullable Bundle savedInstanceState);
}
