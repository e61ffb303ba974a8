package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;

public interface IS390WorkspaceManager {


   /**
    * All three view types are 0, so every type selects the same slot.
    */
   static public final int WS_DEFAULT=0;
   static public final int WS_PROJECT_VIEW=0;
   static public final int WS_SYSTEM_VIEW=0;
   /**
    * Slot count derived from the last type: 0 + 1 = 1. A new type must update this.
    */
   static public final int WS_SIZE=WS_SYSTEM_VIEW+1;  // should be the last one
   
	static public final String COPY_RIGHT =
		 "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 " + //$NON-NLS-1$	  
		 "All rights reserved.  US Government Users Restricted Rights - Use, " + //$NON-NLS-1$
		 "duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$   
	

	MultiStatus shutdown();
	
	/**
	 * save the 390 workspace in this plugin
	 */
	void saveS390Workspace(int type);
	/**
	 * Create and start up the 390 workspace in this plugin for the resources 390 like plugin
	 */
   MultiStatus startup();
   /**
    * Creates the workspace for the given type; the result reports whether it was created.
    */
   boolean createS390Workspace(int type, Plugin resourcesPlugin);
   /**
    * Returns the 390 workspace.
    */
   Workspace getS390Workspace();
   Workspace getS390Workspace(int type);
   /**
    * Returns all the 390 workspaces of this plugin.
    */
   Workspace[] getS390Workspaces();
 }
