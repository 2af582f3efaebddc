/*
 * Immutable value holding a face's id, a gender code and a face id, with equality, hashing and
 * text form built from all three fields.
 */
package app.camera.page;

import kotlin.jvm.internal.Intrinsics;

public final class FaceInfo {
    public final String id;
    public final int gender;
    public final String faceId;

    /**
     * Throws at once if id or faceId is null; gender is stored unchecked.
     */
    public FaceInfo(String id, int gender, String faceId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(faceId, "faceId");
        this.id = id;
        this.gender = gender;
        this.faceId = faceId;
    }

    /**
     * True only for gender code 1; every other value, including 0, reads as not male.
     */
    public final boolean isMale() {
        return gender == 1;
    }

    public final String getFaceId() {
        return faceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FaceInfo)) {
            return false;
        }
        FaceInfo faceInfo = (FaceInfo) other;
        if (!Intrinsics.areEqual(id, faceInfo.id)) {
            return false;
        }
        if (gender != faceInfo.gender) {
            return false;
        }
        return Intrinsics.areEqual(faceId, faceInfo.faceId);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal objects always hash alike.
        return (((id.hashCode() * 31) + gender) * 31) + faceId.hashCode();
    }

    @Override
    public String toString() {
        return "MultiFace(id=" + id + ", gender=" + gender + ", faceId=" + faceId + ")";
    }
}
