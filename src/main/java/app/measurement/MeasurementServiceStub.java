/*
 * Server-side dispatcher for MeasurementService. g receives a transaction code with request and
 * reply parcels. It reads that code's arguments in a fixed order, calls y0_2.f, and invokes the
 * matching abstract method. Calls that return a value write the no-exception marker and their
 * result, then return true at once. Void calls break out of the switch to a shared no-exception
 * write. Codes with no case, such as 3, 8, 22 and 23, return false and leave the reply untouched.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.y0_2;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzmz;
import com.google.android.gms.measurement.internal.zzo;

import java.util.List;

public abstract class MeasurementServiceStub extends z0_2 implements MeasurementService {

    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    // Reads the arguments of each transaction code and dispatches them to the service method.
    @Override
    protected final boolean g(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Shared by every case that answers with a list; each writes it with writeTypedList.
        List result;
        switch (code) {
            // Context comes before the conditions bundle here, which is the reverse of the
            // setConsent order in code 19.
            case 24: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                Bundle conditions = (Bundle) y0_2.a(parcel, Bundle.CREATOR);
                y0_2.f(parcel);
                result = this.queryEventsWithParams(context, conditions);
                // The no-exception marker must precede the payload, so these two writes cannot be
                // swapped.
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            // Returns early because it writes its own reply; falling through would write the
            // no-exception marker a second time.
            case 21: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                zzam metadata = this.getAppMetadata(context);
                reply.writeNoException();
                y0_2.g(reply, metadata);
                return true;
            }
            // Void cases like this one break out of the switch instead of returning, so the single
            // writeNoException after the switch answers them all.
            case 20: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.resetAnalyticsData(context);
                break;
            }
            case 19: {
                Bundle consent = (Bundle) y0_2.a(parcel, Bundle.CREATOR);
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.setConsent(consent, context);
                break;
            }
            case 18: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.onAppStart(context);
                break;
            }
            // The three strings come off the parcel in order appId, origin, name; since all three
            // are strings, a sender that swaps them would go undetected and just query the wrong
            // values.
            case 17: {
                String appId = parcel.readString();
                String origin = parcel.readString();
                String name = parcel.readString();
                y0_2.f(parcel);
                result = this.getConditionalUserPropertiesForOrigin(appId, origin, name);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            // Two strings precede the context here, whereas code 17 reads three strings and no
            // context.
            case 16: {
                String origin = parcel.readString();
                String name = parcel.readString();
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                result = this.getConditionalUserPropertiesForApp(origin, name, context);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            // Same string order as code 17, followed by the includeInternal flag.
            case 15: {
                String appId = parcel.readString();
                String origin = parcel.readString();
                String name = parcel.readString();
                boolean includeInternal = y0_2.h(parcel);
                y0_2.f(parcel);
                result = this.getUserPropertiesByOrigin(appId, origin, name, includeInternal);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            // The flag is read between the strings and the context, matching the middle position
            // of includeInternal in getUserPropertiesForApp.
            case 14: {
                String origin = parcel.readString();
                String name = parcel.readString();
                boolean includeInternal = y0_2.h(parcel);
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                result = this.getUserPropertiesForApp(origin, name, includeInternal, context);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            case 13: {
                zzad property = (zzad) y0_2.a(parcel, zzad.CREATOR);
                y0_2.f(parcel);
                this.clearConditionalUserProperty(property);
                break;
            }
            case 12: {
                zzad property = (zzad) y0_2.a(parcel, zzad.CREATOR);
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.setConditionalUserPropertyForApp(property, context);
                break;
            }
            // The instance id goes back with writeString, so a null id is still written rather
            // than skipped.
            case 11: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                String appInstanceId = this.getAppInstanceIdForApp(context);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            // The long must be read before the strings because parcel reads are sequential; with
            // time first, the values for targets, action and conditions follow in turn.
            case 10: {
                long time = parcel.readLong();
                String targets = parcel.readString();
                String action = parcel.readString();
                String conditions = parcel.readString();
                y0_2.f(parcel);
                this.logEventWithTimestamp(time, targets, action, conditions);
                break;
            }
            // The event comes before the app id; the reply carries the byte array returned by
            // getEventBytes.
            case 9: {
                zzbg event = (zzbg) y0_2.a(parcel, zzbg.CREATOR);
                String appId = parcel.readString();
                y0_2.f(parcel);
                byte[] bytes = this.getEventBytes(event, appId);
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            // Unlike the other property queries, this one takes no strings, only the context and
            // the flag.
            case 7: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                boolean includeInternal = y0_2.h(parcel);
                y0_2.f(parcel);
                result = this.getAllUserProperties(context, includeInternal);
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
            }
            case 6: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.beginAppSession(context);
                break;
            }
            case 5: {
                zzbg event = (zzbg) y0_2.a(parcel, zzbg.CREATOR);
                String appId = parcel.readString();
                String packageName = parcel.readString();
                y0_2.f(parcel);
                this.sendEventForPackage(event, appId, packageName);
                break;
            }
            case 4: {
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.registerAppInstall(context);
                break;
            }
            // The user property is read before the context, matching setUserProperty's parameter
            // order.
            case 2: {
                zzmz userProperty = (zzmz) y0_2.a(parcel, zzmz.CREATOR);
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.setUserProperty(userProperty, context);
                break;
            }
            // Code 1 pairs an event with a context, while code 5 pairs an event with two strings.
            case 1: {
                zzbg event = (zzbg) y0_2.a(parcel, zzbg.CREATOR);
                zzo context = (zzo) y0_2.a(parcel, zzo.CREATOR);
                y0_2.f(parcel);
                this.sendEvent(event, context);
                break;
            }
            // Returning false before any write means an unknown code produces no reply content.
            default: {
                return false;
            }
        }
        // Reached only by the void cases; a call that throws skips this write because the
        // exception propagates first.
        reply.writeNoException();
        return true;
    }
}
