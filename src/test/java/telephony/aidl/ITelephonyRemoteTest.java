/*
 * Tests ITelephonyRemote's binder path under Robolectric: TelephonyStub.asInterface wraps a
 * Binder, and endCall is carried to the onTransact of a fake PhoneService. The fake's reply holds
 * either an exception or an int that the test reads back as the boolean. Its fields steer each
 * test: inCall is the answer and is cleared by a successful end, failure makes it write an
 * exception instead, and handled=false leaves the transaction unanswered.
 * TelephonyProxy.defaultImpl is static and shared by all tests, so it is reset after each one.
 */
package telephony.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITelephonyRemoteTest {

    /** Stands in for the phone service: checks the token and code, ends its pretend call. */
    static class PhoneService extends Binder {
        boolean inCall = true;
        boolean handled = true;
        RuntimeException failure;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Returning false marks the transaction as not handled; the last test relies on this
            // to reach the default implementation.
            if (!handled) return false;
            // Throws unless the caller wrote the DESCRIPTOR token first, so a proxy that skips the
            // token fails the test.
            data.enforceInterface(ITelephonyRemote.DESCRIPTOR);
            assertEquals(IBinder.FIRST_CALL_TRANSACTION, code);
            if (failure != null) {
                reply.writeException(failure);
                return true;
            }
            // Answers true once, then false: the second endCall in the first test finds inCall
            // already cleared.
            boolean ended = inCall;
            inCall = false;
            reply.writeNoException();
            reply.writeInt(ended ? 1 : 0);
            return true;
        }
    }

    @After
    public void clearDefault() {
        // Without this reset, a defaultImpl set by one test would still answer calls in the next
        // test.
        ITelephonyRemote.TelephonyStub.TelephonyProxy.defaultImpl = null;
    }

    @Test
    public void endCallAsksThePhoneServiceAndReturnsItsAnswer() throws Exception {
        PhoneService phone = new PhoneService();
        ITelephonyRemote telephony = ITelephonyRemote.TelephonyStub.asInterface(phone);
        assertTrue(telephony.endCall());
        assertFalse(phone.inCall);
        assertFalse(telephony.endCall());
    }

    @Test
    public void asInterfaceGivesNullForNullAndTheLocalImplementationDirectly() {
        assertNull(ITelephonyRemote.TelephonyStub.asInterface(null));
        ITelephonyRemote local = new ITelephonyRemote.TelephonyStub() {
            @Override
            public boolean endCall() {
                return true;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        PhoneService phone = new PhoneService();
        // Once the local object is attached under the DESCRIPTOR, asInterface hands back that
        // object itself rather than a proxy, as the assertSame shows.
        phone.attachInterface(local, ITelephonyRemote.DESCRIPTOR);
        assertSame(local, ITelephonyRemote.TelephonyStub.asInterface(phone));
    }

    @Test
    public void anExceptionWrittenByTheServiceIsRethrown() {
        PhoneService phone = new PhoneService();
        phone.failure = new SecurityException("no permission to end calls");
        SecurityException thrown = assertThrows(SecurityException.class,
                () -> ITelephonyRemote.TelephonyStub.asInterface(phone).endCall());
        assertEquals("no permission to end calls", thrown.getMessage());
        // The exception path returns before inCall is cleared, so the pretend call is still up.
        assertTrue(phone.inCall);
    }

    @Test
    public void anUnhandledTransactFallsBackToTheDefaultImplementation() throws Exception {
        PhoneService phone = new PhoneService();
        phone.handled = false;
        ITelephonyRemote telephony = ITelephonyRemote.TelephonyStub.asInterface(phone);
        // With no default implementation set, an unhandled call gives false.
        assertFalse(telephony.endCall());
        ITelephonyRemote.TelephonyStub.TelephonyProxy.defaultImpl = new ITelephonyRemote.TelephonyStub.TelephonyProxy(null) {
            @Override
            public boolean endCall() {
                return true;
            }
        };
        assertTrue(telephony.endCall());
    }
}
