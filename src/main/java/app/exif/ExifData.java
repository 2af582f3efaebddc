package app.exif;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Exif data for a JPEG image.
 */
public class ExifData {
  public final ByteOrder byteOrder;
  public final ArrayList<byte[]> strips = new ArrayList<byte[]>();
  /**
   * Indexed by IFD id, with five slots, so ids must be 0 to 4.
   */
  public final ExifIfd[] ifds = new ExifIfd[5];
  public byte[] thumbnail;

  public ExifData(ByteOrder byteOrder) {
    this.byteOrder = byteOrder;
  }

  /**
   * Return true if the thumbnail exists.
   */
  public boolean hasThumbnail() {
    return thumbnail != null;
  }

  public ExifTag findTag(ExifTag findTag) {
    if (findTag == null) {
      return null;
    }
    return findTag(findTag, findTag.getIfd());
  }

  public ExifTag findTag(ExifTag findTag, int ifdId) {
    if (findTag == null || !ExifTag.isValidIfd(ifdId)) {
      return null;
    }
    // A lookup creates an empty IFD for this id when none exists yet.
    ExifIfd ifd = getOrCreateIfd(ifdId);
    return ifd.getTag(findTag);
  }

  /**
   * Gets the IFD data by the specified IFD ID. Returns null if there is no
   * the IFD data for the specified IFD ID.
   *
   */
  public ExifIfd getIfd(int ifdId) {
    if (!ExifTag.isValidIfd(ifdId)) {
      return null;
    }
    return ifds[ifdId];
  }
  
  /**
   * Returns the thumbnail. Returns null if there is no thumbnail.
   */
  public byte[] getThumbnail() {
    return thumbnail;
  }

  /**
   * Return true if the Exif data contains a strip.
   */
  public boolean hasStrips() {
    return strips.size() != 0;
  }

  /**
   * Gets the number of strips. Returns 0 if there is none.
   */
  public int getStripCount() {
    return strips.size();
  }

  /**
   * Gets the specified strip.
   */
  public byte[] getStrip(int index) {
    return strips.get(index);
  }

  /**
   * Gets the byte order of this Exif data.
   */
  public ByteOrder getByteOrder() {
    return byteOrder;
  }

  /**
   * Returns the tags of all IFDs, or null if there is none.
   */
  public List<ExifTag> getAllTags() {
    ArrayList<ExifTag> tags = new ArrayList<ExifTag>();
    for (ExifIfd ifd : ifds) {
      if (ifd == null) {
        continue;
      }

      ExifTag[] array = ifd.getTags();
      if (array != null) {
        for (ExifTag t : array) {
          tags.add(t);
        }
      }
    }
    // Returns null rather than an empty list, so callers must check for null.
    return (tags.size() == 0) ? null : tags;
  }

  /**
   * Returns the specified IFD. If the IFD doesn't exist, this function will
   * create it.
   *
   */
  public ExifIfd getOrCreateIfd(int ifdId) {
    // Unlike getIfd there is no range check here. An id outside 0 to 4 throws
    // ArrayIndexOutOfBoundsException.
    ExifIfd ifd = ifds[ifdId];

    if (ifd == null) {
      ifd = new ExifIfd(ifdId);
      ifds[ifdId] = ifd;
    }

    return ifd;
  }

  public void removeTag(short tagId, int ifdId) {
    // Same range rule as getOrCreateIfd. A missing IFD makes this a no-op.
    ExifIfd ifd = ifds[ifdId];

    if (ifd == null) {
      return;
    }

    ifd.removeTag(tagId);
  }
  
  public void setIfd(ExifIfd ifd) {
    // Replaces any IFD already stored under the same id.
    ifds[ifd.getId()] = ifd;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (obj instanceof ExifData) {
      ExifData data = (ExifData) obj;
      // Byte order is compared by reference, which holds for the two ByteOrder constants.
      // Thumbnails are compared by content, and two null thumbnails count as equal.
      if (data.byteOrder != byteOrder ||
          data.strips.size() != strips.size() ||
          !Arrays.equals(data.thumbnail, thumbnail)) {
        return false;
      }

      // Strips must match by content and in the same order.
      for (int i = 0; i < strips.size(); i++) {
        if (!Arrays.equals(data.strips.get(i), strips.get(i))) {
          return false;
        }
      }

      for (int i = 0; i < ifds.length; i++) {
        ExifIfd ifd1 = data.getIfd(i);
        ExifIfd ifd2 = getIfd(i);
        
        // The same instance in both, or null in both, counts as a match.
        if (ifd1 == ifd2) {
          continue;
        }
        
        if (ifd1 == null) {
          return false;
        }
        
        if (!ifd1.equals(ifd2)) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

}
