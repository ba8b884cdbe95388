/*
 * On each click, starts a network check through NetworkUtils.
 */
package app.listeners;

import android.view.View;

import com.selralio.hycha.TextActivity;
import com.selralio.hycha.NetworkStateCallback;
import com.selralio.hycha.util.NetworkUtils;

public final class NetworkCheckClickListener implements View.OnClickListener {

    public final TextActivity activity;

    public NetworkCheckClickListener(TextActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a fresh NetworkStateCallback around the stored activity, so no
        // callback is reused between checks.
        NetworkUtils.checkTheNetwork(new NetworkStateCallback(activity));
    }
}
