/*
 * Validates a proposed search-query name against the names already held in the subsystem's query
 * container, for use with a JFace input dialog.
 */
package com.ibm.ftt.rse.mvs.client.ui.views.search;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQuery;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorFileName;

public class MVSSearchQueryValidator implements IInputValidator  {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	protected MVSFileSubSystem fMVSFileSubSystem;

	public MVSSearchQueryValidator(MVSFileSubSystem mvsFileSubSystem) {
		super();
		fMVSFileSubSystem = mvsFileSubSystem;
	}
	
	/**
	 * Following the IInputValidator contract, returns null when the name is acceptable and the
	 * error message otherwise. A new validator is built on every call, so queries added or removed
	 * since the last call are taken into account.
	 */
	public String isValid(String newText) {
		ISystemValidator nameValidator = getNameValidator();
		String errorMessage = nameValidator.isValid(newText);
		return errorMessage;
	}
	
	/**
	 * Requires a non-null subsystem. The existing query names are handed to ValidatorFileName so
	 * that a name already in use is rejected, along with names that fail its file-name rules.
	 */
	public ISystemValidator getNameValidator() {
		MVSSearchQueryContainer queryContainer = fMVSFileSubSystem.getSearchQueryContainer();
        List<MVSSearchQuery> queries = queryContainer.getQueries();
        List<String> queryNames = new ArrayList<String>();
        for (MVSSearchQuery query : queries){
        	queryNames.add(query.getName());
        }

        ISystemValidator nameValidator = new ValidatorFileName(new Vector<String>(queryNames));
		return nameValidator;
	}

}
