package com.ibm.ftt.projects.local.builders.utils;

import com.ibm.ftt.builders.IZOSBuilder;

import org.eclipse.core.resources.IProject;

/**
 * Gives the builder of a project; the builder task of local projects builds their files on this
 * machine.
 */
public class ZOSBuilderFactory {

	/**
	 * One factory instance is shared, but it holds no state of its own.
	 */
	private static final ZOSBuilderFactory factory = new ZOSBuilderFactory();

	public static ZOSBuilderFactory getBuilderFactory() {
		return factory;
	}

	/**
	 * The project is not consulted: every call returns a new ZOSLocalBuilder, so builders are
	 * never shared.
	 */
	public IZOSBuilder getBuilder(IProject project) {
		return new ZOSLocalBuilder();
	}
}
