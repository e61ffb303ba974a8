package com.ibm.ftt.dataeditor.ui.handlers;

/**
 * Interface for Handlers
 */
public interface IHandler {
	//no methods yet
}
