// Stand-in for the host tool's error log: plain replacement, not the host's code.
package lorlara.tresos.lib2.errorlog;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * The application's error log: prints each logged status to System.err and keeps it, so that
 * tests can read what was logged.
 */
public final class ErrorLog {

    public static final ErrorLog INSTANCE = new ErrorLog();

    private final List<OperationStatus> m_logged = new ArrayList<OperationStatus>();

    private ErrorLog() {
    }

    /**
     * Logs a status (null is ignored).
     */
    public void log(OperationStatus status) {
        if (status == null) {
            return;
        }
        synchronized (m_logged) {
            m_logged.add(status);
        }
        PrintStream err = System.err;
        err.println(OperationStatus.severityName(status.getSeverity()) + ": "
            + status.getMessage(true));
        if (status.getException() != null) {
            status.getException().printStackTrace(err);
        }
    }

    /**
     * Logs the status of the exception, and the exception's cause if it has one.
     */
    public void log(InvalidOperationException exception) {
        if (exception == null) {
            return;
        }
        log(exception.getStatus());
        if (exception.getCause() != null) {
            exception.getCause().printStackTrace(System.err);
        }
    }

    /**
     * @return the statuses logged so far, oldest first
     */
    public List<OperationStatus> getLogged() {
        synchronized (m_logged) {
            return new ArrayList<OperationStatus>(m_logged);
        }
    }

    /**
     * Forgets the logged statuses.
     */
    public void clear() {
        synchronized (m_logged) {
            m_logged.clear();
        }
    }
}
