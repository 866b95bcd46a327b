/*
 * Each call builds a new yi named "internal.appMetadata" around an e5_2 made from the stored app
 * and appId, so repeated calls never share one result object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.yi;
import com.google.android.gms.measurement.internal.e5_2;
import com.google.android.gms.measurement.internal.f5_2;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    private f5_2 app;
    private String appId;

    public AppMetadataCallable(f5_2 app, String appId) {
        this.app = app;
        this.appId = appId;
    }

    @Override
    public final Object call(){
        return new yi("internal.appMetadata", new e5_2(app, appId));
    }
}
