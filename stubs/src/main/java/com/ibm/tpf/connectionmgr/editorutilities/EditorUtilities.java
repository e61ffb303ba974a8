// Stand-in for the connection manager's editor utilities (outside code): opens a text in an editor, read-only, under a name.
package com.ibm.tpf.connectionmgr.editorutilities;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class EditorUtilities {

	public static void openTextInEditor(IWorkbenchPage page, IEditorDescriptor editor, String text, String name) {
		IStorage storage = new TextStorage(text, name);
		try {
			page.openEditor(new TextInput(storage), editor == null ? "org.eclipse.ui.DefaultTextEditor" : editor.getId()); //$NON-NLS-1$
		} catch (PartInitException e) {
			org.eclipse.core.runtime.Platform.getLog(EditorUtilities.class).error("Opening " + name + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static final class TextStorage extends PlatformObject implements IStorage {
		private final String text, name;

		TextStorage(String text, String name) {
			this.text = text == null ? "" : text; //$NON-NLS-1$
			this.name = name;
		}

		public InputStream getContents() {
			return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		}

		public IPath getFullPath() {
			return null;
		}

		public String getName() {
			return name;
		}

		public boolean isReadOnly() {
			return true;
		}
	}

	private static final class TextInput extends PlatformObject implements IStorageEditorInput {
		private final IStorage storage;

		TextInput(IStorage storage) {
			this.storage = storage;
		}

		public IStorage getStorage() {
			return storage;
		}

		public boolean exists() {
			return false;
		}

		public org.eclipse.jface.resource.ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return storage.getName();
		}

		public IPersistableElement getPersistable() {
			return null;
		}

		public String getToolTipText() {
			return storage.getName();
		}
	}
}
