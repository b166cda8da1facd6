/*
 * Checks that HelpOilToXml.getASRootWithPackages loads a schema file and finds the Os container in
 * whichever package holds it. It also checks that the call throws InvalidOperationException with
 * one status code for a schema without Os and another for a file that is not there.
 */
package lorlara.tresos.oilparser.OilToXml;

import static lorlara.tresos.oilparser.TestTools.write;
import static org.junit.jupiter.api.Assertions.*;

import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.oilparser.generated.operationstatus.OilParserOperationStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

class HelpOilToXmlTest {

    @TempDir
    Path tmp;

    /**
     * Requires e to throw InvalidOperationException and returns the code of the first error in its
     * status; an empty error list would make get(0) throw instead.
     */
    private static String code(Executable e) {
        return assertThrows(InvalidOperationException.class, e).getStatus().getErrors().get(0).getCode();
    }

    @Test
    void findsTheOsModuleDefinitionInAnyPackage() throws Exception {
        // Os sits in the second package, so the lookup has to go past the first package, whose
        // only container is not Os.
        Path schema = write(tmp, "s.xml", "<datamodel><package name=\"A\"><container name=\"Other\" schema=\"true\"/></package>"
            + "<package name=\"V9\"><container name=\"Os\" schema=\"true\"/></package></datamodel>");
        HelpOilToXml.NodePairandDataModel pair = HelpOilToXml.getASRootWithPackages(schema.toString());
        assertEquals("/V9/Os", pair.m_node.getPathOfNode("ASPath"));
        // Compared by identity: the returned root is the very object the returned model gives as
        // its root.
        assertSame(pair.m_model.getRootNode(), pair.m_root);

        Path noOs = write(tmp, "n.xml", "<datamodel><package name=\"A\"><container name=\"Other\" schema=\"true\"/></package></datamodel>");
        assertEquals(OilParserOperationStatus.CODE_NO_SCHEMA, code(() -> HelpOilToXml.getASRootWithPackages(noOs.toString())));
        // The file "none" is never written, so this case and the one just before it tell a missing
        // file apart from a readable file without Os.
        assertEquals(OilParserOperationStatus.CODE_NO_SCHEMAS_ERROR,
            code(() -> HelpOilToXml.getASRootWithPackages(tmp.resolve("none").toString())));
    }
}
