// Stand-in for the host tool's legacy generator command: plain replacement, not the host's code.
package lorlara.tresos.launcher2.generator;

/**
 * The legacy command line generator handed to legacy handlers; the stand-in keeps no state.
 */
public class ECUCGeneratorLegacy {

    public ECUCGeneratorLegacy() {
    }
}
