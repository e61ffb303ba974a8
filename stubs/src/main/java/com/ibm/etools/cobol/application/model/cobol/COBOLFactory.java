// Stand-in for the COBOL application model's factory (outside code): it makes the model's nodes, each a plain object
// keeping what is set on it (parent, name, level, divisions, sections ...) and the lists it holds, with its model class
// (classifier ids: a section 84, the CONFIGURATION SECTION 18).
package com.ibm.etools.cobol.application.model.cobol;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EClassifierImpl;

public class COBOLFactory {

	public static final COBOLFactory eINSTANCE = new COBOLFactory();

	private final Map<Class<?>, EClass> classes = new HashMap<Class<?>, EClass>();

	private synchronized EClass eClass(Class<?> type) {
		EClass eClass = classes.get(type);
		if (eClass == null) {
			eClass = EcoreFactory.eINSTANCE.createEClass();
			eClass.setName(type.getSimpleName());
			((EClassifierImpl) eClass).setClassifierID(type == Section.class ? 84 : type == ConfigurationSection.class ? 18 : 100 + classes.size());
			classes.put(type, eClass);
		}
		return eClass;
	}

	private <T> T create(final Class<T> type) {
		final EClass eClass = eClass(type);
		final Map<String, Object> values = new HashMap<String, Object>();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("equals")) //$NON-NLS-1$
					return proxy == args[0];
				if (name.equals("hashCode")) //$NON-NLS-1$
					return System.identityHashCode(proxy);
				if (name.equals("toString")) //$NON-NLS-1$
					return type.getSimpleName() + "(" + values.get("Name") + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				if (name.equals("eClass")) //$NON-NLS-1$
					return eClass;
				String feature = name.substring(3);
				if (name.startsWith("set")) { //$NON-NLS-1$
					values.put(feature, args[0]);
					return null;
				}
				Object value = values.get(feature);
				if (value == null && method.getReturnType() == List.class)
					values.put(feature, value = new ArrayList<Object>());
				if (value == null && method.getReturnType() == int.class)
					return 0;
				return value;
			}
		}));
	}

	public Program createProgram() { return create(Program.class); }
	public UserDefinedFunction createUserDefinedFunction() { return create(UserDefinedFunction.class); }
	public IdentificationDivision createIdentificationDivision() { return create(IdentificationDivision.class); }
	public EnvironmentDivision createEnvironmentDivision() { return create(EnvironmentDivision.class); }
	public DataDivision createDataDivision() { return create(DataDivision.class); }
	public ProcedureDivision createProcedureDivision() { return create(ProcedureDivision.class); }
	public Section createSection() { return create(Section.class); }
	public ConfigurationSection createConfigurationSection() { return create(ConfigurationSection.class); }
	public InputOutputSection createInputOutputSection() { return create(InputOutputSection.class); }
	public FileSection createFileSection() { return create(FileSection.class); }
	public WorkingStorageSection createWorkingStorageSection() { return create(WorkingStorageSection.class); }
	public LocalStorageSection createLocalStorageSection() { return create(LocalStorageSection.class); }
	public LinkageSection createLinkageSection() { return create(LinkageSection.class); }
	public Paragraph createParagraph() { return create(Paragraph.class); }
	public SourceComputerParagraph createSourceComputerParagraph() { return create(SourceComputerParagraph.class); }
	public ObjectComputerParagraph createObjectComputerParagraph() { return create(ObjectComputerParagraph.class); }
	public SpecialNamesParagraph createSpecialNamesParagraph() { return create(SpecialNamesParagraph.class); }
	public FileDescriptionEntry createFileDescriptionEntry() { return create(FileDescriptionEntry.class); }
	public AlphaNumericItem createAlphaNumericItem() { return create(AlphaNumericItem.class); }
	public GroupDataItem createGroupDataItem() { return create(GroupDataItem.class); }
	public Level01Item createLevel01Item() { return create(Level01Item.class); }
}
