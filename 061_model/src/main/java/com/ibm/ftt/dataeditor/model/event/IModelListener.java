package com.ibm.ftt.dataeditor.model.event;

import com.ibm.ftt.dataeditor.model.exception.ModelException;

/**
 * Listens to a model resource: a field's value, a display line or several lines, the window of records in
 * memory, and the dirty and clean state of the data.
 */
public interface IModelListener {
	void handleFieldChangeEvent(ModelFieldChangeEvent event) throws ModelException;

	void handleDisplayLineChangeEvent(ModelDisplayLineChangeEvent event) throws ModelException;

	void handleMultiDisplayLineChangeEvent(ModelMultiDisplayLineChangeEvent event) throws ModelException;

	void handleModelWindowChangeEvent(ModelWindowChangeEvent event) throws ModelException;

	void handleModelDirtyEvent();

	void handleModelCleanEvent();
}
