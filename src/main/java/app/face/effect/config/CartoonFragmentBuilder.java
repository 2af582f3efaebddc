/*
 * Collects the launch options for a face-effect screen through chained setters. build packs them
 * into the arguments bundle of a new PhotoGuideFragment, using the keys
 * BaseCartoonFragment.readArguments reads back. Setters return this, so they can be chained in any
 * order before build. Before writing, build derives the is_younger flag and maps the effect type
 * to its style name.
 */
package app.face.effect.config;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import app.config4.FeatureConfig;
import app.face.common.feature.guide.PhotoGuideFragment;

import kotlin.TuplesKt;

/**
 * 生成一个 Fragment，通过链式调用保存 Extra 数据<br></br>
 * 底层使用 assign 到 Fragment 的 arguments 中实现参数传递
 */
public final class CartoonFragmentBuilder {

    public boolean extraArg1;
    public boolean extraArg2;
    public boolean extraArg3;

    /**
     * The non-null defaults match the fallbacks in readArguments; extraType and formSource start
     * as null.
     */
    public String keyStr = "";
    public String extraType;
    public String extraId = "";
    public String imagePath = "";
    public String extraAge = "";
    public String extraIncrease = "0";
    public String formSource;

    public int faceCount = 1;

    public boolean hasCate;
    public boolean exchangeGender;

    public CartoonFragmentBuilder() {

    }

    /**
     * The age is stored as given; a null is written to the bundle and read back as "" by the
     * two-argument getString.
     */
    public CartoonFragmentBuilder setAge(String age){
        extraAge = age;
        return this;
    }

    public CartoonFragmentBuilder setFaceCount(int count){
        this.faceCount = count;
        return this;
    }
    /**
     * The topic name travels as "extra_id" and lands in the fragment's extraId.
     */
    public CartoonFragmentBuilder setTopicName(String mTopicName) {
        extraId = mTopicName;
        return this;
    }

    /**
     * This setter and the FusionBitmapSource and RawItem setters write straight to the RouteBuilder
     * singleton rather than to the bundle, so they take effect at once even if build is never
     * called.
     */
    public CartoonFragmentBuilder setEffectTable(EffectTable effectTable){
        RouteBuilder.INSTANCE.setEffectTable(effectTable);
        return this;
    }

    public CartoonFragmentBuilder setFormSource(String mFromSource) {
        formSource = mFromSource;
        return this;
    }

    public CartoonFragmentBuilder setHasCate(boolean hasCate) {
        this.hasCate = hasCate;
        return this;
    }

    public CartoonFragmentBuilder setFusionParams(FusionBitmapSource params) {
        RouteBuilder.INSTANCE.setFusionParams(params);
        return this;
    }

    public CartoonFragmentBuilder setRawItem(RawItem item) {
        RouteBuilder.INSTANCE.mCropSubMenu(item);
        return this;
    }

    public CartoonFragmentBuilder setIncrease(String i) {
        extraIncrease = i;
        return this;
    }

    public CartoonFragmentBuilder setExtraArg2(boolean extraArg2) {
        this.extraArg2 = extraArg2;
        return this;
    }

    public CartoonFragmentBuilder setFunctionType(String type) {
        extraType = type;
        return this;
    }

    public CartoonFragmentBuilder setKey(String key) {
        keyStr = key;
        return this;
    }

    //是否交换性别
    public CartoonFragmentBuilder setExchangeGender(boolean exchangeGender) {
        this.exchangeGender = exchangeGender;
        return this;
    }

    /**
     * isCrop is stored as extraArg3, which makes processInBackground load the bitmap from
     * imagePath instead of using FusionBitmapSource.
     */
    public CartoonFragmentBuilder setImage(boolean isCrop, String imagePath) {
        this.imagePath = imagePath;
        this.extraArg3 = isCrop;
        return this;
    }

    public CartoonFragmentBuilder setExtraArg1(boolean extraArg1) {
        this.extraArg1 = extraArg1;
        return this;
    }

    /**
     * 生成一个 Fragment
     */
    public BaseCartoonFragment build(){
        // isYounger starts from the feature switch and is kept only for the three younger effect
        // types; for example, with the switch on, "younger_fusion" yields true, while any other
        // type or a null type yields false.
        boolean isYounger = FeatureConfig.isAgeEffectEnabled();
        if (!"younger".equals(extraType) && !"younger_fusion".equals(extraType) && !"younger_fusion_v3".equals(extraType)) {
            isYounger = false;
        }
        // The younger check uses the unmapped type because mapping happens afterwards. The mapped
        // name goes into "extra_type" and also overwrites this builder's extraType, so a second
        // build maps it again.
        extraType = StyleNameMapper.mapStyleName(extraType);

        // The fragment is created as a PhotoGuideFragment and returned as a BaseCartoonFragment;
        // every per-screen option travels only through its arguments bundle.
        PhotoGuideFragment fragment = new PhotoGuideFragment();
        // Each key here must equal the string readArguments looks up; renaming one on only one
        // side leaves the field at its default without any error.
        Bundle arg = BundleKt.bundleOf(
                TuplesKt.to("key_str", this.keyStr),
                TuplesKt.to("form_source", this.formSource),
                TuplesKt.to("extra_type", this.extraType),
                TuplesKt.to("extra_arg1", this.extraArg1),
                TuplesKt.to("extra_arg2", this.extraArg2),
                TuplesKt.to("extra_arg3", this.extraArg3),
                TuplesKt.to("image_path", this.imagePath),
                TuplesKt.to("hasCate", this.hasCate),
                TuplesKt.to("exchange_gender", this.exchangeGender),
                TuplesKt.to("face_count", this.faceCount),
                TuplesKt.to("extra_id", this.extraId),
                TuplesKt.to("is_younger", isYounger),
                TuplesKt.to("extra_age", extraAge),
                TuplesKt.to("extra_increase", extraIncrease)
        );
        fragment.setArguments(arg);
        return fragment;
    }

}
