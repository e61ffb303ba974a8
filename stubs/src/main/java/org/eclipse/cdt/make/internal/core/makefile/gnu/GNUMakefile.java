// Stand-in for CDT make's GNU makefile (org.eclipse.cdt.make.internal.core.makefile.gnu.GNUMakefile), outside code:
// parses a makefile into macro definitions (=, :=, ?=, +=), include directives, target rules and inference rules
// (.c.o:, %.o: %.c) with the lines each spans (continued lines and the rule's tab-led commands included), and
// expands $(NAME) and ${NAME}.
package org.eclipse.cdt.make.internal.core.makefile.gnu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.make.core.makefile.IDirective;
import org.eclipse.cdt.make.core.makefile.IInferenceRule;
import org.eclipse.cdt.make.core.makefile.IMacroDefinition;
import org.eclipse.cdt.make.core.makefile.IMakefile;
import org.eclipse.cdt.make.core.makefile.IMakefileReaderProvider;
import org.eclipse.cdt.make.core.makefile.IRule;
import org.eclipse.cdt.make.core.makefile.ITargetRule;
import org.eclipse.cdt.make.core.makefile.gnu.IInclude;

public class GNUMakefile implements IMakefile {

	private static final Pattern MACRO = Pattern.compile("^(?:override\\s+|export\\s+)?([^\\s:#=?+]+)\\s*(=|:=|::=|\\?=|\\+=)\\s*(.*)$"); //$NON-NLS-1$
	private static final Pattern INCLUDE = Pattern.compile("^(?:-include|sinclude|include)\\s+(.+)$"); //$NON-NLS-1$
	private static final Pattern RULE = Pattern.compile("^([^:=#\\t][^:=#]*?)\\s*::?\\s*([^=]*)$"); //$NON-NLS-1$
	private static final Pattern REFERENCE = Pattern.compile("\\$[({]([^)}$]+)[)}]"); //$NON-NLS-1$

	private final List<IDirective> directives = new ArrayList<IDirective>();
	private URI fileURI;
	private IMakefileReaderProvider readerProvider;
	private int lines;

	/** A directive of this makefile spanning lines start to end. */
	class Directive implements IDirective {
		final int start;
		int end;

		Directive(int start, int end) {
			this.start = start;
			this.end = end;
		}

		public IDirective getParent() {
			return GNUMakefile.this;
		}

		public int getStartLine() {
			return start;
		}

		public int getEndLine() {
			return end;
		}

		public IMakefile getMakefile() {
			return GNUMakefile.this;
		}
	}

	class MacroDefinition extends Directive implements IMacroDefinition {
		final String name;
		final String value;

		MacroDefinition(int start, int end, String name, String value) {
			super(start, end);
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public StringBuffer getValue() {
			return new StringBuffer(value);
		}

		public String toString() {
			return name;
		}
	}

	class Include extends Directive implements IInclude {
		final String[] filenames;

		Include(int start, int end, String[] filenames) {
			super(start, end);
			this.filenames = filenames;
		}

		public String[] getFilenames() {
			return filenames;
		}

		/**
		 * Has no children here, whereas CDT's include gives the directives of the makefiles it
		 * includes.
		 */
		public IDirective[] getDirectives() {
			return new IDirective[0];
		}

