/*
 * A binder interface for the measurement service. MeasurementServiceStub decodes each incoming
 * transaction code into one of these methods, so a method's parameter order must match the order
 * in which the stub reads the parcel. Most methods that take a zzo get it as their last parameter;
 * setConsent, queryEventsWithParams and getAllUserProperties are exceptions.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzmz;
import com.google.android.gms.measurement.internal.zzo;

import java.util.List;

public interface MeasurementService extends IInterface {

    /**
     * Reached through code 5, which reads the event, then appId, then packageName.
     */
    void sendEventForPackage(zzbg event, String appId, String packageName) throws RemoteException;

    void sendEvent(zzbg event, zzo context) throws RemoteException;

    /**
     * Reached through code 9; the returned bytes are written back to the caller as a byte array.
     */
    byte[] getEventBytes(zzbg event, String appId) throws RemoteException;

    void setUserProperty(zzmz userProperty, zzo context) throws RemoteException;

    void registerAppInstall(zzo context) throws RemoteException;

    void beginAppSession(zzo context) throws RemoteException;

    void onAppStart(zzo context) throws RemoteException;

    void resetAnalyticsData(zzo context) throws RemoteException;

    void setConsent(Bundle consent, zzo context) throws  RemoteException;

    List queryEventsWithParams(zzo context, Bundle conditions) throws RemoteException;

    /**
     * Reached through code 10, which reads a long and then three strings in this parameter order.
     */
    void logEventWithTimestamp(long time, String targets, String action, String conditions) throws RemoteException;

    void setConditionalUserPropertyForApp(zzad property, zzo context) throws RemoteException;

    void clearConditionalUserProperty(zzad property) throws RemoteException;

    List getUserPropertiesForApp(String origin, String name, boolean includeInternal, zzo context) throws RemoteException;

    String getAppInstanceIdForApp(zzo context) throws RemoteException;

    List getUserPropertiesByOrigin(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    List getConditionalUserPropertiesForApp(String origin, String name, zzo context) throws RemoteException;

    List getConditionalUserPropertiesForOrigin(String appId, String origin, String name) throws RemoteException;

    /**
     * Reached through code 21; the result goes back through y0_2.g.
     */
    zzam getAppMetadata(zzo context) throws RemoteException;

    /**
     * Reached through code 7; the context is read before the flag, the reverse of the methods that
     * take origin and name.
     */
    List getAllUserProperties(zzo context, boolean includeInternal);

}
