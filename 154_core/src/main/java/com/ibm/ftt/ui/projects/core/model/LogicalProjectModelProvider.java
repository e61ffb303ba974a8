/*
 * Declares the model provider for logical projects and the id that LogicalProjectMapping reports.
 * getMappings adds no behaviour of its own and defers to ModelProvider's default.
 */
package com.ibm.ftt.ui.projects.core.model;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ModelProvider;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceMappingContext;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class LogicalProjectModelProvider extends ModelProvider {
	public final static String COPY_RIGHT  = "" +
	"  Licensed Materials - Property of IBM" +
	", 5724-T07, Copyright IBM Corp. 2009" +
	" All rights reserved."+ 
	"  US Government Users Restricted Rights" + 
	" - Use, duplication or disclosure restricted" +
	" by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Equal to the literal returned by LogicalProjectMapping.getModelProviderId; change both
	 * together.
	 */
	public final static String LOGICAL_PROJECT_MODEL_PROVIDER_ID = "com.ibm.ftt.ui.projects.core.projectModelProvider";

	public LogicalProjectModelProvider() {
	}

	/**
	 * Only calls super, so the mappings come from ModelProvider's default lookup.
	 */
	public ResourceMapping[] getMappings(IResource resource, ResourceMappingContext context,
			IProgressMonitor monitor) throws CoreException {
		return super.getMappings(resource, context, monitor);
	}
}
