package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Answers team repository questions about resources for plug-ins that cannot depend on the team
 * core plug-in. Callers get it from {@link TeamIntegrationPlugin#getTeamRepositoryResolver()}
 * and must allow for null.
 */
public interface ITeamRepositoryResolver {

	/**
	 * Returns whether the given resource is shared in a team repository.
	 */
	boolean isShared(Object resource);

	/**
	 * Returns whether the given resource is shared through CARMA enhanced edit.
	 */
	boolean isSharedCarmaEnhancedEdit(Object resource);

	/**
	 * Returns the team information of the given shared resource, or null when it is not shared.
	 */
	ITeamResourceInfo getSharedResourceInfo(Object resource);

	/**
	 * Returns the team proxies that manage the given resource or the resources below it.
	 */
	ITeamProxy[] getTeamProxies(Object resource);

	/**
	 * Returns the team proxies that manage the selected resources.
	 */
	ITeamProxy[] getTeamProxiesFromSelection(IStructuredSelection selection);

	/**
	 * Asks the team proxy of the given shared resource for its dependencies.
	 *
	 * @return the paths of the dependencies, or null when the resource is not shared
	 */
	IPath[] extractDependencies(Object resource);

	/**
	 * Returns the team proxy that manages the given resource, or null when none does.
	 */
	ITeamProxy getTeamProxy(Object resource);
}
