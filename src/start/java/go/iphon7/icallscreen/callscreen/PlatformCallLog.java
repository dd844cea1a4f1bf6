package go.iphon7.icallscreen.callscreen;

import android.content.Context;
import android.provider.CallLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric answers CallLog.Calls.getLastOutgoingCall with a number set by hand; this shadow
 * (robolectric.properties) lets Android's own code ask the call log for it instead.
 */
@Implements(CallLog.Calls.class)
public class PlatformCallLog {
    @Implementation
    protected static String getLastOutgoingCall(Context context) {
        return reflector(Calls.class).getLastOutgoingCall(context);
    }

    @ForType(CallLog.Calls.class)
    interface Calls {
        @Static
        @Direct
        String getLastOutgoingCall(Context context);
    }
}
