// Stand-in for the host tool's operation status: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * A status that is also a container of statuses. A status made by {@link #getOkStatus()} has no
 * code and severity OK; statuses added to it are kept in order. {@link #isOk()} is false only
 * when this status or one inside it is an ERROR; warnings and infos keep it ok.
 * <p>
 * The message of a status with a code is read from the resource bundle registered with
 * {@link ResourceHandler#registerResourceBundle} under {@link #getResourceBundleName()}; the key
 * is the code and the text is formatted with {@link java.text.MessageFormat} and the parameters.
 */
public class OperationStatus {

    /** Bundle key of the statuses made by this class itself (codes of the stand-in host). */
    private static final String BUNDLE_KEY = "lib2.OperationStatus";

    static {
        ResourceHandler.registerResourceBundle(BUNDLE_KEY,
            "lorlara.tresos.lib2.util.resources.OperationStatus",
            OperationStatus.class.getClassLoader());
    }

    private final String m_code;

    private final int m_severity;

    private final Object[] m_parameters;

    private final List<OperationStatus> m_children = new ArrayList<OperationStatus>();

    private Throwable m_exception;

    /**
     * @param code the status code (key of the message in the bundle), null for a plain container
     * @param severity one of IStatus.OK, INFO, WARNING, ERROR, CANCEL
     * @param parameters the message parameters (null is taken as none)
     * @param userStatus whether the status is meant for the user (the stand-in keeps no use for it)
     */
    public OperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        this(code, severity, parameters, userStatus, new Date());
    }

    public OperationStatus(String code, int severity, Object[] parameters, boolean userStatus,
        Date timestamp) {
        m_code = code;
        m_severity = severity;
        m_parameters = parameters == null ? new Object[0] : parameters.clone();
    }

    /**
     * @return a new, empty container with severity OK
     */
    public static OperationStatus getOkStatus() {
        return new OperationStatus(null, IStatus.OK, new Object[0], false);
    }

    /**
     * @return false when this status or any status inside it has severity ERROR
     */
    public boolean isOk() {
        if (m_severity == IStatus.ERROR) {
            return false;
        }
        synchronized (m_children) {
            for (OperationStatus child : m_children) {
                if (!child.isOk()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Adds a status to this container. Null, this status itself, or a status that already holds
     * this one (which would make a cycle) are not added.
     */
    public void addStatus(OperationStatus status) {
        if (status == null || status == this || status.contains(this)) {
            return;
        }
        synchronized (m_children) {
            m_children.add(status);
        }
    }

    /**
     * Adds a status and keeps the exception that caused it (on the added status, unless it has
     * one already).
     */
    public void addStatus(OperationStatus status, Throwable exception) {
        if (status != null && status.m_exception == null) {
            status.m_exception = exception;
        }
        addStatus(status);
    }

    private boolean contains(OperationStatus other) {
        synchronized (m_children) {
            for (OperationStatus child : m_children) {
                if (child == other || child.contains(other)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the statuses directly inside this one, in the order they were added
     */
    public List<OperationStatus> getChildren() {
        synchronized (m_children) {
            return Collections.unmodifiableList(new ArrayList<OperationStatus>(m_children));
        }
    }

    /**
     * @return this status (if it is an error) and all error statuses inside it, depth first
     */
    public List<OperationStatus> getErrors() {
        return collect(IStatus.ERROR);
    }

    /**
     * @return this status (if it is a warning) and all warning statuses inside it, depth first
     */
    public List<OperationStatus> getWarnings() {
        return collect(IStatus.WARNING);
    }

    private List<OperationStatus> collect(int severity) {
        List<OperationStatus> result = new ArrayList<OperationStatus>();
        collect(severity, result);
        return result;
    }

    private void collect(int severity, List<OperationStatus> result) {
        if (m_severity == severity) {
            result.add(this);
        }
        for (OperationStatus child : getChildren()) {
            child.collect(severity, result);
        }
    }

    public String getCode() {
        return m_code;
    }

    /**
     * @return the highest severity of this status and the statuses inside it
     */
    public int getSeverity() {
        int severity = m_severity;
        for (OperationStatus child : getChildren()) {
            severity = Math.max(severity, child.getSeverity());
        }
        return severity;
    }

    public Object[] getParameters() {
        return m_parameters.clone();
    }

    /**
     * @return the exception given with {@link #addStatus(OperationStatus, Throwable)}, or null
     */
    public Throwable getException() {
        return m_exception;
    }

    /**
     * The message of this status (when it has a code) followed by the messages of the statuses
     * inside it, one a line.
     *
     * @param withCode prefix every message with "[code] "
     */
    public String getMessage(boolean withCode) {
        List<String> lines = new ArrayList<String>();
        collectMessages(withCode, lines);
        return String.join("\n", lines);
    }

    private void collectMessages(boolean withCode, List<String> lines) {
        if (m_code != null) {
            lines.add(getOwnMessage(withCode));
        }
        for (OperationStatus child : getChildren()) {
            child.collectMessages(withCode, lines);
        }
    }

    /**
     * @return the messages of {@link #getErrors()}, one a line
     */
    public String getErrorMessage(boolean withCode) {
        List<String> lines = new ArrayList<String>();
        for (OperationStatus error : getErrors()) {
            if (error.m_code != null) {
                lines.add(error.getOwnMessage(withCode));
            }
        }
        return String.join("\n", lines);
    }

    private String getOwnMessage(boolean withCode) {
        String text = ResourceHandler.getString(getResourceBundleName(), m_code, m_parameters);
        return withCode ? "[" + m_code + "] " + text : text;
    }

    /**
     * @return the key under which the bundle of this status type's messages is registered
     */
    public String getResourceBundleName() {
        return BUNDLE_KEY;
    }

    @Override
    public String toString() {
        return severityName(getSeverity()) + ": " + getMessage(true);
    }

    /**
     * @return "OK", "INFO", "WARNING", "ERROR" or "CANCEL"
     */
    public static String severityName(int severity) {
        switch (severity) {
            case IStatus.OK:
                return "OK";
            case IStatus.INFO:
                return "INFO";
            case IStatus.WARNING:
                return "WARNING";
            case IStatus.ERROR:
                return "ERROR";
            case IStatus.CANCEL:
                return "CANCEL";
            default:
                return String.valueOf(severity);
        }
    }
}
