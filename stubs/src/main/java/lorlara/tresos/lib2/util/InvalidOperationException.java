// Stand-in for the host tool's exception carrying an operation status: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

/**
 * Thrown when an operation fails; the status inside says why.
 */
public class InvalidOperationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final OperationStatus m_status;

    public InvalidOperationException(OperationStatus status) {
        this(status, null);
    }

    public InvalidOperationException(OperationStatus status, Throwable cause) {
        super(cause);
        m_status = status == null ? OperationStatus.getOkStatus() : status;
    }

    public OperationStatus getStatus() {
        return m_status;
    }

    /**
     * @return the error messages of the status (with codes), or all its messages when it holds
     *         no error
     */
    @Override
    public String getMessage() {
        return m_status.isOk() ? m_status.getMessage(true) : m_status.getErrorMessage(true);
    }
}
