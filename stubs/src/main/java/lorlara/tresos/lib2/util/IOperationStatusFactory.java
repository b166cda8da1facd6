// Stand-in for the host tool's status factory interface: plain replacement, not the host's code.
package lorlara.tresos.lib2.util;

import java.util.Date;

/**
 * Makes statuses of one status class from their code.
 *
 * @param <T> the status class made
 */
public interface IOperationStatusFactory<T extends OperationStatus> {

    T newStatus(String code, Object[] params);

    T newStatus(String code, Object[] params, Date timestamp);

    Class<T> getOperationStatusClass();
}
