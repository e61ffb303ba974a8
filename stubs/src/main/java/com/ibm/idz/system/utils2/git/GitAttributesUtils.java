// Stand-in for the product's gitattributes model, outside code: each line is parsed and matched by JGit's
// attributes parser (org.eclipse.jgit.attributes).
package com.ibm.idz.system.utils2.git;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jgit.attributes.Attribute;
import org.eclipse.jgit.attributes.AttributesNode;
import org.eclipse.jgit.attributes.AttributesRule;

import com.ibm.idz.system.utils2.git.gitattributes.IGitAttribute;
import com.ibm.idz.system.utils2.git.gitattributes.IGitattributesFile;
import com.ibm.idz.system.utils2.git.gitattributes.IGitattributesLine;

public class GitAttributesUtils {

	/** The model of the workspace attributes file, or null when it can't be read. */
	public static IGitattributesFile getGitattributesFile(IFile file) {
		try (InputStream in = file.getContents(true)) {
			return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (CoreException | IOException e) {
			return null;
		}
	}

	/** The model of the attributes file on this machine, or null when it can't be read. */
	public static IGitattributesFile getGitattributesFile(java.io.File file) {
		try {
			return parse(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		}
	}

	public static IGitattributesFile parse(String text) throws IOException {
		final List<IGitattributesLine> lines = new ArrayList<IGitattributesLine>();
		for (String line : text.split("\r?\n", -1)) //$NON-NLS-1$
			lines.add(new Line(line));
		if (!lines.isEmpty() && lines.get(lines.size() - 1).toFileString().isEmpty())
			lines.remove(lines.size() - 1);
		return new IGitattributesFile() {
			public int getSize() {
				return lines.size();
			}

			public List<IGitattributesLine> getLines() {
				return Collections.unmodifiableList(lines);
			}

			public List<IGitattributesLine> getMatchingLines(String relativePath) {
				List<IGitattributesLine> matching = new ArrayList<IGitattributesLine>();
				for (IGitattributesLine line : lines)
					if (line.matches(relativePath))
						matching.add(line);
				return matching;
			}

			public Map<String, IGitAttribute> getAttributesForPath(String relativePath) {
				Map<String, IGitAttribute> attributes = new LinkedHashMap<String, IGitAttribute>();
				for (IGitattributesLine line : getMatchingLines(relativePath))
					attributes.putAll(line.getAttributes());
				return attributes;
			}
		};
	}

	private static class Line implements IGitattributesLine {
		private final String text;
		private final AttributesRule rule;
		private final Map<String, IGitAttribute> attributes = new LinkedHashMap<String, IGitAttribute>();

		Line(String text) throws IOException {
			this.text = text;
			AttributesNode node = new AttributesNode();
			node.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
			rule = node.getRules().isEmpty() ? null : node.getRules().get(0);
			if (rule != null)
				for (Attribute attribute : rule.getAttributes())
					attributes.put(attribute.getKey(), new GitAttribute(attribute));
		}

		public String getPattern() {
			return rule == null ? null : rule.getPattern();
		}

		public Map<String, IGitAttribute> getAttributes() {
			return attributes;
		}

		public boolean matches(String relativePath) {
			return rule != null && relativePath != null && rule.isMatch(relativePath, false);
		}

		public String toFileString() {
			return text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	private static class GitAttribute implements IGitAttribute {
		private final Attribute attribute;

		GitAttribute(Attribute attribute) {
			this.attribute = attribute;
		}

		public String getKey() {
			return attribute.getKey();
		}

		public boolean isUnspecified() {
			return attribute.getState() == Attribute.State.UNSPECIFIED;
		}

		public boolean isUnset() {
			return attribute.getState() == Attribute.State.UNSET;
		}

		public boolean hasValue() {
			return attribute.getState() == Attribute.State.CUSTOM;
		}

		public String getValue() {
			return attribute.getValue();
		}
	}
}
