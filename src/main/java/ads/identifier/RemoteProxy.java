/*
 * Wraps a remote IBinder so that subclasses can send a request Parcel under a transaction code and
 * get the reply Parcel back.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public RemoteProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The data Parcel is always recycled here. The returned reply belongs to the caller, who must
     * recycle it. If transact or readException throws, the reply is recycled before the exception
     * is rethrown. Flag 0 makes the call wait for the reply.
     */
    public final Parcel transactAndRead(Parcel data, int code) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            this.remote.transact(code, data, parcel, 0);
            parcel.readException();
        } catch (RemoteException | RuntimeException e) {
            parcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return parcel;
    }
}
