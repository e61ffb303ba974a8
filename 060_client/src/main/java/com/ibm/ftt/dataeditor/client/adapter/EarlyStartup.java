/*
 * Implements Eclipse IStartup, which the workbench calls after startup. Its earlyStartup method is
 * empty, so an instance does no work beyond being constructed.
 */
package com.ibm.ftt.dataeditor.client.adapter;

import org.eclipse.ui.IStartup;

public class EarlyStartup  implements IStartup {
   /**
    * Copyright
    */
   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   /**
    * Default constructor.
    */
   public EarlyStartup(){
   }
   
   public void earlyStartup() {
      //nothing to do right now
   }

	
}
