/*
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): an ad service is not rebuilt.
 * Only the members that AdUtil calls.
 */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    /** What the ad SDK asks for: phone state and coarse location. */
    private static final String[] PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** Asks the activity for those of the SDK's permissions that are not granted yet. */
    public void requestPermissionIfNecessary(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
