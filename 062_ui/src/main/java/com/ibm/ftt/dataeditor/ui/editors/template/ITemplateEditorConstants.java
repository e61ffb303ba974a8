package com.ibm.ftt.dataeditor.ui.editors.template;

/**
 * Constants of the template editor, its page and its dialogs (none of them reads one yet).
 */
public interface ITemplateEditorConstants {
}
