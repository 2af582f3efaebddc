package ads.reward.ui;

import android.content.Context;
import android.content.res.AssetManager;

import app.common.util.AppInfoFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import app.settings2.SettingsFacade;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VipConfig {
    public static final String CONFIG_FILE;
    public static final Companion Companion;
    public static final VipConfig instance;
    public ProductInfo productInfo;

    static {
        // The results of these decodes are not kept.
        StringDecoder.decode("");
        CONFIG_FILE = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        Companion = new Companion(null);
        instance = SingletonHolder.INSTANCE.getInstance();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VipConfig getInstance() {
            return VipConfig.getInstance();
        }
    }

    public static final class ProductInfo {
        public final String id;
        public final String priceA;
        public final String priceB;
        public final String monthlyPrice;
        public final String yearlyPrice;
        public final String extraPrice;
        /** The label of the guide's main button and the tip under it; empty when the config has none. */
        public String mainDialogButton = "";
        public String tips = "";

        public ProductInfo(String str, String str2, String str3, String str4, String str5, String str6) {
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(str2, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(str3, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(str4, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(str5, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(str6, StringDecoder.decode(""));
            this.id = str;
            this.priceA = str2;
            this.priceB = str3;
            this.monthlyPrice = str4;
            this.yearlyPrice = str5;
            this.extraPrice = str6;
        }

        public final String getYearlyPrice() {
            return this.yearlyPrice;
        }

        public final String getMonthlyPrice() {
            return this.monthlyPrice;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProductInfo)) {
                return false;
            }
            ProductInfo productInfo = (ProductInfo) obj;
            return Intrinsics.areEqual(this.id, productInfo.id) && Intrinsics.areEqual(this.priceA, productInfo.priceA) && Intrinsics.areEqual(this.priceB, productInfo.priceB) && Intrinsics.areEqual(this.monthlyPrice, productInfo.monthlyPrice) && Intrinsics.areEqual(this.yearlyPrice, productInfo.yearlyPrice) && Intrinsics.areEqual(this.extraPrice, productInfo.extraPrice);
        }

        public int hashCode() {
            return (((((((((this.id.hashCode() * 31) + this.priceA.hashCode()) * 31) + this.priceB.hashCode()) * 31) + this.monthlyPrice.hashCode()) * 31) + this.yearlyPrice.hashCode()) * 31) + this.extraPrice.hashCode();
        }

        public String toString() {
            return StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.priceA + StringDecoder.decode("") + this.priceB + StringDecoder.decode("") + this.monthlyPrice + StringDecoder.decode("") + this.yearlyPrice + StringDecoder.decode("") + this.extraPrice + ')';
        }
    }

    public static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        public static final VipConfig instance = new VipConfig(null);

        public final VipConfig getInstance() {
            return instance;
        }
    }

    public VipConfig() {
    }

    public VipConfig(DefaultConstructorMarker marker) {
        this();
    }

    public static final VipConfig getInstance() {
        return instance;
    }

    public final String readAsset(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assets.open(str)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, StringDecoder.decode(""));
        return sb2;
    }

    public final ProductInfo getProductInfo() {
        return this.productInfo;
    }

    // Reads the config from the settings store first and falls back to the bundled asset.
    public final void loadConfig() {
        try {
            Context context = AppInfoFacade.getContext();
            InputStream inputStream = SettingsFacade.INSTANCE.openStream(CONFIG_FILE);
            try {
                if (inputStream != null) {
                    String readStream = readStream(inputStream);
                    parseInfo(new JSONObject(readStream));
                }
            } catch (Exception unused) {
            } catch (Throwable th) {
                if (inputStream != null) {
                    inputStream.close();
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            try {
                if (getProductInfo() == null) {
                    String readAsset = readAsset(CONFIG_FILE, context);
                    parseInfo(new JSONObject(readAsset));
                }
            } catch (Exception unused2) {
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void parseInfo(JSONObject jSONObject) {
        String optString = jSONObject.optString(StringDecoder.decode(""));
        JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
        String optString2 = jSONObject.optString(StringDecoder.decode(""));
        String optString3 = jSONObject.optString(StringDecoder.decode(""));
        String optString4 = jSONObject.optString(StringDecoder.decode(""));
        String str = "";
        String string = optJSONObject != null ? optJSONObject.optString(StringDecoder.decode("")) : str;
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
        if (optJSONObject != null) {
            str = optJSONObject.optString(StringDecoder.decode(""));
        }
        Intrinsics.checkNotNullExpressionValue(str, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(optString, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(optString2, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(optString3, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(optString4, StringDecoder.decode(""));
        this.productInfo = new ProductInfo(optString, string, str, optString2, optString3, optString4);
        this.productInfo.mainDialogButton = jSONObject.optString("mainDialogButton");
        this.productInfo.tips = jSONObject.optString("tips");
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, StringDecoder.decode(""));
        return sb2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
