/*
 * In-process measurement calls: events, user properties, IDs and the current time. Unlike
 * MeasurementService, none of its methods declares RemoteException.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface LocalMeasurementApi {
    long getCurrentTimeMillis();
    void logEvent(String origin, String name, Bundle params);
    void setConditionalUserProperty(String origin, String name, Bundle params);
    void clearSessionIdentifier(String name);
    void setUserId(String name);
    void setDefaultEventParameters(Bundle params);
    int getMaxUserProperties(String name);
    List getConditionalUserProperties(String origin, String name);
    /**
     * userPropsOnly narrows what is returned; the map keys and values are whatever the
     * implementation chooses.
     */
    Map getUserProperties(String origin, String name, boolean userPropsOnly);
    String getGmpAppId();
    String getFirebaseAppId();
    String getCurrentScreenName();
    String getAppInstanceId();
}
