/*
 * Turns label-change events into logical-model icon-change events. Each changed element that is a
 * workspace resource mapped to a connected remote logical resource triggers an ICON_CHANGE
 * LogicalEvent through the logical project registry singleton. Null elements, non-resources,
 * unmapped resources, local resources and disconnected ones are skipped.
 */
package com.ibm.ftt.ui.common.project.navigator;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;

public class MVSLabelProviderListener implements ILabelProviderListener {

	public void labelProviderChanged(LabelProviderChangedEvent event) {

		// A null element array means no event is forwarded.
		if (event.getElements() != null){
			Object elements[] = event.getElements();
			for(int i=0;i<elements.length;i++){
				Object o = elements[i];
				
				if(o!=null && o instanceof IResource){
					IResource iResource = (IResource) o;
					ILogicalResource lr = LogicalFSUtils.getLogicalResource(iResource);
					
					if(lr!=null && lr instanceof IRemoteResource && PBProjectUtils.isConnected( lr )){
						// The registry is cast to its implementation class because fireEvent is
						// called on that type.
						LogicalProjectRegistry registry = LogicalProjectRegistryFactory.getSingleton();
						// Notify logical listeners that the connected remote resource changed
						((com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry)registry).fireEvent(new LogicalEvent(LogicalEvent.ICON_CHANGE, lr));
					}
				}
			}
		}

	}
}
