/*
 * JFace viewer filter that keeps MVS file resources whose extension is in a given list. A
 * partitioned data set whose own extension fails is kept when at least one of its members matches,
 * and other non-matching resources are hidden. Elements that are not MVS file resources always
 * pass.
 */
package com.ibm.ftt.dataeditor.ui.filters;

import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import java.util.Arrays;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ExtensionFilter extends ViewerFilter {

  private String[] extensions = null;

  public ExtensionFilter(String[] extensions) {
    this.extensions = extensions;
  }

  public boolean select(Viewer viewer, Object parentElement, Object element) {
    IZOSResource res = null;
	
    if (element instanceof MVSFileResource) {
      MVSFileResource mvsres = (MVSFileResource) element;
      res = mvsres.getZOSResource();
      
      String extension = PBResourceUtils.getExtension(res);
      // Matching uses List.contains, so it is an exact, case-sensitive equals check on the
      // extension string.
      if(!Arrays.asList(extensions).contains(extension)){
        // a partitioned data set is shown if any of its members has a matching extension
        if (res instanceof IZOSPartitionedDataSet) {
          ((IZOSPartitionedDataSet)res).refresh(1,null);
          // Members are read only after the refresh call, so every partitioned data set that fails
          // its own extension check is refreshed each time the filter runs.
          IAdaptable[] members = ((IZOSPartitionedDataSet)res).members();
          for (IAdaptable adaptable : members) {
            if (adaptable instanceof IZOSDataSetMember) {
            	// Member extensions come from getFileExtension rather than PBResourceUtils; the
            	// same variable is reused for each member.
            	extension = ((IZOSDataSetMember)adaptable).getFileExtension();
              if(Arrays.asList(extensions).contains(extension)){ return true;}
            }
          }
          // No member matched, so the partitioned data set is hidden along with its members.
          return false;
        }
        else{
          return false;
        }
      }
    }
    // Reached by non-MVS elements and by MVS resources whose own extension is in the list.
    return true;
  }
}
