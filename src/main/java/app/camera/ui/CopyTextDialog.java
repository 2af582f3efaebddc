package app.camera.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvorio.mmcameracts.R;

import app.ad.util.DisplayUtils;
import app.config4.FeatureConfig;
import app.camera.core.StringDecoder;
import app.lazyload.common.toast.ToastUtils;

/**
 * 复制文本对话框
 * <p>
 * 功能：显示文本内容并提供复制功能
 */
public class CopyTextDialog extends DialogFragment {
    public TextView contentText;
    public TextView copyButton;
    public ImageView closeButton;

    /**
     * 创建对话框实例
     *
     * @return CopyTextDialog 实例
     */
    public static CopyTextDialog newInstance() {
        return new CopyTextDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        Window window = getDialog().getWindow();
        if (window == null) {
            dismissAllowingStateLoss();
        } else {
            // 设置窗口属性
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                android.graphics.Point screenSize = DisplayUtils.getScreenSize(getDialog().getContext());
                attributes.width = screenSize.x;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cq, container, false);
        
        // 初始化视图
        contentText = view.findViewById(R.id.b0v);
        copyButton = view.findViewById(R.id.axn);
        closeButton = view.findViewById(R.id.yi);
        
        setupViews(view.getContext());
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        if (!manager.isDestroyed()) {
            addDialog(manager, tag);
        }
    }

    /**
     * 设置视图和事件监听
     *
     * @param context 上下文
     */
    public final void setupViews(Context context) {
        // 设置文本内容
        contentText.setText(FeatureConfig.getDialogText());
        
        // 复制按钮点击事件
        copyButton.setOnClickListener(v -> {
            try {
                CharSequence text = contentText.getText();
                ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
                
                if (clipboard != null && text != null) {
                    // 复制到剪贴板
                    ClipData clip = ClipData.newPlainText(StringDecoder.decode(""), text.toString());
                    clipboard.setPrimaryClip(clip);
                    
                    // 显示提示
                    ToastUtils.showToast(context, getString(R.string.asl));
                }
            } catch (Exception e) {
                // 忽略异常
            }
            dismissAllowingStateLoss();
        });
        
        // 关闭按钮点击事件
        closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * 添加对话框到 FragmentManager
     *
     * @param manager FragmentManager
     * @param tag     标签
     */
    public final void addDialog(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
