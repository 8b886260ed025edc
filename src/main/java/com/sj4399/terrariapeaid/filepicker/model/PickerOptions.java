/*
 * Holds the file picker's settings, which callers set and read back through accessors. It stores a
 * mode, a name and the starting directory for browsing, which defaults to the filesystem root "/".
 * It also keeps a size limit that starts at 0 and a flag for choosing several files, which is off
 * by default.
 */
package com.sj4399.terrariapeaid.filepicker.model;

public class PickerOptions {

  //模式
  private int mode;
  //名称
  private String name;
  // Default root path, the starting point for browsing
  private String rootPath = "/";
  // Maximum file size
  private long maxSize = 0;
  //多选支持
  private boolean multiSelect = false;

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getRootPath() {
    return rootPath;
  }

  public void setRootPath(String rootPath) {
    this.rootPath = rootPath;
  }

  public void setMaxSize(long maxSize) {
    this.maxSize = maxSize;
  }


  public boolean isMultiSelect() {
    return multiSelect;
  }

  public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }
}
