// Stand-in for the bidi tools' VisualBufferedResourceNode (a file in Eclipse's compare editor, its text shown in
// visual order), outside code: only what this build's callers use. The text is read through the bidi handler's
// logical-to-visual transform (CommonBidiTools.doLVTransform); the name shown is the file's, or a "visual" name.
package com.ibm.etools.wdz.common.bidi.nodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.eclipse.compare.internal.BufferedResourceNode;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

import com.ibm.etools.wdz.common.bidi.CommonBidiTools;

public class VisualBufferedResourceNode extends BufferedResourceNode {

	private final boolean visual;
	private boolean realName = true;

	public VisualBufferedResourceNode(IResource resource, boolean visual) {
		super(resource);
		this.visual = visual;
	}

	/** Whether the node is named as its file, or as its visual form. */
	public void switchToRealName(boolean realName) {
		this.realName = realName;
	}

	public String getName() {
		return realName || !visual ? super.getName() : super.getName() + " (visual)"; //$NON-NLS-1$
	}

	public InputStream getContents() throws CoreException {
		InputStream contents = super.getContents();
		if (!visual || contents == null || !(getResource() instanceof IFile))
			return contents;
		try {
			Charset charset = Charset.forName(((IFile) getResource()).getCharset());
			String text = new String(contents.readAllBytes(), charset);
			StringBuilder out = new StringBuilder();
			for (String line : text.split("(?<=\n)", -1)) //$NON-NLS-1$
				out.append(line.endsWith("\n") ? CommonBidiTools.doLVTransform(line.substring(0, line.length() - 1), false) + '\n' //$NON-NLS-1$
						: CommonBidiTools.doLVTransform(line, false));
			return new ByteArrayInputStream(out.toString().getBytes(charset));
		} catch (java.io.IOException e) {
			return super.getContents();
		}
	}
}
