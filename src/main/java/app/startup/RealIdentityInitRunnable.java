/*
 * Runnable that initializes RPVerify with the stored application.
 */
package app.startup;

import com.alibaba.security.realidentity.RPVerify;
import com.selralio.hycha.base.BaseApplication;

public final class RealIdentityInitRunnable implements Runnable{

    public final BaseApplication application;

    public RealIdentityInitRunnable(BaseApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        // Any exception from init is printed and swallowed, so a failed init does not propagate to
        // the thread running this task.
        try {
            RPVerify.init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
