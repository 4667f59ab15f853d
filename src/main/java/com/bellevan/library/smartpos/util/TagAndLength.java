package com.bellevan.library.smartpos.util;

import java.util.Arrays;

/**
 * A pair of a tag with a length.
 *
 * This class is <bf>UNSAFE</bf> with respect to checking lengths.
 * It does not check whether a length is appropriate or whether any value matches it.
 */
public class TagAndLength {
  private ITag tag;
  private int length;

  /**
   * Creates a TagAndLength
   * @param tag     The tag
   * @param length  The length
   */
  public TagAndLength (ITag tag, int length) {
    this.tag = tag;
    this.length = length;
  }

  /**
   * This returns how to encode a tag and length as a byte array.
   * @return   The encoded tag and length
   */
  public byte[] getBytes() {
    // The length is appended as a single byte, so values above 255 keep only their low 8 bits. For
    // example, 300 (0x12C) is encoded as 0x2C, and a negative length also wraps to one byte.
    byte[] tagBytes = tag.getTagBytes();
    byte[] bytes = Arrays.copyOf(tagBytes, tagBytes.length+1);
    bytes[bytes.length-1] = (byte) length;
    return bytes;
  }

  /**
   * Gets the length part of this pair.
   * @return       The length
   */
  public int getLength() {
    return length;
  }

  /**
   * Gets the tag part of this pair.
   * @return        The tag part
   */
  public ITag getTag() {
    return tag;
  }


  /**
   * Gets a text form of the tag and length
   * @return            The tag followed by its length
   */
  @Override
  public String toString() {
    return tag.toString() + " length: " + length;
  }
}
