// Stand-in for the Enterprise Service Tools' specification importer (outside code): reads a service specification file
// of elements named as the model types (EISProject > EISService > Operation > XseSpec > WSBindSpec, DriverSpec,
// CICSDeploymentSpec; EISServiceImplementation > ServiceImplementationSpec > ApplicationTemplateSpec, CICSDeploymentSpec),
// their values as attributes (businessPgmName, region, programName).
package com.ibm.etools.xmlent.batch.processing;

import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.ApplicationTemplateSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.CICSDeploymentSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.DriverSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISProject;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISService;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.EISServiceImplementation;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.Operation;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.ServiceImplementationSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.WSBindSpec;
import com.ibm.etools.xmlent.batch.emf.BatchProcessModel.XseSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BatchConfigurationImporterHelper {

	/** The specification in the file, its root element the resource's content. */
	public XMLResource getServiceSpecificationResource(File file) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			XMLResource resource = new XMLResourceImpl(URI.createFileURI(file.getPath()));
			resource.getContents().add(new SpecElement(root));
			return resource;
		} catch (Exception e) {
			throw new IllegalArgumentException(file.getPath(), e);
		}
	}

	private static class SpecElement extends MinimalEObjectImpl.Container implements EISProject, EISService, Operation, XseSpec,
			WSBindSpec, DriverSpec, CICSDeploymentSpec, EISServiceImplementation, ServiceImplementationSpec, ApplicationTemplateSpec {

		private final Element element;

		SpecElement(Element element) {
			this.element = element;
		}

		@SuppressWarnings("unchecked")
		private <T> List<T> children(String name) {
			List<T> children = new ArrayList<T>();
			for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
				if (child instanceof Element && name.equals(child.getNodeName()))
					children.add((T) new SpecElement((Element) child));
			return children;
		}

		private SpecElement child(String name) {
			List<SpecElement> children = children(name);
			return children.isEmpty() ? null : children.get(0);
		}

		private String attribute(String name) {
			return element.hasAttribute(name) ? element.getAttribute(name) : null;
		}

		public List<EISService> getEISService() {
			return children("EISService"); //$NON-NLS-1$
		}

		public List<EISServiceImplementation> getEISServiceImplementation() {
			return children("EISServiceImplementation"); //$NON-NLS-1$
		}

		public List<Operation> getOperation() {
			return children("Operation"); //$NON-NLS-1$
		}

		public XseSpec getXseSpec() {
			return child("XseSpec"); //$NON-NLS-1$
		}

		public WSBindSpec getWSBindSpec() {
			return child("WSBindSpec"); //$NON-NLS-1$
		}

		public DriverSpec getDriverSpec() {
			return child("DriverSpec"); //$NON-NLS-1$
		}

		public CICSDeploymentSpec getCICSDeploymentSpec() {
			return child("CICSDeploymentSpec"); //$NON-NLS-1$
		}

		public ServiceImplementationSpec getServiceImplementationSpec() {
			return child("ServiceImplementationSpec"); //$NON-NLS-1$
		}

		public ApplicationTemplateSpec getApplicationTemplateSpec() {
			return child("ApplicationTemplateSpec"); //$NON-NLS-1$
		}

		public String getBusinessPgmName() {
			return attribute("businessPgmName"); //$NON-NLS-1$
		}

		public String getRegion() {
			return attribute("region"); //$NON-NLS-1$
		}

		public String getProgramName() {
			return attribute("programName"); //$NON-NLS-1$
		}
	}
}
