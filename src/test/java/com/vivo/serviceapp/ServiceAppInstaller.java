package com.vivo.serviceapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;

import org.robolectric.Robolectric;

/**
 * Installs the vivo service app's stand-in in Robolectric as the launcher does: a package under the name
 * the SDK looks for, with its version, whose service every bind of the SDK reaches.
 */
public final class ServiceAppInstaller {
    private ServiceAppInstaller() {
    }

    public static void install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = ClientPolicyImpl.SERVICE_PACKAGE;
        info.versionCode = VivoServiceApp.VERSION_CODE;
        info.versionName = String.valueOf(VivoServiceApp.VERSION_CODE);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        IBinder binder = Robolectric.setupService(VivoServiceApp.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(ClientPolicyImpl.SERVICE_PACKAGE, VivoServiceApp.class.getName()), binder);
    }
}
