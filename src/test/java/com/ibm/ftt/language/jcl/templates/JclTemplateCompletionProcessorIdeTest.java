package com.ibm.ftt.language.jcl.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextViewer;
import org.junit.jupiter.api.Test;

import com.ibm.lpex.alef.contentassist.ICompletionProposal;

/**
 * In the running IDE: the JCL template context offers the JCL templates of the core plug-in's template store
 * (templates/jcltemplates.xml, contributed at org.eclipse.ui.editors.templates), sorted by name; inserting the JOB
 * template expands its variables and keeps its lines at column 1.
 */
public class JclTemplateCompletionProcessorIdeTest {

	@Test
	public void theJobTemplateIsOfferedAndExpandsItsVariables() throws Exception {
		Document document = new Document("//* JOBS\n");
		// In this viewer getDocument returns the test document and every other method returns
		// null, so the processor can need nothing else from it.
		ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ITextViewer.class },
				(proxy, method, args) -> method.getName().equals("getDocument") ? document : null);
		ICompletionProposal[] proposals = new JclTemplateCompletionProcessor().computeLpexCompletionProposals(viewer, document.getLength());
		List<String> names = new ArrayList<>();
		for (ICompletionProposal proposal : proposals)
			names.add(proposal.getDisplayString().substring(0, proposal.getDisplayString().indexOf(" - ")));
		assertEquals(List.of("DD *", "DD DSN", "DD NEW", "DD SYSOUT", "EXEC PGM", "EXEC PROC", "JOB"), names);

		// Index 6 is JOB, the last name in sorted order.
		proposals[6].apply(document);
		String[] lines = document.get().split("\n", -1);
		assertEquals("//jobname JOB (account),'" + System.getProperty("user.name") + "',CLASS=A,MSGCLASS=X,", lines[1]);
		assertEquals("//             NOTIFY=&SYSUID", lines[2]);
		assertTrue(lines[3].startsWith("//* " + DateFormat.getDateInstance().format(new Date()) + " "), lines[3]);
		// The expanded text ends with a newline, so the split with limit -1 leaves exactly one
		// empty trailing string.
		assertEquals(List.of(""), List.of(lines).subList(4, lines.length));
	}
}
