/*
 * JFace viewer filter that, among elements of one class, shows only the given object, compared by
 * identity. Elements of other classes always pass.
 */
package com.ibm.ftt.dataeditor.ui.filters;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class SystemFilter extends ViewerFilter {

  Object filter = null;
  Class superClass;

  public SystemFilter(Object filter) {
    // The filter's own runtime class decides which elements are tested, so a null filter fails
    // here.
    this(filter, filter.getClass());
  }

  public SystemFilter(Object filter, Class superClass) {
    this.filter = filter;
    this.superClass = superClass;
  }

  public boolean select(Viewer viewer, Object parentElement, Object element) {
    if (superClass.isInstance(element)) {
      if (element == filter) {
        return true;
      }
      return false;
    }
    return true;
  }

}
