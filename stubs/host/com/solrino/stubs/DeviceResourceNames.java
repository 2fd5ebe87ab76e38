/*
 * Part of the host: on a device, a resource name given to Resources.getIdentifier may start with
 * "@" ("@drawable/ic_open"), as the app's screens write it; Robolectric's resource table does not
 * take that form and answers 0. This shadow drops the "@" first, as the device's table does.
 * Registered in src/test/resources/robolectric.properties.
 */
package com.solrino.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class DeviceResourceNames extends ShadowResources {
    @RealObject private Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(ResourcesReflector.class, resources)
                .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
