package com.ibm.ftt.resources.core.impl.filevalidator;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.filevalidator.IFileOperationValidator;
import com.ibm.ftt.resources.core.filevalidator.InvalidOperationException;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The core file operation validator: asks every contributed IFileOperationValidator whether an
 * operation on a resource is valid. Validators are contributed as
 * <code>&lt;validator class=""/&gt;</code> to the extension point EXTENSION_POINT_ID.
 */
public class FileOperationValidator {

	public static final String EXTENSION_POINT_ID = "com.ibm.ftt.resources.core.impl.filevalidator"; //$NON-NLS-1$

	private static FileOperationValidator instance = null;

	private List<IFileOperationValidator> validators = null;

	public static synchronized FileOperationValidator getInstance() {
		if (instance == null) {
			instance = new FileOperationValidator();
		}
		return instance;
	}

	protected FileOperationValidator() {
	}

	/**
	 * Runs every validator; the first that refuses throws InvalidOperationException.
	 * @return true if at least one validator validated the operation, false if none applied
	 */
	public boolean checkOperation(FileOperation operationType, Object resource) throws InvalidOperationException {
		boolean validated = false;
		// Every validator is asked, even after one has validated. A refusal leaves the loop, so
		// later validators are not asked. With no validators the result is false.
		for (IFileOperationValidator validator : getValidators()) {
			if (validator.checkOperation(operationType, resource)) {
				validated = true;
			}
		}
		return validated;
	}

	/**
	 * As checkOperation, but a refusal is first handed to the exception handler registered for
	 * the operation type; an InvalidOperationException is thrown when the handler does not
	 * absorb it.
	 */
	public boolean checkOperationWithExceptionHandling(IOperationTypeIdentifier handlerType, FileOperation operationType, Object resource) throws InvalidOperationException {
		try {
			return checkOperation(operationType, resource);
		} catch (InvalidOperationException e) {
			try {
				ExceptionHandler.getInstance().run(handlerType, e);
			} catch (InvalidOperationException e1) {
				// The handler's own refusal is passed on as it is, keeping its message.
				throw e1;
			} catch (Throwable e1) {
				// Any other failure of the handler is wrapped, so callers only ever see
				// InvalidOperationException.
				throw new InvalidOperationException(e1.getMessage(), operationType, resource, e1);
			}
			// The handler absorbed the refusal. This is reported as false, the same as when no
			// validator applies.
			return false;
		}
	}

	private synchronized List<IFileOperationValidator> getValidators() {
		// Loaded once, on first use. Without an extension registry the list stays empty for the
		// life of the instance.
		if (validators == null) {
			validators = new ArrayList<IFileOperationValidator>();
			IExtensionRegistry registry = RegistryFactory.getRegistry();
			if (registry != null) {
				IConfigurationElement[] elements = registry.getConfigurationElementsFor(EXTENSION_POINT_ID);
				for (int i = 0; i < elements.length; i++) {
					try {
						// The contributed class must implement IFileOperationValidator. One that
						// cannot be created is logged and skipped, and is not tried again.
						validators.add((IFileOperationValidator) elements[i].createExecutableExtension("class")); //$NON-NLS-1$
					} catch (CoreException e) {
						LogUtil.log(IStatus.ERROR, "file operation validator not created", "com.ibm.ftt.resources.core.impl", e); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		return validators;
	}
}
