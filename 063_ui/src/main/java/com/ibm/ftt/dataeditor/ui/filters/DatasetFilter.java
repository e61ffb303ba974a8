/*
 * JFace viewer filter that hides data sets not of a given type and lets every other element
 * through.
 */
package com.ibm.ftt.dataeditor.ui.filters;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class DatasetFilter extends ViewerFilter {
  
  Class filter;
  
  public DatasetFilter (Class filter ) {
    this.filter = filter;
  }
  
  /**
   * Only MVS file resources backed by a data set are tested, and the result is whether that
   * resource is an instance of the filter class. Every other element, including members and
   * non-MVS objects, returns true.
   */
  public boolean select(Viewer viewer, Object parentElement, Object element) {
    
    if (element instanceof MVSFileResource) {
    IZOSResource resource = ((MVSFileResource)element).getZOSResource();
    if ( resource instanceof IZOSDataSet ) {
      if (filter.isInstance(resource)) {
        return true;
      }
      else {
          return false;
      }
    }
    }   
    
    return true;
  }
}
