/*
 * Launches a fixed external app's launcher activity for a result and hands it a GTConnectOrder as
 * a serializable extra. The launch can come from either an Activity or a Fragment host.
 */
package mdd.libs.gtpos.connect;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.security.InvalidParameterException;

public class GTConnectLaunch {
    private Activity mActivity;
    private Fragment mFragment;

    /**
     * The host should match this request code in onActivityResult to pick out the reply to this
     * launch.
     */
    public static final int requestCode = 200;

    public GTConnectLaunch(Activity activity) {
        mActivity = activity;
    }

    public GTConnectLaunch(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Asks the PackageManager for the target package's launch activity class and sends an explicit
     * intent to it. The result is delivered to whichever host was set.
     */
    public void start(GTConnectOrder order) {
        Intent intent = new Intent();
        if (mActivity != null) {
            PackageManager pm = mActivity.getPackageManager();
            intent.setClassName("by.a3c.gtpos", pm.getLaunchIntentForPackage("by.a3c.gtpos").getComponent().getClassName());
            intent.putExtra(GTConnectOrder.TAG_SERIALIZABLE, order);
            mActivity.startActivityForResult(intent, requestCode);
        } else if (mFragment != null) {
            PackageManager pm = mFragment.getActivity().getPackageManager();
            intent.setClassName("by.a3c.gtpos", pm.getLaunchIntentForPackage("by.a3c.gtpos").getComponent().getClassName());
            intent.putExtra(GTConnectOrder.TAG_SERIALIZABLE, order);
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            throw new InvalidParameterException("Need to init activity or fragment!");
        }
    }
}
