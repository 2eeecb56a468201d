/*
 * Finds a resource ID at runtime from a type and a name in the application's own package, so
 * callers can reach layouts, IDs, drawables, styles and animations without compiled R references;
 * ResourceType supplies the type strings.
 */
package com.hg.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 资源帮助类，用于访问sdk中的R.java
 */
public class HGResourceHelper {
    public static class ResourceType {
        /**
         * Passed as the resourceType argument; for example LAYOUT looks up a layout file by its
         * name.
         */
        public static String LAYOUT = "layout";
        public static String ID = "id";
        public static String DRAWABLE = "drawable";
        public static String STYLE = "style";
        public static String ANIM = "anim";
    }

    /**
     * 根据R文件的变量名获取id
     *
     * @param resourceType 资源类型
     * @param resourceName 资源名称
     */
    public static int getResourcesByIdentifier(Context context, String resourceType, String resourceName) {
        // Returns -1 for an empty name or type, but getIdentifier returns 0 for a name it cannot
        // find, so callers must treat both values as not found.
        if (TextUtils.isEmpty(resourceName) || TextUtils.isEmpty(resourceType)) {
            return -1;
        }
        int resId = -1;
        // The context must not be null, since this call is outside the try; the application
        // context makes the package and resources those of the app itself.
        context = context.getApplicationContext();
        try {
            String name = context.getPackageName();
            Resources resources = context.getResources();
            if (resources != null) {
                resId = resources.getIdentifier(resourceName, resourceType, name);
            }
        } catch (Exception e) {
            HGLogUtils.LogE(e.toString());
        }
        return resId;
    }
}
