package com.ibm.ftt.dataeditor.model.event;

import com.ibm.ftt.dataeditor.model.exception.ModelException;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of the templated-data model that others listen to: each fire method hands the event to every
 * listener, in the order they were added.
 */
public abstract class Resource {
	private final List<IModelListener> listeners = new ArrayList<IModelListener>();

	public void addModelListener(IModelListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeModelListener(IModelListener listener) {
		listeners.remove(listener);
	}

	/** A copy, so a listener may add or remove listeners while an event is handed on. */
	private List<IModelListener> listeners() {
		return new ArrayList<IModelListener>(listeners);
	}

	public void fireModelFieldChangeEvent(ModelFieldChangeEvent event) throws ModelException {
		for (IModelListener l : listeners())
			l.handleFieldChangeEvent(event);
	}

	public void fireModelDisplayLineChangeEvent(ModelDisplayLineChangeEvent event) throws ModelException {
		for (IModelListener l : listeners())
			l.handleDisplayLineChangeEvent(event);
	}

	public void fireModelMultiDisplayLineChangeEvent(ModelMultiDisplayLineChangeEvent event) throws ModelException {
		for (IModelListener l : listeners())
			l.handleMultiDisplayLineChangeEvent(event);
	}

	public void fireModelWindowChangeEvent(ModelWindowChangeEvent event) throws ModelException {
		for (IModelListener l : listeners())
			l.handleModelWindowChangeEvent(event);
	}

	public void fireModelDirtyEvent() {
		for (IModelListener l : listeners())
			l.handleModelDirtyEvent();
	}

	public void fireModelCleanEvent() {
		for (IModelListener l : listeners())
			l.handleModelCleanEvent();
	}
}
