package com.ibm.ftt.services.impl.editorfunctions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.ftt.services.impl.syntaxcheck.DefaultLocalSyslibObject;

/**
 * A dependent member (a copybook) is read from the first local syslib folder, in concatenation order, that holds it.
 */
public class DefaultGetDependentMemberTest {

	@Test
	void theMemberComesFromTheFirstSyslibThatHoldsIt(@TempDir java.nio.file.Path dir) throws Exception {
		// The first syslib stays empty, so the member can only be found by moving on to the second
		// one in concatenation order.
		java.nio.file.Path first = Files.createDirectories(dir.resolve("first"));
		java.nio.file.Path second = Files.createDirectories(dir.resolve("second"));
		Files.writeString(second.resolve("CUSTREC.cpy"), "       01 CUST-REC.\n");
		// A file with the bare name sits beside the .cpy one, so each lookup shows whether the
		// extension was appended or the name was taken as it is.
		Files.writeString(second.resolve("CUSTREC"), "no extension\n");
		// This file lies in the parent folder, which is no syslib, so it must never be found.
		Files.writeString(dir.resolve("third.cpy"), "not a folder's member\n");
		DefaultLocalSyslibObject syslib = new DefaultLocalSyslibObject();
		syslib.setLocalSyslib(new IPath[] { new Path(first.toString()), new Path(second.toString()) });

		DefaultGetDependentMember getter = new DefaultGetDependentMember();
		assertEquals("       01 CUST-REC.\n", read(getter.getLocalDependentMember("CUSTREC", ".cpy", syslib)));
		assertEquals("no extension\n", read(getter.getLocalDependentMember("CUSTREC", "", syslib)), "an empty extension takes the name as it is");
		assertNull(getter.getLocalDependentMember("MISSING", ".cpy", syslib));
	}

	private static String read(InputStream in) throws Exception {
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
