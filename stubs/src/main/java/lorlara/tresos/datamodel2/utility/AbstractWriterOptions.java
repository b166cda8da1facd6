// Stand-in for the host tool's writer options base: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.utility;

/**
 * Options a writer is run with.
 */
public abstract class AbstractWriterOptions {
}
