package com.ibm.ftt.lpex.systemz.commands;

import com.ibm.lpex.core.LpexView;

/**
 * Contributes editor commands for one language (extension point
 * com.ibm.ftt.lpex.systemz.commandContributor): it defines them in a view and then runs them.
 */
public interface ISystemzLpexCommandContributor {

	/**
	 * Defines the language's commands in the view; execute runs them.
	 */
	public void define(LpexView view);

	public void execute(LpexView view);
}
