// Stand-in for CDT's C/C++ editor (org.eclipse.cdt.internal.ui.editor.CEditor, CDT UI, not served): the type only.
package org.eclipse.cdt.internal.ui.editor;

public class CEditor extends org.eclipse.ui.editors.text.TextEditor {
}
