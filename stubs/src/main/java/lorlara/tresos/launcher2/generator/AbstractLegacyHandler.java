// Stand-in for the host tool's legacy handler base class: plain replacement, not the host's code.
package lorlara.tresos.launcher2.generator;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * Base of the handlers contributed to the extension point
 * {@code lorlara.tresos.launcher2.plugin.legacyhandler}. The handler is made by
 * {@code createExecutableExtension("class")} on its {@code <handler>} element, which Eclipse then
 * hands to {@link #setInitializationData}; the parameters are that element's
 * {@code <parameter name="..." value="..."/>} children.
 */
public abstract class AbstractLegacyHandler implements IExecutableExtension {

    private IConfigurationElement m_configElement = null;

    /**
     * Keeps the configuration element the handler was created from.
     */
    @Override
    public void setInitializationData(IConfigurationElement config, String propertyName,
        Object data) {
        m_configElement = config;
    }

    /**
     * @return the {@code <handler>} element, or null when the handler was not made from one
     */
    public IConfigurationElement getConfigElement() {
        return m_configElement;
    }

    /**
     * @return the name of the contributing bundle (its symbolic name), or null without an element
     */
    public String getContributor() {
        if (m_configElement == null || m_configElement.getContributor() == null) {
            return null;
        }
        return m_configElement.getContributor().getName();
    }

    /**
     * @param name the parameter's name
     * @return the value of the first {@code <parameter>} child with that name, or null
     */
    public String getParameterValue(String name) {
        if (m_configElement == null || name == null) {
            return null;
        }
        for (IConfigurationElement parameter : m_configElement.getChildren("parameter")) {
            if (name.equals(parameter.getAttribute("name"))) {
                return parameter.getAttribute("value");
            }
        }
        return null;
    }

    /**
     * Loads the resource at uri into model.
     */
    public abstract void load(ECUCGeneratorLegacy generator, DataModel model, URI uri,
        ContentType type, Map<String, String> options, OperationStatus status);

    /**
     * @return whether the handler can be used in the current run
     */
    public abstract boolean isAvailable(OperationStatus status);

    /**
     * @return options for writing, or null for none
     */
    public abstract Map<String, String> getWriterOptions(boolean useUnixLf);

    /**
     * @return option name -> description of the options the handler reads
     */
    public abstract Map<String, String> getParserOptionDescriptions();

    /**
     * @return the content types the handler loads
     */
    public abstract ContentType[] getReadableContentTypes();
}
