/*
 * Part of the phone stand-in: Robolectric can't run the SDK-sandbox check that LocalActivityManager
 * (MainActivity's tab host) makes on SDK 35; no intent of this app is an SDK-sandbox activity.
 */
package stub.device;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
