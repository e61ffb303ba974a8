package com.ibm.ftt.resources.zos.model;

import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

/**
 * Marker node at either end of a page of a scrollable directory, remembering where to continue
 * when the user scrolls.
 */
public class PlaceHolder implements IAdaptable, Comparable {
  
  private int lines = 0;

  private boolean next;

  private IScrollable scrollable;
  
  private String name;
  
  private int type;

  public PlaceHolder(int lines, boolean next, IScrollable scrollable, String name, int type) {
    this.lines = lines;
    this.next = next;
    this.scrollable = scrollable;
    this.name = name;
    this.type = type;
  }

  /** Create place holder from a given node name and it stands before or after a given resource. */
  public PlaceHolder(int lines, boolean next, IScrollable scrollable, MVSFileResource resource) {
    // Name and type are replaced right below; the empty name and file type only fill the chained
    // constructor.
    this(lines, next, scrollable, "", 2);
    
    name = resource.getName();
    // For a data set member only the part before the first dot is kept, so "ABC.cbl" becomes
    // "ABC".
    if (resource.getZOSResource() instanceof ZOSDataSetMember) {
      int pos = name.indexOf('.');
      if (pos >= 0) name = name.substring(0, pos);
    }
    // 1 = directory, 2 = file
    if (resource.isDirectory()) {
      type = 1;
    } else {
      type = 2;
    }
  }

  /** Get adapter for a given placeholder class. */
  public Object getAdapter(Class adapter) {
    // Lets viewers find UI adapters for place holders through the platform adapter manager.
    return Platform.getAdapterManager().getAdapter(this, adapter);
  }

  /** Get lines need to be skipped when query a host. */
  public int getLines() {
    return lines;
  }

 /** True if place holder is at the buttom and false if it is at the top. */
  public boolean isNext() {
    return next;
  }
  
 /** Connect place holder to a parent node (logical directory). */
  public void setScrollable(IScrollable scrollable) {
    this.scrollable = scrollable;
  }
  
  public IScrollable getScrollable() {
    return scrollable;
  }
  
  public String getNodeName() {
    return name;
  }
  
  public int getNodeType() {
    return type;
  }

  /**
   * Sorts bottom place holders after and top ones before any other node, so they stay at the ends
   * of the list. Never returns 0, even for the object itself.
   */
  public int compareTo(Object o) {
    if (isNext()) return +1;
    return -1;
  }
  
}
