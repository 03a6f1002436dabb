/*
 * Binder interface for the telephony service that exposes a single endCall transaction under the
 * ITelephony descriptor. asInterface turns an IBinder into either the same-process object or a
 * TelephonyProxy. The proxy writes the descriptor into a Parcel, sends the endCall transaction,
 * and reads back an exception flag and a boolean.
 */
package telephony.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITelephonyRemote extends IInterface {

    abstract class TelephonyStub extends Binder implements ITelephonyRemote {
        /**
         * Cast an IBinder object into an com.android.internal.telephony.ITelephony
         * interface, generating a proxy if needed.
         */
        public static ITelephonyRemote asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }

            // queryLocalInterface returns the object itself when the binder lives in this process,
            // so calls skip marshalling. Otherwise each asInterface call builds a new proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);

            if ((iInterface != null)) {
                if (iInterface instanceof ITelephonyRemote) {
                    return (ITelephonyRemote) iInterface;
                }
            }
            return new TelephonyProxy(obj);
        }

        public static ITelephonyRemote getDefaultImpl() {
            return TelephonyProxy.defaultImpl;
        }

        public static class TelephonyProxy implements ITelephonyRemote {
            public IBinder remote;

            /**
             * Fallback used when transact returns false. While it is null, the reply is read as
             * usual.
             */
            public static ITelephonyRemote defaultImpl;

            public TelephonyProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean endCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call that waits for the reply.
                    boolean _status = remote.transact(TRANSACTION_endCall, _data, _reply, 0);
                    if (!_status && TelephonyStub.getDefaultImpl() != null) {
                        return TelephonyStub.getDefaultImpl().endCall();
                    }
                    // readException rethrows any exception the remote side wrote. The result is
                    // then read as an int, where any nonzero value means true.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels are recycled in finally, including on the early return through
                    // the fallback.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

    }

    static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
    /**
     * First user transaction code; it must match the code the service assigns to endCall.
     */
    static final int TRANSACTION_endCall = android.os.IBinder.FIRST_CALL_TRANSACTION;

    boolean endCall() throws RemoteException;
}
