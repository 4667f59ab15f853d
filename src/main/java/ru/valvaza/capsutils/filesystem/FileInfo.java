/*
 * Describes one file for the filesystem helpers: the file, an optional entry name, a delete flag
 * and a size. Compress reads the file and the rename; an empty rename means the file's own name is
 * used.
 */
package ru.valvaza.capsutils.filesystem;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;

import ru.valvaza.capsutils.CAPSLog;

public class FileInfo {
    /**
     * Null until a size is set, and reset to null when reading the size fails.
     */
    private Integer sizeParentFile;
    private File file;
    private String rename;
    private boolean delete;

    public FileInfo() {
        super();
        this.sizeParentFile = null;
        this.file = null;
        this.rename = "";
        this.delete = false;
    }

    public boolean getDelete() {
        return this.delete;
    }

    public File getFile() {
        return this.file;
    }

    public String getRename() {
        return this.rename;
    }

    public Integer getSizeParentFile() {
        return this.sizeParentFile;
    }

    public FileInfo setDelete(boolean delete) {
        this.delete = delete;
        return this;
    }

    /**
     * A non-existent file is ignored, so the field keeps its previous value, null in both
     * constructors.
     */
    public void setFile(@NonNull File file) {
        if (file.exists()) {
            this.file = file;
        }
    }

    public FileInfo setRename(@NonNull String rename) {
        this.rename = rename;
        return this;
    }

    public void setSizeParentFile(@NonNull File outputFile) {
        try (FileInputStream ioFile = new FileInputStream(outputFile)) {
            // Takes the size from available() on a freshly opened stream; a missing or unreadable
            // file logs and leaves null.
            this.sizeParentFile = ioFile.available();
        } catch (Exception e) {
            CAPSLog.e(FileInfo.class, "Exception:" + e.getMessage());
            this.sizeParentFile = null;
        }
    }

    /**
     * For a missing file, both file and sizeParentFile end up null.
     */
    public FileInfo(@NonNull File file) {
        this.setFile(file);
        this.setSizeParentFile(file);
        this.setRename("");
        this.setDelete(false);
    }

    public void setSizeParentFile(int sizeParentFile) {
        this.sizeParentFile = sizeParentFile;
    }
}
