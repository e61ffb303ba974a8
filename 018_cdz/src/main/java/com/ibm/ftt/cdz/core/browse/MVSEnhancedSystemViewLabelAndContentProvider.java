/*
 * Content provider that, when an MVS scrollable node is expanded, raises its page size so that all
 * children come back in one fetch. It then restores the old size and removes MVS search query
 * containers from the result. Filter references are turned into scrollables through the last MVS
 * subsystem expanded.
 */
package com.ibm.ftt.cdz.core.browse;

import com.ibm.ftt.resources.zos.model.IScrollable;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryContainer;
import com.ibm.tpf.connectionmgr.browse.EnhancedSystemViewLabelAndContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.ui.view.IContextObject;

public class MVSEnhancedSystemViewLabelAndContentProvider extends EnhancedSystemViewLabelAndContentProvider {

	/**
	 * Last MVS file subsystem seen as an expanded element. Filter references are resolved only
	 * once one has been seen, so a subsystem must be expanded before its filters.
	 */
	private MVSFileSubSystem _mvsSS;
	
	public MVSEnhancedSystemViewLabelAndContentProvider(boolean showOfflineResources){
		super(showOfflineResources);
	}
	
	@Override
	public Object[] getChildren(Object element){
		Object scrollable = null;
		boolean checkSize = false;
		if (element instanceof IContextObject) {
			scrollable = ((IContextObject)element).getModelObject();
			if(scrollable instanceof MVSFileSubSystem){
				_mvsSS = (MVSFileSubSystem)scrollable;
			}else{
				if(_mvsSS!=null){
					if(scrollable instanceof ISystemFilterReference){
						scrollable = _mvsSS.getScrollable((ISystemFilterReference)scrollable);
					}
				}
			}
			checkSize = scrollable instanceof IScrollable;
		}
		
		String oldPageSize = null;
		if(checkSize){
			try{
				// 2147483647 is Integer.MAX_VALUE. The old value is saved first so it can be put
				// back after the fetch, and nodes that reject the property are left as they are.
				oldPageSize = ((IScrollable)scrollable).getPageSizeProperty();
				((IScrollable)scrollable).setPageSizeProperty("2147483647"); //$NON-NLS-1$
			}catch(UnsupportedOperationException e){
				// ignore
			}
		}
		Object[] all_children = super.getChildren(element);
		if(checkSize){
			try{
				((IScrollable)scrollable).setPageSizeProperty(oldPageSize);
			}catch(UnsupportedOperationException e){
				// ignore
			}
		}
		return check(all_children);
	}
	
	/**
	 * Returns a new array in the same order, without MVSSearchQueryContainer entries.
	 */
	private Object[] check(Object[] allChildren) {
		List<Object> result = new ArrayList<Object>();
		for(int i=0;i<allChildren.length;i++){
			if(!(allChildren[i] instanceof MVSSearchQueryContainer)){
				result.add(allChildren[i]);
			}
		}
		return result.toArray(new Object[result.size()]);
	}
}
