package com.ibm.ftt.ui.resources.core.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.Test;

/**
 * Which contributed editor opener (and editor utilities) serve a resource, with the openers of the test bundle's
 * plugin.xml: the most specific resource class, an
 * opener for the resource's default editor before one for any editor, then the highest priority hint.
 */
public class EditorOpenerRegistryIdeTest {

	/**
	 * Member and Copybook are subtypes of TeamFile. Orphan shares nothing with them and gets no
	 * usable opener.
	 */
	public interface TeamFile {
	}

	public interface Member extends TeamFile {
	}

	public interface Copybook extends TeamFile {
	}

	public interface Orphan {
	}

	static class CobolMember implements Member {
	}

	/**
	 * The calls log is shared by all tests. Each opener logs its class name and the method that
	 * served.
	 */
	static final List<String> calls = new ArrayList<>();

	public abstract static class TestOpener implements IEditorOpener {
		public IEditorPart open(Object resource) {
			calls.add(getClass().getSimpleName() + ".open");
			return null;
		}

		public IEditorPart open(Object resource, IEditorDescriptor descriptor) {
			// Opening with a descriptor falls back to open(resource), so both paths log ".open".
			return open(resource);
		}

		public IEditorPart browse(Object resource) {
			return null;
		}

		public IEditorPart view(Object resource) {
			return null;
		}

		public IEditorPart gotoLine(Object resource, int lineNumber, int beginPos, int endPos) {
			calls.add(getClass().getSimpleName() + ".gotoLine");
			return null;
		}

		public boolean canBrowse(Object resource) {
			return false;
		}

		public boolean canOpenWithMissingPropertyGroup(Object resource) {
			return false;
		}

		public boolean isOpenWithoutPropertyGroupCheck(Object resource) {
			return false;
		}

		public void setOpenWithoutPropertyGroupCheck(Object resource, boolean openWithoutPropertyGroup) {
		}
	}

	public static class TeamFileOpener extends TestOpener {
		/**
		 * The openers named in plugin.xml are reached through getInstance. Returning the single
		 * INSTANCE lets the tests compare with assertSame.
		 */
		static final TeamFileOpener INSTANCE = new TeamFileOpener();
		public static TeamFileOpener getInstance() { return INSTANCE; }
	}

	public static class MemberOpener extends TestOpener {
		static final MemberOpener INSTANCE = new MemberOpener();
		public static MemberOpener getInstance() { return INSTANCE; }
	}

	public static class LpexMemberOpener extends TestOpener {
		static final LpexMemberOpener INSTANCE = new LpexMemberOpener();
		public static LpexMemberOpener getInstance() { return INSTANCE; }
	}

	public static class LowMemberOpener extends TestOpener {
		static final LowMemberOpener INSTANCE = new LowMemberOpener();
		public static LowMemberOpener getInstance() { return INSTANCE; }
	}

	public static class FirstCopybookOpener extends TestOpener {
		static final FirstCopybookOpener INSTANCE = new FirstCopybookOpener();
		public static FirstCopybookOpener getInstance() { return INSTANCE; }
	}

	public static class UrgentCopybookOpener extends TestOpener {
		static final UrgentCopybookOpener INSTANCE = new UrgentCopybookOpener();
		public static UrgentCopybookOpener getInstance() { return INSTANCE; }
	}

	public static class LateUrgentCopybookOpener extends TestOpener {
		static final LateUrgentCopybookOpener INSTANCE = new LateUrgentCopybookOpener();
		public static LateUrgentCopybookOpener getInstance() { return INSTANCE; }
	}

	public static class NotAnOpener {
		/**
		 * It returns an object that is no IEditorOpener, so the registry yields null for Orphan.
		 */
		public static Object getInstance() { return new NotAnOpener(); }
	}

	/** Members open in the editor "lpex" by default. */
	public static class MemberEditorUtils implements IEditorUtils {
		static final MemberEditorUtils INSTANCE = new MemberEditorUtils();
		public static MemberEditorUtils getInstance() { return INSTANCE; }

		public IEditorDescriptor getDefaultEditor(Object file) {
			return editor("lpex");
		}
	}

	static IEditorDescriptor editor(String id) {
		return (IEditorDescriptor) Proxy.newProxyInstance(IEditorDescriptor.class.getClassLoader(),
				new Class<?>[] { IEditorDescriptor.class }, (p, m, a) -> m.getName().equals("getId") ? id : null);
	}

	@Test
	void aMemberOpensThroughTheOpenerForItsTypeAndDefaultEditor() throws Exception {
		// The log is static, so it is cleared before this test counts calls.
		calls.clear();
		CobolMember member = new CobolMember();

		assertEquals("lpex", EditorUtils.getInstance().getDefaultEditor(member).getId());
		// open() takes the default editor "lpex" from MemberEditorUtils, so LpexMemberOpener
		// serves.
		EditorOpener.getInstance().open(member);
		EditorOpener.getInstance().gotoLine(member, 12, 0, 0);

		assertEquals(List.of("LpexMemberOpener.open", "MemberOpener.gotoLine"), calls,
				"going to a line names no editor, so the opener for any editor serves it");
	}

	@Test
	void theMostSpecificOpenerWinsThenTheHighestPriority() {
		EditorOpenerRegistry registry = EditorOpenerRegistry.getInstance();
		Member member = new CobolMember();

		assertSame(LpexMemberOpener.INSTANCE, registry.getEditorOpener(member, editor("lpex")));
		assertSame(MemberOpener.INSTANCE, registry.getEditorOpener(member, editor("systemEditor")),
				"an opener for another editor does not serve; a subtype beats a higher priority");
		// With no editor named, the opener for any editor serves.
		assertSame(MemberOpener.INSTANCE, registry.getEditorOpener(member, null));
		assertSame(TeamFileOpener.INSTANCE, registry.getEditorOpener(new TeamFile() {
		}, null));

		assertSame(UrgentCopybookOpener.INSTANCE, registry.getEditorOpener(new Copybook() {
		}, null), "the higher priority hint wins, the first registered on equal priority");

		// A String matches no registered resource type, so there is no opener.
		assertNull(registry.getEditorOpener("not a team file", null));
		assertNull(registry.getEditorOpener(new Orphan() {
		}, null), "a delegate that is not an IEditorOpener");
		// MemberEditorUtils is registered for Member. The more general TeamFile does not inherit
		// it.
		assertNull(EditorUtilsRegistry.getInstance().getEditorUtils(new TeamFile() {
		}), "no editor utilities for the more general type");
	}
}
