package com.ibm.ftt.ui.actions.editoropener;

import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

/**
 * Operation type under which a lock failure met while opening an MVS file in an editor is handed to the
 * registered exception handlers.
 */
public class MvsEditorOpenerLockExceptionHandlerOperationType extends ExceptionHandlerOperationType {

	private static MvsEditorOpenerLockExceptionHandlerOperationType instance;

	protected MvsEditorOpenerLockExceptionHandlerOperationType() {
		super();
	}

	public static IOperationTypeIdentifier getInstance() {
		// Created on the first call and then reused, so handlers can match this operation type by
		// its one instance.
		if (instance == null) instance = new MvsEditorOpenerLockExceptionHandlerOperationType();
		return instance;
	}
}
