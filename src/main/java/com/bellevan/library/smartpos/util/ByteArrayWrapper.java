package com.bellevan.library.smartpos.util;

import java.util.Arrays;
import java.util.Objects;

/**
 * This class wraps a {@code byte[]} with a {@code equals()} and {@code hashcode()} methods.
 */
public class ByteArrayWrapper {
  private final byte[] data;
  private final int hashcode;

  /**
   * The hash is computed once and the array is not copied. Changing the array after wrapping makes
   * hashCode disagree with equals.
   */
  private ByteArrayWrapper(byte[] data) {
    this.data = data;
    this.hashcode = Arrays.hashCode(data);
  }


  /**
   * Creates a wrapper around a {@code byte[]}
   * @param data         The {@code byte[]} to wrap. This cannot have a {@code null} value
   *                     (i.e. must be an actual array), but it can have zero-length.
   * @return             The wrapped {@code byte[]}
   * @throws NullPointerException  If {@code data} is {@code null}
   */
  public static ByteArrayWrapper wrapperAround(byte[] data) {
    Objects.requireNonNull(data);
    return new ByteArrayWrapper(data);
  }


  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false.
    if(!(o instanceof ByteArrayWrapper)) return false;
    return Arrays.equals(data, ((ByteArrayWrapper) o).data);
  }

  @Override
  public int hashCode() {
    return hashcode;
  }
}
