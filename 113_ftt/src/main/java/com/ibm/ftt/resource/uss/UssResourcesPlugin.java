/*
 * Eclipse plug-in class for this bundle; it adds no behavior of its own, so construction and
 * startup go straight to the platform Plugin base class.
 */
package com.ibm.ftt.resource.uss;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class UssResourcesPlugin extends Plugin
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";


  public UssResourcesPlugin() {
    super();    
  }

  public void start ( BundleContext context ) throws Exception
  {
    // Any startup work added here should follow this call, which runs the platform's own plug-in
    // initialization.
    super.start( context );
  }
}
