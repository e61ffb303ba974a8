package com.ibm.ftt.resources.zos.model;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;

/**
 * This interface is implemented by a directory node whose contents are shown page by page.
 * A scrollable node may have a place holder on each end.
 */
public interface IScrollable {
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /** Place holder before a first node. */
  public static final int PLACE_HOLDER_TOP = 0;

  /** Place holder after a last node. */
  public static final int PLACE_HOLDER_BOTTOM = 1;

  /** The node name shown in a directory. */
  public String getStartShownName();

  /** The node name will be shown in a directory. */
  public void setStartShownName(String nodeName);

  /** The node type shown in a directory (file or directory). */
  public int getStartShownType();

  /** The node type will be shown in a directory (file or directory). */
  public void setStartShownType(int nodeType);

  /** True if scroll backwards. */
  public boolean isBackward();

  /** Scroll backwards after refresh. */
  public void setBackward(boolean backward);

  /** True if data should be taken from cache. */
  public boolean useCache();

  /** Take data from cache on next refresh. */
  public void setUseCache(boolean useCache);

  /** True if selected node should be scrolled to. */
  public boolean isLocate();

  /** Select node after refresh. */
  public void setLocate(boolean locate);

  /** Refresh on current scroll location. */
  public void fireRefresh(boolean expand);

  /** Refresh on current scroll location. */
  public void fireRefresh(boolean expand, boolean isLocate);
  
  /** Refresh on current scroll location. */
  public void fireRefresh(boolean expand, boolean isLocate, Viewer targetViewer);

  /** Select node. */
  public void fireSelect(Object resource);

  /** Set first or last place holder for generated scrolable directory node. */
  public void setPlaceHolder(int which, PlaceHolder placeholder);

  /** Get first or last place holder for generated scrolable directory node. */
  public PlaceHolder getPlaceHolder(int whichplaceHolder);

  /** Set if data on a directory is refreshing. */
  public void setRefreshing(boolean refreshing);

  /** Get if a data on a directory is refreshing. */
  public boolean isRefreshing();

  /** Wait until a data refresh is finished. */
  public void waitForRefresh();

  /** Set resize flag. */
  public void setResize(boolean resize);

  /** True if a directory is resized. */
  public boolean isResize();

  /** Listen for a preference page change. */
  public void listenPreferenceChange(IPreferenceStore store);

  /** Select node after next refresh. */
  public void setSelect(boolean isSelect);

  /** True if a node is going to be selected. */
  public boolean isSelect();

  /** Get size of last retrieve while refresh */
  public int getCurrentPageSize();

  /** Set size of last retrieve while refresh */
  public void setCurrentPageSize(int pageSize);

  /** Get a page size of a generated directory node */
  public int getPageSize();

  /** Get a page size of a physcal resource node or null */
  public String getPageSizeProperty();

  /** Set a page size of a physical resource node */
  public void setPageSizeProperty(String pageSize);

  /**
   * When true, the next refresh sorts the directory by node name instead of the default order.
   */
  public void setSortByName(boolean sortByName);
  
  public boolean isSortByName();

  /**
   * Validator applied to names typed in for locating a node.
   */
  public IInputValidator getNameValidator();

  /**
   * Kind of node a locate looks for; compare with the node types used by place holders (1
   * directory, 2 file).
   */
  public int getLocateType();

  /**
   * Records a locate name so it can be offered again later.
   */
  public void addLocateHistory(String name);

  /**
   * Earlier locate names, most recent first; empty when none were recorded.
   */
  public String[] getLocateHistory();
  
  /**
   * Character encoding used for names in this directory.
   */
  public String getEncoding();
}
