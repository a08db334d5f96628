/*
 * Builds a ComponentRegistry describing the app's own package by reading its installed APK through
 * reflection. parsePackage instantiates a class by name, invokes a method found by name with the
 * argument list that matches the platform level, and reads fields of the returned object holding
 * activities, receivers, services, a list of names and meta-data. The add helpers turn each
 * reflected entry into ComponentEntry or ActivityComponentInfo objects and hand them to the
 * registry. The find and create helpers wrap reflection lookups and make members accessible; any
 * failure while parsing makes parsePackage log and return null.
 */
package com.vivo.unionsdk.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PackageInfoReader {
    public static ComponentRegistry parsePackage(Context context) {
        ApplicationInfo appInfo = null;
        try {
            // Flags 0 request no extra data; only sourceDir, the path of the installed APK, is
            // used afterwards. A missing package leaves appInfo null, and the method returns null.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null) {
            return null;
        }
        try {
            ComponentRegistry registry = new ComponentRegistry();
            boolean isPreLollipop = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                isPreLollipop = true;
            }
            // Before API 21 the parser is built from the APK path and parsing takes extra arguments
            Class<?>[] classes = null;
            Object[] objects = null;
            if (isPreLollipop) {
                classes = new Class[]{String.class};
                objects = new Object[]{appInfo.sourceDir};
            }
            // On API 21 and above classes and objects stay null, so createInstance uses the
            // no-argument constructor.
            Object packageParser = createInstance(XorStringDecoder.decodeString(new byte[]{}, 89), classes, objects);
            Method method = null;
            if (isPreLollipop) {
                // The method is looked up only among those declared on the object's own class, so
                // an inherited method would not be found.
                method = findDeclaredMethod(packageParser, CipherStringsKt.decodeString(new byte[]{}, 237), File.class, String.class, DisplayMetrics.class, Integer.TYPE);
            } else {
                method = findDeclaredMethod(packageParser, XorStringDecoder.decodeString(new byte[]{}, 99), File.class, Integer.TYPE);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            // Default metrics fill the DisplayMetrics argument the older signature requires; the
            // newer one takes none, and both receive 0 as the int argument.
            metrics.setToDefaults();
            Object packageObj = null;
            if (isPreLollipop) {
                packageObj = method.invoke(packageParser, new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0);
            } else {
                packageObj = method.invoke(packageParser, new File(appInfo.sourceDir), 0);
            }
            // The first list is registered as activities and the second as receivers; the Boolean
            // argument alone decides which registry method gets each entry.
            addActivities(registry, findDeclaredField(packageObj, CipherStringsKt.decodeString(new byte[]{}, 98)).get(packageObj), false);
            addActivities(registry, findDeclaredField(packageObj, CipherStringsKt.decodeString(new byte[]{}, 182)).get(packageObj), true);
            addServices(registry, findDeclaredField(packageObj, CipherStringsKt.decodeString(new byte[]{}, 4)).get(packageObj));
            // The name list and meta-data are cast directly; a field of another type throws
            // ClassCastException, which the catch below turns into a null result.
            addComponentNames(registry, (ArrayList) findDeclaredField(packageObj, CipherStringsKt.decodeString(new byte[]{}, 247)).get(packageObj));
            addMetaData(registry, (Bundle) findDeclaredField(packageObj, XorStringDecoder.decodeString(new byte[]{}, 4)).get(packageObj));
            return registry;
        } catch (Exception e2) {
            LOG.e(XorStringDecoder.decodeString(new byte[]{}, 152), XorStringDecoder.decodeString(new byte[]{}, 118), e2);
            return null;
        }
    }

    /**
     * Looks up a public field, including inherited ones, unlike findDeclaredField, which sees only
     * fields declared on the runtime class itself.
     */
    private static Field findPublicField(Object target, String fieldName) throws NoSuchFieldException {
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each element must carry a declared ActivityInfo field and a public list of IntentFilter; the
     * name and theme are copied from the ActivityInfo, and a null list of activities or of filters
     * adds nothing.
     */
    private static void addActivities(ComponentRegistry registry, Object activities, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> activityList = (ArrayList) activities;
        if (activityList != null) {
            Iterator<Object> it = activityList.iterator();
            while (it.hasNext()) {
                Object activity = it.next();
                ActivityInfo info = (ActivityInfo) findDeclaredField(activity, XorStringDecoder.decodeString(new byte[]{}, 35)).get(activity);
                ActivityComponentInfo cmpInfo = new ActivityComponentInfo(info.name);
                cmpInfo.setTheme(info.theme);
                ArrayList<IntentFilter> intentFilters = (ArrayList<IntentFilter>) findPublicField(activity, CipherStringsKt.decodeString(new byte[]{}, 154)).get(activity);
                if (intentFilters != null) {
                    Iterator<IntentFilter> it2 = intentFilters.iterator();
                    while (it2.hasNext()) {
                        cmpInfo.addIntentFilter(it2.next());
                    }
                }
                // isReceiver must not be null, since it is unboxed here.
                if (isReceiver) {
                    registry.addReceiver(cmpInfo);
                } else {
                    registry.addActivity(cmpInfo);
                }
            }
        }
    }

    private static void addServices(ComponentRegistry registry, Object services) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> serviceList = (ArrayList) services;
        if (serviceList != null) {
            Iterator<Object> it = serviceList.iterator();
            while (it.hasNext()) {
                Object service = it.next();
                // Only the name from the element's declared ServiceInfo field is kept; other
                // service attributes are dropped.
                ServiceInfo info = (ServiceInfo) findDeclaredField(service, CipherStringsKt.decodeString(new byte[]{}, 139)).get(service);
                registry.addService(new ComponentEntry(info.name));
            }
        }
    }

    /**
     * Each string becomes a plain ComponentEntry; a null list adds nothing.
     */
    private static void addComponentNames(ComponentRegistry registry, ArrayList<String> componentNames) {
        if (componentNames != null) {
            Iterator<String> it = componentNames.iterator();
            while (it.hasNext()) {
                registry.addComponent(new ComponentEntry(it.next()));
            }
        }
    }

    /**
     * A null bundle skips setMetaData entirely.
     */
    private static void addMetaData(ComponentRegistry registry, Bundle bundle) {
        if (bundle != null) {
            registry.setMetaData(bundle);
        }
    }

    /**
     * Null parameterTypes select the declared no-argument constructor and null args call it with
     * none, so passing (null, null) yields a no-argument instance; only constructors declared on
     * that exact class are searched.
     */
    private static Object createInstance(String clsName, Class<?>[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(clsName);
        Constructor<?> constructor = null;
        if (parameterTypes == null) {
            constructor = cls.getDeclaredConstructor(new Class[0]);
        } else {
            constructor = cls.getDeclaredConstructor(parameterTypes);
        }
        if (args == null) {
            return constructor.newInstance(new Object[0]);
        }
        return constructor.newInstance(args);
    }

    private static Method findDeclaredMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = target.getClass().getDeclaredMethod(methodName, parameterTypes);
        // Making the method accessible lets a non-public method be invoked.
        method.setAccessible(true);
        return method;
    }

    /**
     * Searches the fields declared on the object's runtime class, not inherited ones, and makes
     * the field accessible so private fields can be read.
     */
    private static Field findDeclaredField(Object target, String fieldName) throws NoSuchFieldException {
        Field field = target.getClass().getDeclaredField(fieldName);
        if (field == null) {
            field = target.getClass().getField(fieldName);
        }
        field.setAccessible(true);
        return field;
    }
}
