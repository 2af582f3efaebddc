/*
 * Immutable value holding one face analysis result in thirteen public final fields that only the
 * constructor sets. The fields are read directly or through getters, and several getters alias one
 * field: getResultId and getId return resultId, getBounds, getRect and getFaceRect return bounds,
 * getRank, getImageWidth and getWidth return rank, and getMinAge and getAge return minAge. equals
 * and hashCode both cover every field, so two results built from the same values compare equal and
 * hash alike. toString reports only the width of the face box.
 */
package app.face.effect.config;

import kotlin.jvm.internal.Intrinsics;

public final class AgeResult {
    public final int key;
    public final String gender;
    public final int minAge;
    public final int maxAge;
    public final int score;
    public final String description;
    public final FaceBounds bounds;
    public final int rank;
    public final int count;
    public final String checksum;
    public final String rate;
    public final FaceFortune fortune;
    public final String resultId;

    /**
     * Every reference argument except fortune is null-checked before any field is set, so a null
     * gender, desc, location, checksum, rate or resultId throws at once. fortune alone may be
     * null, and equals and hashCode allow for that. The desc parameter is stored as description
     * and location as bounds.
     */
    public AgeResult(int key, String gender, int minAge, int maxAge, int score, String desc, FaceBounds location, int rank, int count, String checksum, String rate, FaceFortune fortune, String resultId) {
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        Intrinsics.checkNotNullParameter(rate, "rate");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.key = key;
        this.gender = gender;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.score = score;
        this.description = desc;
        this.bounds = location;
        this.rank = rank;
        this.count = count;
        this.checksum = checksum;
        this.rate = rate;
        this.fortune = fortune;
        this.resultId = resultId;
    }

    @Override
    public String toString() {
        // The width is the absolute difference of the right and left edges, so reversed edges
        // still give a positive number. For example, left 120 and right 40 give "location width =
        // 80".
        return Intrinsics.stringPlus("location width = ", Math.abs(this.bounds.getRight() - this.bounds.getLeft()));
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final FaceFortune getFortune() {
        return this.fortune;
    }

    public final FaceBounds getBounds() {
        return this.bounds;
    }

    public final int getScore() {
        return this.score;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getMinAge() {
        return this.minAge;
    }

    public final boolean isMale() {
        // This is an exact, case-sensitive match, so "Male" or any other gender string gives
        // false.
        return Intrinsics.areEqual(this.gender, "male");
    }

    public final String getRate() {
        return this.rate;
    }

    public final String getResultId() {
        return this.resultId;
    }

    // The names the face pages read these fields by: the face id of the request (resultId), the
    // face box (bounds), the width of the picture sent (rank), the estimated age (minAge), the
    // description and the fortune.
    public final String getId() {
        return this.resultId;
    }

    public final FaceBounds getRect() {
        return this.bounds;
    }

    public final FaceBounds getFaceRect() {
        return this.bounds;
    }

    public final int getImageWidth() {
        return this.rank;
    }

    public final int getWidth() {
        return this.rank;
    }

    public final int getAge() {
        return this.minAge;
    }

    public final String getDesc() {
        return this.description;
    }

    public final FaceFortune getAttrs() {
        return this.fortune;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AgeResult)) {
            return false;
        }
        AgeResult ageResult = (AgeResult) o;
        // Every field is compared in declaration order. fortune goes through areEqual, which
        // treats two nulls as equal and a null and a non-null as different.
        if (this.key != ageResult.key) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, ageResult.gender)) {
            return false;
        }
        if (this.minAge != ageResult.minAge) {
            return false;
        }
        if (this.maxAge != ageResult.maxAge) {
            return false;
        }
        if (this.score != ageResult.score) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, ageResult.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bounds, ageResult.bounds)) {
            return false;
        }
        if (this.rank != ageResult.rank) {
            return false;
        }
        if (this.count != ageResult.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checksum, ageResult.checksum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rate, ageResult.rate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fortune, ageResult.fortune)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultId, ageResult.resultId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fold multiplies by 31 over the same fields, in the same order, that equals compares,
        // so equal results get equal hashes. Overflow simply wraps. A null fortune adds 0, which
        // matches equals treating two null fortunes as equal.
        int result = (((((((((this.key * 31) + this.gender.hashCode()) * 31) + this.minAge) * 31) + this.maxAge) * 31) + this.score) * 31) + this.description.hashCode();
        int result2 = (((((((((((((result * 31) + this.bounds.hashCode()) * 31) + this.rank) * 31) + this.count) * 31) + this.checksum.hashCode()) * 31) + this.rate.hashCode()) * 31) + (this.fortune == null ? 0 : this.fortune.hashCode())) * 31) + this.resultId.hashCode();
        return result2;
    }
}
