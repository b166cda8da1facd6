// Stand-in for the host tool's project preferences: plain replacement, not the host's code.
package lorlara.tresos.launcher2.preferences;

import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.launcher2.internal.LauncherOperationStatus;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.FileLocator;

/**
 * The preferences of one project, held in their own data model:
 * <ul>
 * <li>the schema root, a container named {@value #SCHEMA_ROOT_NAME} at the top of the model,
 * holding the schema parts of all registered preference accessors;</li>
 * <li>the data root, a container named {@value #DATA_ROOT_NAME} at the top of the model, holding
 * for each schema container a data container and for each schema list an empty data list.</li>
 * </ul>
 * A schema part is a file in the stand-in's XML format whose top package is named
 * {@value #SCHEMA_ROOT_NAME}; the schema nodes inside that package are merged into the schema
 * root (nodes of the same name and kind are merged, others added). Parts registered later are
 * loaded on the next access.
 */
public class Preferences {

    /** Name of the schema root (and of the top package of each schema part). */
    public static final String SCHEMA_ROOT_NAME = "PreferencesSchema";

    /** Name of the data root. */
    public static final String DATA_ROOT_NAME = "PreferencesData";

    private static final Map<String, Registration> REGISTRATIONS =
        new LinkedHashMap<String, Registration>();

    private static final class Registration {
        final Class<? extends AbstractPreferenceAccessor> accessorClass;
        final URL schemaPart;

        Registration(Class<? extends AbstractPreferenceAccessor> accessorClass, URL schemaPart) {
            this.accessorClass = accessorClass;
            this.schemaPart = schemaPart;
        }
    }

    private final DataModel m_model = new DataModel();

    private ContainerDataNode m_schemaRoot = null;

    private ContainerDataNode m_dataRoot = null;

    /** Ids of the accessors whose schema part is in the model. */
    private final Set<String> m_loadedParts = new HashSet<String>();

    private final Map<String, AbstractPreferenceAccessor> m_accessors =
        new HashMap<String, AbstractPreferenceAccessor>();

