/*
 * Declares the three remote calls of an ad-identifier binder service, each of which may throw
 * RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;
    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean isOptOutEnabled() throws RemoteException;
}
