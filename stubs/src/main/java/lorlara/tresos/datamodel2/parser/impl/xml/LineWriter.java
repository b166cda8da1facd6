// Stand-in for the host tool's indenting line writer: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser.impl.xml;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes lines, each indented by the current level.
 */
public class LineWriter implements Closeable {

    private static final String INDENT = "    ";

    private final PrintWriter m_out;

    private int m_level = 0;

    public LineWriter(OutputStream out, boolean autoFlush) {
        m_out = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8), autoFlush);
    }

    public void println(String line) {
        m_out.println(INDENT.repeat(m_level) + line);
    }

    public void println() {
        m_out.println();
    }

    public void incIndent() {
        m_level++;
    }

    public void decIndent() {
        m_level--;
    }

    public void close() throws IOException {
        m_out.close();
    }
}
