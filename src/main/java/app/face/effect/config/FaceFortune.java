/*
 * Immutable holder of eight nullable strings. It has getters, a check that all of them are empty,
 * and equality, hashing and toString that compare or print each one.
 */
package app.face.effect.config;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FaceFortune {

    /**
     * Fields are public and final and are also exposed through getters. The constructor checks no
     * value, so any field may be null.
     */
    public final String compositeIndex;

    public final String financialIndex;

    public final String healthIndex;

    public final String loveIndex;

    public final String luckyColor;

    public final String luckyNumber;

    public final String todayOverview;

    public final String workIndex;

    /**
     * The argument order is composite, love, work, financial, health, lucky color, lucky number,
     * overview, which differs from the field order. All arguments are Strings, so a swapped pair
     * still compiles and silently lands in the wrong field.
     */
    public FaceFortune(
            String compositeIndex,
            String loveIndex,
            String workIndex,
            String financialIndex,
            String healthIndex,
            String luckyColor,
            String luckyNumber,
            String todayOverview
    ) {
        this.compositeIndex = compositeIndex;
        this.loveIndex = loveIndex;
        this.workIndex = workIndex;
        this.financialIndex = financialIndex;
        this.healthIndex = healthIndex;
        this.luckyColor = luckyColor;
        this.luckyNumber = luckyNumber;
        this.todayOverview = todayOverview;
    }

    public final String getFinancialIndex() {
        return this.financialIndex;
    }

    public final String getHealthIndex() {
        return this.healthIndex;
    }

    public final String getLoveIndex() {
        return this.loveIndex;
    }

    public final String getTodayOverview() {
        return this.todayOverview;
    }

    public final String getWorkIndex() {
        return this.workIndex;
    }

    public final String getCompositeIndex() {
        return this.compositeIndex;
    }

    // true only when every field is null or empty
    public final boolean isAllEmpty() {
        // Returns false as soon as one field holds text, so the order of the checks does not
        // affect the result.
        if (TextUtils.isEmpty(this.compositeIndex)
                && TextUtils.isEmpty(this.loveIndex)
                && TextUtils.isEmpty(this.workIndex)
                && TextUtils.isEmpty(this.financialIndex)
                && TextUtils.isEmpty(this.healthIndex)
                && TextUtils.isEmpty(this.luckyColor)
                && TextUtils.isEmpty(this.luckyNumber)
                && TextUtils.isEmpty(this.todayOverview)) {
            return true;
        }
        return false;
    }

    public final String getLuckyColor() {
        return this.luckyColor;
    }

    public final String getLuckyNumber() {
        return this.luckyNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaceFortune)) {
            return false;
        }
        FaceFortune faceFortune = (FaceFortune) obj;
        // Intrinsics.areEqual is null-safe: two nulls match, and null never equals a string. All
        // eight fields must match for the objects to be equal.
        if (!Intrinsics.areEqual(this.compositeIndex, faceFortune.compositeIndex) || !Intrinsics.areEqual(this.loveIndex, faceFortune.loveIndex) || !Intrinsics.areEqual(this.workIndex, faceFortune.workIndex)) {
            return false;
        }
        if (Intrinsics.areEqual(this.financialIndex, faceFortune.financialIndex) && Intrinsics.areEqual(this.healthIndex, faceFortune.healthIndex) && Intrinsics.areEqual(this.luckyColor, faceFortune.luckyColor)) {
            if (Intrinsics.areEqual(this.luckyNumber, faceFortune.luckyNumber)) {
                if (Intrinsics.areEqual(this.todayOverview, faceFortune.todayOverview)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order as ((compositeIndex * 31 + loveIndex) * 31 + ...)
        // + todayOverview, with null counting as 0, so equal objects hash alike. With only
        // compositeIndex set, to hash h, the result is h * 31^7, wrapping on int overflow.
        return (this.todayOverview == null ? 0 : this.todayOverview.hashCode()) + (((this.luckyNumber == null ? 0 : this.luckyNumber.hashCode()) + (((this.luckyColor == null ? 0 : this.luckyColor.hashCode()) + (((this.healthIndex == null ? 0 : this.healthIndex.hashCode()) + (((this.financialIndex == null ? 0 : this.financialIndex.hashCode()) + (((this.workIndex == null ? 0 : this.workIndex.hashCode()) + (((this.loveIndex == null ? 0 : this.loveIndex.hashCode()) + ((this.compositeIndex == null ? 0 : this.compositeIndex.hashCode()) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order, and a null field appears as the text null.
        return "FaceFortune(compositeIndex=" + this.compositeIndex + ", loveIndex=" + this.loveIndex + ", workIndex=" + this.workIndex + ", financialIndex=" + this.financialIndex + ", healthIndex=" + this.healthIndex + ", luckyColor=" + this.luckyColor + ", luckyNumber=" + this.luckyNumber + ", todayOverview=" + this.todayOverview + ')';
    }
}
