/*
 * Fills fields marked with InjectView by looking up the annotation's id under a parent view and
 * assigning the result through reflection. Only fields declared on the controller's own class are
 * scanned, not inherited ones. Any failure becomes a RuntimeException that names the id.
 */
package com.tortatix.ptbus.util;

import android.view.View;

import com.tortatix.ptbus.common.InjectView;

import java.lang.reflect.Field;

public class ViewInjector {


    public ViewInjector() {

    }

    public static void injectViews(Object controller, View parent) {
        Class<?> clazz = controller.getClass();
        injectViewsInClass(controller, parent, clazz);
    }

    private static void injectViewsInClass(Object controller, View parent, Class<?> clazz) {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            InjectView injectView = field.getAnnotation(InjectView.class);
            if (injectView != null) {
                int id = 0;
                try {
                    id = injectView.value();
                    field.setAccessible(true);
                    // If findViewById finds no view for the id, it returns null and null is
                    // assigned rather than causing a failure.
                    field.set(controller, parent.findViewById(id));
                } catch (Exception e) {
                    throw new RuntimeException(id + " map error!");
                }
            }
        }
    }
}
