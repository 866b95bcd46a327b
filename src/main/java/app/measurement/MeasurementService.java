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

/**
 * Each method is reached through a fixed transaction code in MeasurementServiceStub.g, for example
 * sendEvent through 1 and getAppMetadata through 21. The parameter order here matches the order
 * the stub reads arguments from the parcel.
 */
public interface MeasurementService extends IInterface {

    void sendEventForPackage(zzbg packet, String ignored, String ignored2) throws RemoteException;

    void sendEvent(zzbg packet, zzo eventParams) throws RemoteException;

    byte[] getEventBytes(zzbg packet, String appId) throws RemoteException;

    void setUserProperty(zzmz userProperty, zzo context) throws RemoteException;

    void registerAppInstall(zzo context) throws RemoteException;

    void beginAppSession(zzo context) throws RemoteException;

    void onAppStart(zzo context) throws RemoteException;

    void resetAnalyticsData(zzo context) throws RemoteException;

    void setConsent(Bundle consentPackage, zzo metadata) throws  RemoteException;

    List queryEventsWithParams(zzo context, Bundle conditions) throws RemoteException;

    /**
     * Code 10 reads the long first, then the three strings in parameter order.
     */
    void logEventWithTimestamp(long time, String targets, String action, String conditions) throws RemoteException;

    void setConditionalUserPropertyForApp(zzad packet, zzo context) throws RemoteException;

    void clearConditionalUserProperty(zzad packet) throws RemoteException;

    List getUserPropertiesForApp(String name1, String name2, boolean includeIgnorable, zzo context) throws RemoteException;

    String getAppInstanceIdForApp(zzo context) throws RemoteException;

    List getUserPropertiesByOrigin(String conditions1, String conditions2, String conditions3, boolean ignorable) throws RemoteException;

    List getConditionalUserPropertiesForApp(String conditions1, String key3, zzo context) throws RemoteException;

    List getConditionalUserPropertiesForOrigin(String name, String name1, String name2) throws RemoteException;

    zzam getAppMetadata(zzo context) throws RemoteException;

    /**
     * Code 7 reads the boolean after the context.
     */
    List getAllUserProperties(zzo context, boolean isStatic);

}
