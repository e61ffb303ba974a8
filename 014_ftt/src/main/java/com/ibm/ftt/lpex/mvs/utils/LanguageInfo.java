package com.ibm.ftt.lpex.mvs.utils;

import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.lpex.systemz.SystemzLpex;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The language of an edited resource, as the language manager knows it by its extension: the name
 * of its include language (a copybook's), else of its language; top level when it is a program's
 * language, not an include one, and whether that language has an include language. They stay unset
 * when no manager or resource is there.
 */
public class LanguageInfo {

	public String fLanguage = null;
	public boolean fLanguageIsTopLevel = false;
	public boolean fLanguageHasInclude = false;

	public LanguageInfo(ITextEditor editor) {
		// A SystemzLpex gives its own input resource. Other editors adapt their input, and null
		// leaves every field unset.
		this(editor instanceof SystemzLpex ? ((SystemzLpex) editor).getEditorInputResource()
				: editor.getEditorInput().getAdapter(IResource.class));
	}

	public LanguageInfo(IResource resource) {
		ILanguageManager manager = LanguageManagerFactory.getSingleton();
		if (manager == null || resource == null)
			return;
		String include = manager.getExtensionsIncludeLanguageName(resource);
		// An include language takes precedence and leaves fLanguageIsTopLevel false; isCopyBook
		// relies on that.
		if (include != null && include.length() > 0) {
			fLanguage = include;
		} else {
			fLanguage = manager.getExtensionLanguage(resource);
			// Top level only when the resource's extension gives a language.
			fLanguageIsTopLevel = fLanguage != null;
		}
		ILanguage language = manager.getLanguage(resource);
		// Asked of the resource on both branches, whichever one set fLanguage.
		fLanguageHasInclude = language != null && language.hasInclude();
	}
}
