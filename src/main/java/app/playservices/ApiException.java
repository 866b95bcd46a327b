/*
 * Checked exception wrapping a Play services Status. Its message joins two status values with a
 * colon, and a null second value becomes empty.
 */
package app.playservices;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    protected final Status status;

    public ApiException(Status status) {
        super(status.j0() + ": " + (status.k0() != null? status.k0() : ""));

        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
