/*
 * Provides a public subtype of the shell subsystem's CandidateCommand whose constructor passes
 * type, name, description and path straight to the base class and adds nothing else.
 */
package com.ibm.ftt.rse.mvs.client.subsystems;

import org.eclipse.rse.internal.subsystems.shells.subsystems.CandidateCommand;

public class TSOCandidateCommand extends CandidateCommand {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Company, 5724-T07, Copyright Example Company 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";

    public TSOCandidateCommand(String type, String name,
			String description, String path) {
		super(type, name, description, path);
	}

}
