/*
 * Base for cache entries bound to a file or directory that track its modification timestamp, so
 * subclasses reparse only when isModified reports a change.
 */
package by.peltelin.crypto.conscrypt.x509;

import java.io.File;

abstract class FileEntry {

  protected File file;

  protected boolean shouldExist;

  protected long lastModified;

  public FileEntry(String fileName, boolean shouldExist) {
    this(new File(fileName),shouldExist);
  }

  public File getFile() {
    return file;
  }

  public boolean isDirectoryExists() {
    return file.exists() && file.isDirectory();
  }

  public boolean isFileExists() {
    return file.exists() && file.isFile();
  }

  /**
   * Each change is reported once, because the new timestamp is stored. A required file that
   * disappears reads as timestamp 0 and counts as one change.
   */
  public boolean isModified() {
    if (file.exists() || shouldExist) {
      long lastModified = file.lastModified();
      if (this.lastModified != lastModified) {
        this.lastModified = lastModified;
        return true;
      }
    }
    return false;
  }

  public boolean isShouldExist() {
    return shouldExist;
  }

  public FileEntry(File file, boolean shouldExist) {
    this.file = file;
    this.shouldExist = shouldExist;
    // Without shouldExist the stored timestamp stays 0, so the first isModified on an existing
    // file returns true.
    if (shouldExist) {
      lastModified = file.lastModified();
    }
  }
}