    /**
     * Registers a preference accessor (for all projects): its class, made with its no-argument
     * constructor, and the schema part of the preferences it reads. Also makes the class known to
     * {@link ExtensionManager#getIdForPreferenceAccessor(Class)}.
     *
     * @param id the accessor's id
     * @param accessorClass the accessor's class
     * @param schemaPart the XML file of its schema part, or null for none
     */
    public static void registerPreferenceAccessor(String id,
        Class<? extends AbstractPreferenceAccessor> accessorClass, URL schemaPart) {
        if (id == null || accessorClass == null) {
            throw new IllegalArgumentException("id and accessor class are required");
        }
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(id, new Registration(accessorClass, schemaPart));
        }
        ExtensionManager.registerPreferenceAccessor(id, accessorClass);
    }

    private static Map<String, Registration> registrations() {
        synchronized (REGISTRATIONS) {
            return new LinkedHashMap<String, Registration>(REGISTRATIONS);
        }
    }

    /**
     * @return the schema root (after loading the registered schema parts), or null on an error
     */
    public synchronized ContainerDataNode getPreferencesSchemaRoot(OperationStatus status) {
        update(status);
        return status.isOk() ? m_schemaRoot : null;
    }

    /**
     * @return the data root (after loading the registered schema parts), or null on an error
     */
    public synchronized ContainerDataNode getPreferencesDataRoot(OperationStatus status) {
        update(status);
        return status.isOk() ? m_dataRoot : null;
    }

    /**
     * Makes (on the first call for the id) and returns the accessor registered under id, with
     * these preferences set.
     *
     * @return the accessor, or null (error in status) when the id is unknown or the accessor
     *         cannot be made
     */
    public synchronized AbstractPreferenceAccessor getPreferenceAccessor(String id,
        OperationStatus status) {
        AbstractPreferenceAccessor accessor = m_accessors.get(id);
        if (accessor != null) {
            return accessor;
        }
        Registration reg = registrations().get(id);
        if (reg == null) {
            status.addStatus(LauncherOperationStatus.PREFERENCE_ACCESSOR_NOT_REGISTERED(id));
            return null;
        }
        update(status);
        if (!status.isOk()) {
            return null;
        }
        try {
            accessor = reg.accessorClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            status.addStatus(LauncherOperationStatus.PREFERENCE_ACCESSOR_CREATION(id,
                String.valueOf(e)), e);
            return null;
        }
        accessor.setPreferences(this);
        m_accessors.put(id, accessor);
        return accessor;
    }

    /**
     * Creates the roots, loads the schema parts not loaded yet and completes the data skeleton.
     */
    private void update(OperationStatus status) {
        if (m_schemaRoot == null) {
            m_schemaRoot = new ContainerDataNode(SCHEMA_ROOT_NAME);
            m_model.getRootNode().addChild(m_schemaRoot, status);
            m_dataRoot = new ContainerDataNode(DATA_ROOT_NAME);
            m_model.getRootNode().addChild(m_dataRoot, status);
        }
        for (Map.Entry<String, Registration> e : registrations().entrySet()) {
            if (m_loadedParts.contains(e.getKey())) {
                continue;
            }
            URL part = e.getValue().schemaPart;
            if (part != null) {
                loadSchemaPart(part, status);
                if (!status.isOk()) {
                    return;
                }
            }
            m_loadedParts.add(e.getKey());
        }
        createDataSkeleton(m_schemaRoot, m_dataRoot, status);
    }

    private void loadSchemaPart(URL part, OperationStatus status) {
        File file;
        try {
            file = toFile(part);
        } catch (IOException e) {
            status.addStatus(LauncherOperationStatus.PREFERENCE_SCHEMA_PART(String.valueOf(part),
                String.valueOf(e)), e);
            return;
        }
        DataModel scratch = new DataModel();
        URI uri = URI.createFileURI(file, status);
        if (uri == null || !status.isOk()) {
            return;
        }
        try {
            ASLoadSaveUtility.loadAndImportModuleDefs(uri, scratch, null, null, null, status);
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
        }
        if (!status.isOk()) {
            return;
        }
        INode top = childNamed(scratch.getRootNode(), SCHEMA_ROOT_NAME, null);
        if (top == null) {
            status.addStatus(LauncherOperationStatus.PREFERENCE_SCHEMA_PART(String.valueOf(part),
                "no package " + SCHEMA_ROOT_NAME));
            return;
        }
        merge(top, m_schemaRoot, status);
    }

    /** Moves the children of from into into; a child of the same name and kind is merged. */
    private static void merge(INode from, INode into, OperationStatus status) {
        for (INode child : new ArrayList<INode>(from.getChilds())) {
            INode existing = childNamed(into, child.getName(), child.getClass());
            if (existing != null) {
                merge(child, existing, status);
            } else {
                into.addChild(child, status);
            }
        }
    }

    /**
     * For each schema container below schemaParent a data container, for each schema list an
     * empty data list (those already there are kept).
     */
    private static void createDataSkeleton(INode schemaParent, INode dataParent,
        OperationStatus status) {
        for (INode schema : schemaParent.getChilds()) {
            if (!(schema instanceof ContainerSchemaNode) && !(schema instanceof ListSchemaNode)) {
                continue;
            }
            INode data = childNamed(dataParent, schema.getName(), null);
            if (data == null) {
                data = ((ISchemaNode) schema).newDataNode(null, 0);
                dataParent.addChild(data, status);
            }
            if (schema instanceof ContainerSchemaNode) {
                createDataSkeleton(schema, data, status);
            }
        }
    }

    private static INode childNamed(INode parent, String name, Class<?> kind) {
        for (INode child : parent.getChilds()) {
            if (name != null && name.equals(child.getName())
                && (kind == null || kind == child.getClass())) {
                return child;
            }
        }
        return null;
    }

    /** The file of a URL; a bundle entry is resolved to its file first. */
    private static File toFile(URL url) throws IOException {
        URL fileUrl = "file".equals(url.getProtocol()) ? url : FileLocator.toFileURL(url);
        return new File(fileUrl.getPath());
    }
}
