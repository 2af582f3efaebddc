package app.market.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场跳转工具类
 */
public final class MarketHelper {

    static {
        MarketHelper.class.getName();
    }

    public static final MarketHelper INSTANCE = new MarketHelper();

    /**
     * 查找手机上已安装的应用市场包名
     */
    public final String findMarketPackage(Context context) {
        // 按优先级顺序检查
        String[] markets = {
            "com.huawei.appmarket",
            "com.oppo.market",
            "com.heytap.market",          // OPPO
            "com.bbk.appstore",           // VIVO
            "com.xiaomi.market",          // 小米
            "com.tencent.android.qqdownloader" // 腾讯
        };
        for (String pkg : markets) {
            // The first installed entry wins, so a phone with both the OPPO and Xiaomi stores gets
            // "com.oppo.market" back.
            if (isPackageInstalled(context, pkg)) return pkg;
        }
        // An empty result means no listed store is installed; getBrandName turns it into an empty
        // brand as well.
        return "";
    }

    /**
     * 尝试用指定市场打开本应用的详情页
     */
    public final void openMarket(Context context, String marketPkg) {
        try {
            Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            intent.setPackage(marketPkg);
            // The caller's context may not be an Activity, and Android requires this flag to start
            // an activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is started only when the pinned store resolves it; any exception is
            // swallowed, so a failed launch does nothing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    public final boolean isPackageInstalled(Context context, String pkg) {
        try {
            // Any exception, including the package not being found, is reported as not installed.
            context.getPackageManager().getPackageInfo(pkg, 256);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final String getBrandName(String pkg) {
        if (pkg == null) {
            return "";
        }
        // The Tencent store package has no case here and falls to the default, so it maps to an
        // empty brand.
        return switch (pkg) {
            case "com.huawei.appmarket" -> "HUAWEI";
            case "com.oppo.market", "com.heytap.market" -> "OPPO";
            case "com.bbk.appstore" -> "VIVO";
            case "com.xiaomi.market" -> "XIAOMI";
            default -> "";
        };
    }
}
