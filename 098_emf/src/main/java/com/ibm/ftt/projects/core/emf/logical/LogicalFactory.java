package com.ibm.ftt.projects.core.emf.logical;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The basic model factory
 * 
 */
public interface LogicalFactory 
	extends EFactory
{
	
  /**
   * Shares the package's notice text so every class in this model carries the same value.
   */
  public static final String COPY_RIGHT = LogicalPackage.COPY_RIGHT;

	
	/**
	 * The singleton instance
	 */
	public static final LogicalFactory eINSTANCE =
		new LogicalFactoryImpl();

	
	
	/**
	 * Return the model package associated with this factory
	 */
	public LogicalPackage getLogicalPackage();

	
}
