/*
 * Builds the ordered list of mapping proposers registered under the mappingProposer extension
 * point. Each configuration element's "proposer" class is instantiated, and each one that
 * implements IMappingProposer is kept with its raw "priority" string. The collected entries are
 * sorted by ascending numeric priority, and their proposers are returned in that order. When none
 * are collected, the result is null rather than an empty list.
 */
package com.ibm.ftt.resources.zos.util.extension;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class MappingProposerContributorFinder {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
	" Copyright Examplesoft 2015 All rights reserved." + //$NON-NLS-1$
	"  US Government Users Restricted Rights -" + //$NON-NLS-1$
	" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
	" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * Pairs a proposer with its unparsed priority attribute, so parsing happens only when the
	 * comparator runs.
	 */
	private static final class ProposerContainer {
		private IMappingProposer proposer;
		private String priority;
		/**
		 * @return the proposer
		 */
		public IMappingProposer getProposer() {
			return proposer;
		}
		/**
		 * @param proposer the proposer to set
		 */
		public void setProposer(IMappingProposer proposer) {
			this.proposer = proposer;
		}
		/**
		 * @return the priority
		 */
		public String getPriority() {
			return priority;
		}
		/**
		 * @param priority the priority to set
		 */
		public void setPriority(String priority) {
			this.priority = priority;
		}
	}
	
	public static final String EXTENSION_POINT_ID_MAPPING_PROPOSER = "com.ibm.ftt.resources.zos.mappingProposer"; //$NON-NLS-1$
	
	public static List<IMappingProposer> findMappingProposers () {
		
		// Stays null unless at least one proposer was collected.
		List<IMappingProposer> proposers = null;
		List<ProposerContainer> containers = new ArrayList<ProposerContainer>();
		
		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT_ID_MAPPING_PROPOSER);
		// The try encloses the whole loop, so a CoreException from one element ends the scan and
		// is logged, but proposers collected before it are still returned.
		try {
			for (IConfigurationElement e : config) {
				final Object obj = e.createExecutableExtension("proposer"); //$NON-NLS-1$
				// Created objects that do not implement IMappingProposer are dropped without
				// logging.
				if (obj instanceof IMappingProposer) {
					String priority = e.getAttribute("priority"); //$NON-NLS-1$
					ProposerContainer container = new ProposerContainer();
					container.setPriority(priority);
					container.setProposer((IMappingProposer) obj);
					containers.add(container);
				}
			}
		} catch (final CoreException e) {
			IStatus status = new Status(IStatus.ERROR, "com.ibm.ftt.resources.zos", e.getMessage(), e); //$NON-NLS-1$
			LogUtil.log(status);
		}
		
		if (!containers.isEmpty()) {
			proposers = new ArrayList<IMappingProposer>();
			// A single entry needs no ordering, so sorting is skipped.
			if (containers.size() != 1) {
				// Order by ascending priority; missing or invalid priorities count as -1
				Collections.sort(containers, new Comparator<ProposerContainer>() {
					@Override
					public int compare(ProposerContainer o1, ProposerContainer o2) {
						// Example: priorities "10", null and "abc" become 10, -1 and -1, so the
						// last two sort first and keep their registry order because
						// Collections.sort is stable, followed by the "10" proposer.
						int priority1 = -1;
						if (o1.getPriority() != null) {
							try {
								priority1 = Integer.parseInt(o1.getPriority());
							} catch (NumberFormatException nfe) {
								priority1 = -1;
							}
						}
						int priority2 = -1;
						if (o2.getPriority() != null) {
							try {
								priority2 = Integer.parseInt(o2.getPriority());
							} catch (NumberFormatException nfe) {
								priority2 = -1;
							}
						}
						return priority1 - priority2;
					}
				});
				
				for (ProposerContainer container : containers) {
					proposers.add(container.getProposer());
				}
			}
			else {
				proposers.add(containers.get(0).getProposer());
			}
		}
		
		return proposers;
	}
	
}