		public String toString() {
			return "include " + String.join(" ", filenames); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	class TargetRule extends Directive implements ITargetRule {
		final String target;
		final String[] prerequisites;

		TargetRule(int start, int end, String target, String[] prerequisites) {
			super(start, end);
			this.target = target;
			this.prerequisites = prerequisites;
		}

		public String getTarget() {
			return target;
		}

		public String[] getPrerequisites() {
			return prerequisites;
		}

		/**
		 * Commands are not kept as children here and only move end; CDT's rules hold them as
		 * command directives.
		 */
		public IDirective[] getDirectives() {
			return new IDirective[0];
		}

		public String toString() {
			return target;
		}
	}

	/**
	 * Unlike CDT's, an inference rule here is also an ITargetRule, which is why the target-rule
	 * queries drop inference rules.
	 */
	class InferenceRule extends TargetRule implements IInferenceRule {
		InferenceRule(int start, int end, String target, String[] prerequisites) {
			super(start, end, target, prerequisites);
		}
	}

	public void parse(String filePath, Reader makefile) throws IOException {
		parse(new java.io.File(filePath).toURI(), makefile);
	}

	public void parse(URI fileURI, IMakefileReaderProvider makefileReaderProvider) throws IOException {
		readerProvider = makefileReaderProvider;
		try (Reader reader = makefileReaderProvider != null ? makefileReaderProvider.getReader(fileURI)
				: new java.io.InputStreamReader(fileURI.toURL().openStream())) {
			parse(fileURI, reader);
		}
	}

	public void parse(URI fileURI, Reader makefile) throws IOException {
		this.fileURI = fileURI;
		directives.clear();
		BufferedReader reader = new BufferedReader(makefile);
		TargetRule rule = null;
		int number = 0;
		String line;
		while ((line = reader.readLine()) != null) {
			int start = ++number;
			while (line.endsWith("\\")) { //$NON-NLS-1$
				String next = reader.readLine();
				if (next == null)
					break;
				number++;
				line = line.substring(0, line.length() - 1).stripTrailing() + ' ' + next.trim();
			}
			if (line.startsWith("\t") && rule != null) { // a command of the rule //$NON-NLS-1$
				rule.end = number;
				continue;
			}
			int hash = line.indexOf('#');
			String text = (hash < 0 ? line : line.substring(0, hash)).trim();
			rule = null;
			if (text.isEmpty())
				continue;
			// Conditionals, define blocks, vpath and other lines that match none of these are
			// dropped here; CDT's GNUMakefile keeps each as a directive.
			Matcher m;
			if ((m = INCLUDE.matcher(text)).matches()) {
				directives.add(new Include(start, number, m.group(1).trim().split("\\s+"))); //$NON-NLS-1$
			} else if ((m = MACRO.matcher(text)).matches()) {
				directives.add(new MacroDefinition(start, number, m.group(1), m.group(3).trim()));
			} else if ((m = RULE.matcher(text)).matches()) {
				String[] prerequisites = m.group(2).trim().isEmpty() ? new String[0] : m.group(2).trim().split("\\s+"); //$NON-NLS-1$
				for (String target : m.group(1).trim().split("\\s+")) { //$NON-NLS-1$
					boolean suffix = target.startsWith(".") && target.indexOf('.', 1) > 0 && prerequisites.length == 0; //$NON-NLS-1$
					rule = suffix || target.contains("%") ? new InferenceRule(start, number, target, prerequisites) //$NON-NLS-1$
							: new TargetRule(start, number, target, prerequisites);
					directives.add(rule);
				}
			}
		}
		lines = number;
	}

	public IDirective[] getDirectives() {
		return directives.toArray(new IDirective[directives.size()]);
	}

	private <T> List<T> of(Class<T> kind, String name) {
		List<T> found = new ArrayList<T>();
		for (IDirective directive : directives)
			if (kind.isInstance(directive) && (name == null || name.equals(directive.toString())))
				found.add(kind.cast(directive));
		return found;
	}

	public IMacroDefinition[] getMacroDefinitions() {
		return of(IMacroDefinition.class, null).toArray(new IMacroDefinition[0]);
	}

	public IMacroDefinition[] getMacroDefinitions(String name) {
		return of(IMacroDefinition.class, name).toArray(new IMacroDefinition[0]);
	}

	public IRule[] getRules() {
		return of(IRule.class, null).toArray(new IRule[0]);
	}

	public IRule[] getRules(String target) {
		return of(IRule.class, target).toArray(new IRule[0]);
	}

	public IInferenceRule[] getInferenceRules() {
		return of(IInferenceRule.class, null).toArray(new IInferenceRule[0]);
	}

	public IInferenceRule[] getInferenceRules(String target) {
		return of(IInferenceRule.class, target).toArray(new IInferenceRule[0]);
	}

	public ITargetRule[] getTargetRules() {
		List<ITargetRule> rules = of(ITargetRule.class, null);
		rules.removeIf(rule -> rule instanceof IInferenceRule);
		return rules.toArray(new ITargetRule[0]);
	}

	public ITargetRule[] getTargetRules(String target) {
		List<ITargetRule> rules = of(ITargetRule.class, target);
		rules.removeIf(rule -> rule instanceof IInferenceRule);
		return rules.toArray(new ITargetRule[0]);
	}

	public URI getFileURI() {
		return fileURI;
	}

	public IMakefileReaderProvider getMakefileReaderProvider() {
		return readerProvider;
	}

	public String expandString(String line) {
		return expandString(line, false);
	}

	public String expandString(String line, boolean recursive) {
		return expand(line, recursive ? 16 : 0);
	}

	/** Expands the references, and those in their values down to the depth (macros defined by themselves stop). */
	private String expand(String line, int depth) {
		StringBuilder out = new StringBuilder();
		Matcher m = REFERENCE.matcher(line);
		int last = 0;
		while (m.find()) {
			IMacroDefinition[] definitions = getMacroDefinitions(m.group(1));
			String value = definitions.length == 0 ? "" : definitions[definitions.length - 1].getValue().toString(); //$NON-NLS-1$
			out.append(line, last, m.start()).append(depth > 0 ? expand(value, depth - 1) : value);
			last = m.end();
		}
		return out.append(line.substring(last)).toString();
	}

	public IDirective getParent() {
		return null;
	}

	public int getStartLine() {
		return lines == 0 ? 0 : 1;
	}

	public int getEndLine() {
		return lines;
	}

	public IMakefile getMakefile() {
		return this;
	}
}
