// Stand-in for the host tool's licensed features: plain replacement, not the host's code.
package lorlara.tresos.launcher2.internal.licprot;

/**
 * Features an importer/exporter may need a licence for.
 */
public enum Feature {
    /** The OIL importer. */
    IMPORTER_OIL
}
