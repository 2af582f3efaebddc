/*
 * Immutable pair of two image path strings, either of which may be null, compared by value: equals
 * and hashCode both use both paths, so equal holders always hash alike.
 */
package app.material.imagepath;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePathHolder {

   public final String imagePath;
   public final String noMarkerImagePath;


   public final String getNoMarkerImagePath() {
      return this.noMarkerImagePath;
   }

   public ImagePathHolder(String imagePath, String noMarkerImagePath) {
      this.imagePath = imagePath;
      this.noMarkerImagePath = noMarkerImagePath;

   }



   public final String getImagePath() {
      return this.imagePath;
   }

   public boolean equals(Object other) {
      // Identity short-circuits to true; otherwise both paths must match under null-aware
      // equality.
      if (this != other) {
         if (other instanceof ImagePathHolder) {
            ImagePathHolder holder = (ImagePathHolder)other;
            if (Intrinsics.areEqual(this.imagePath, holder.imagePath) && Intrinsics.areEqual(this.noMarkerImagePath, holder.noMarkerImagePath)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      // A null path contributes 0; for example, two null paths give 0 * 31 + 0 = 0.
      return ((this.imagePath != null?this.imagePath.hashCode():0) * 31 + (this.noMarkerImagePath != null?this.noMarkerImagePath.hashCode():0));
   }

   @Override
   public String toString() {
      return "ImagePathHolder(imagePath=" + imagePath +
              ", noMarkerImagePath=" + noMarkerImagePath +
              ")";
   }

}
