package com.ibm.ftt.ui.resources.core.editor;

import static com.ibm.ftt.ui.resources.core.editor.LocalEditCacheFileTest.file;
import static com.ibm.ftt.ui.resources.core.editor.LocalEditCacheFileTest.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

/**
 * The local edit cache's transfer jobs (workspace jobs, which need the running workspace), on files kept in memory.
 */
public class LocalEditCacheFileIdeTest {

	/** The cache file's transfer job of the name (its class is in the code bundle's package, out of this bundle's reach). */
	private static WorkspaceJob job(LocalEditCacheFile localEdit, String name) throws Exception {
		Constructor<?> job = Class.forName(LocalEditCacheFile.class.getName() + "$" + name, true, LocalEditCacheFile.class.getClassLoader())
				.getDeclaredConstructor(LocalEditCacheFile.class);
		job.setAccessible(true);
		return (WorkspaceJob) job.newInstance(localEdit);
	}

	@Test
	public void aFailedTransferIsReportedAndAFailedPutDoesNotSwallowTheNextSourceChange() throws Exception {
		IFile deleted = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
				(p, m, a) -> m.getName().equals("exists") ? false : null);
		LocalEditCacheFile localEdit = new LocalEditCacheFile(deleted, "IBM037", "10");
		Field cacheFile = LocalEditCacheFile.class.getDeclaredField("_cacheFile");
		cacheFile.setAccessible(true);
		cacheFile.set(localEdit, file(new ByteArrayOutputStream()));

		IStatus put = job(localEdit, "PutFileJob").runInWorkspace(null);
		assertEquals(IStatus.ERROR, put.getSeverity(), "the source file is gone: nothing was put");
		Field pendingPut = LocalEditCacheFile.class.getDeclaredField("_pendingPut");
		pendingPut.setAccessible(true);
		assertFalse(pendingPut.getBoolean(localEdit), "no change of the source comes from the failed put, so the next one is taken");

		ByteArrayOutputStream source = new ByteArrayOutputStream();
		source.write(record("MOVE A", 10));
		LocalEditCacheFile unknownCodePage = new LocalEditCacheFile(file(source), "NO-SUCH-CODE-PAGE", "10");
		cacheFile.set(unknownCodePage, file(new ByteArrayOutputStream()));
		assertEquals(IStatus.ERROR, job(unknownCodePage, "GetFileJob").runInWorkspace(null).getSeverity(), "the source could not be read");
	}
}
