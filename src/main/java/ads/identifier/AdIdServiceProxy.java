/*
 * Client side of AdIdService. Each method fills a fresh Parcel with the same interface token, plus
 * one int argument for the limit-tracking call. It sends the Parcel through
 * RemoteProxy.transactAndRead with a fixed transaction code, reads a single value from the reply,
 * and recycles the reply. transactAndRead recycles the request itself, so these methods recycle
 * only the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends RemoteProxy implements AdIdService {
    public AdIdServiceProxy(IBinder remote) {
        super(remote);
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Transaction code 1 is the id call, and its reply carries one string.
        Parcel parcel = this.transactAndRead(data,1);
        String ret = parcel.readString();
        parcel.recycle();
        return ret;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int flag = s6.b_2.a;
        // Writes the int 1 as the call's only argument, after the token and before sending with
        // code 2.
        data.writeInt(1);
        Parcel parcel = this.transactAndRead(data,2);
        // Any non-zero int in the reply counts as true, so 1, 2 or -1 all give true.
        boolean ret = parcel.readInt() != 0;
        parcel.recycle();
        return ret;
    }

    @Override
    public final boolean isOptOutEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Code 6 is sent with no argument beyond the token.
        Parcel parcel = this.transactAndRead(data ,6);
        int flag = s6.b_2.a;
        boolean ret = parcel.readInt() != 0;
        parcel.recycle();
        return ret;
    }
}
