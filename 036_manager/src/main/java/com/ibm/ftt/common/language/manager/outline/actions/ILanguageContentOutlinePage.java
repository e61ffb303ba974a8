package com.ibm.ftt.common.language.manager.outline.actions;

/**
 * The outline page of a language editor, as its outline actions see it.
 */
public interface ILanguageContentOutlinePage {

	/** Re-shows the outline tree after a filter or sorter changed. */
	void refresh();

	/** Whether the outline selection follows the editor's cursor (and the editor the selection). */
	void setEditorSynchronized(boolean editorSynchronized);

	/** Whether the page outlines a copybook (include) rather than a program. */
	boolean isCopyBook();
}
