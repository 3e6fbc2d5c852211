package com.solvelin.wallpaper.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvelin.appsupport.helper.AH;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * A settings tree read by reflection. The fields of a config are the instance fields declared in
 * its class and in its superclasses below Config, superclass fields first, in declaration order; a
 * subclass field hides a superclass field of the same name. A field NAME may have companions:
 * NAME_ORDER (menu order), NAME_ICON (menu icon), NAME_MIN and NAME_MAX (seekbar range).
 * User-configurable values are stored under settingKey + "." + NAME.
 */
public class Config<P extends Params> {

    /**
     * Set by the constructor, so subclass field initializers can already use it.
     */
    public P params;
    public boolean initialised = false;
    /**
     * The paint a view draws with.
     */
    protected Paint paint = new Paint();
    protected String settingKey;

    public Config(@NonNull P params) {
        this.params = params;
    }

    public static class FieldInfo {

        public final String name;
        public final boolean isUserConfigurable;
        final Field field;
        final Object instance;

        FieldInfo(Field field, Object instance) {
            this.field = field;
            this.instance = instance;
            name = field.getName();
            isUserConfigurable = field.isAnnotationPresent(UserConfigurable.class);
        }

        public Object get() {
            try {
                return field.get(instance);
            } catch (IllegalAccessException e) {
                throw new Error(e);
            }
        }

        void setValue(Object value) {
            try {
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                throw new Error(e);
            }
        }
    }

    public interface FieldInstanceRunnable<T> {
        void run(T instance);
    }

    public interface ConfigFieldInfoRunnable {
        void run(@NonNull Config parentConfigInstance, @Nullable FieldInfo fieldInfo, @Nullable Object instance);
    }

    ArrayList<FieldInfo> getFields() {
        ArrayList<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = getClass(); c != Config.class; c = c.getSuperclass())
            classes.add(0, c);
        ArrayList<FieldInfo> fields = new ArrayList<>();
        for (Class<?> c : classes)
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                    continue;
                for (FieldInfo hidden : fields)
                    if (hidden.name.equals(field.getName())) {
                        fields.remove(hidden);
                        break;
                    }
                field.setAccessible(true);
                fields.add(new FieldInfo(field, this));
            }
        return fields;
    }

    /**
     * Initializes the Config fields under their own keys and loads the stored user-configurable
     * values straight into the fields, without calling set().
     */
    public void initialize(@NonNull String settingKey) {
        this.settingKey = settingKey;
        Map<String, ?> stored = params.settings.getAll();
        for (FieldInfo fieldInfo : getFields()) {
            Object value = fieldInfo.get();
            String key = getFieldSettingKey(fieldInfo);
            if (value instanceof Config)
                ((Config<?>) value).initialize(key);
            else if (fieldInfo.isUserConfigurable && stored.get(key) != null)
                fieldInfo.setValue(stored.get(key));
        }
        initialised = true;
    }

    public void destroy() {
        runForEachField(Config.class, false, null, new FieldInstanceRunnable<Config>() {
            @Override
            public void run(Config instance) {
                instance.destroy();
            }
        });
    }

    public void set(FieldInfo fieldInfo, Object value) {
        fieldInfo.setValue(value);
    }

    /**
     * Sets the field through set() and stores the value under its setting key.
     */
    public void setSetting(Context context, FieldInfo fieldInfo, Object value) {
        set(fieldInfo, value);
        SharedPreferences.Editor editor = AH.getSettings(context).edit();
        String key = getFieldSettingKey(fieldInfo);
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else
            editor.putString(key, (String) value);
        editor.apply();
    }

    public String getFieldSettingKey(FieldInfo fieldInfo) {
        return settingKey + "." + fieldInfo.name;
    }

    /**
     * The fields stably sorted by their NAME_ORDER companion; fields without one count 0.
     */
    public ArrayList<FieldInfo> getOrderedFields() {
        ArrayList<FieldInfo> fields = getFields();
        Collections.sort(fields, new Comparator<FieldInfo>() {
            @Override
            public int compare(FieldInfo a, FieldInfo b) {
                return Integer.compare((Integer) getIfExists(a.name + "_ORDER", 0), (Integer) getIfExists(b.name + "_ORDER", 0));
            }
        });
        return fields;
    }

    /**
     * The NAME_ICON companion, else the ICON of a Config value, else defaultIcon.
     */
    public int getFieldIcon(FieldInfo fieldInfo, int defaultIcon) {
        Object icon = getIfExists(fieldInfo.name + "_ICON");
        if (icon == null && fieldInfo.get() instanceof Config)
            icon = ((Config<?>) fieldInfo.get()).getIfExists("ICON");
        return icon != null ? (Integer) icon : defaultIcon;
    }

    public Object get(String name) {
        for (FieldInfo fieldInfo : getFields())
            if (fieldInfo.name.equals(name))
                return fieldInfo.get();
        throw new IllegalArgumentException(getClass().getName() + " has no field " + name);
    }

    public Object getIfExists(String name) {
        return getIfExists(name, null);
    }

    public Object getIfExists(String name, Object defaultValue) {
        for (FieldInfo fieldInfo : getFields())
            if (fieldInfo.name.equals(name))
                return fieldInfo.get();
        return defaultValue;
    }

    /**
     * Runs for each field value that is an instance of type, except skip; with recursive, also
     * for those of the Config values.
     */
    public <T> void runForEachField(Class<T> type, boolean recursive, Object skip, FieldInstanceRunnable<T> runnable) {
        for (FieldInfo fieldInfo : getFields()) {
            Object value = fieldInfo.get();
            if (value == skip)
                continue;
            if (type.isInstance(value))
                runnable.run(type.cast(value));
            if (recursive && value instanceof Config)
                ((Config<?>) value).runForEachField(type, true, skip, runnable);
        }
    }

    /**
     * Runs for this config with no field, then for each field, going into each Config value.
     */
    public void runForEachFieldInfoRecursive(ConfigFieldInfoRunnable runnable) {
        runnable.run(this, null, this);
        for (FieldInfo fieldInfo : getFields()) {
            Object value = fieldInfo.get();
            runnable.run(this, fieldInfo, value);
            if (value instanceof Config)
                ((Config<?>) value).runForEachFieldInfoRecursive(runnable);
        }
    }
}
