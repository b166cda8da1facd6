// Stand-in for the host tool's importer/exporter template addition base: plain replacement, not the host's code.
package lorlara.tresos.launcher2.importexport.template;

import lorlara.tresos.launcher2.gui.template.AbstractTemplateAddition;

/**
 * A template addition of an importer/exporter template.
 */
public abstract class AbstractImporterExporterTemplateAddition extends AbstractTemplateAddition {

    /**
     * @return the importer/exporter template the addition belongs to, or null
     */
    public ImporterExporterTemplate getImporterExporterTemplate() {
        return getTemplate();
    }
}
