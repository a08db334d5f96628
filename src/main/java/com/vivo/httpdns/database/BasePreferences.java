/*
 * Binds annotated fields of a subclass to one SharedPreferences file, storing selected String
 * fields in AES-encrypted form. The constructor picks the file name from the nearest @PrefFile and
 * the optional name argument. readAll scans @PrefKey fields once, building the key map with each
 * field's current value as the default, and copies the stored values into the fields. apply and
 * commit then write field values back, for every group or one group. readAll must run before apply
 * or commit, since until then the key map is null and nothing is written; both share one lock.
 */
package com.vivo.httpdns.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.vivo.httpdns.device.AesCipher;
import com.vivo.httpdns.log.HttpDnsLogger;

/**
 * 期望使用简单的方式处理SharedPreferences的使用，提供的方式：
 * 1. 使用注解，使得普通的字段变量就能提供保存和读取SharedPreferences的能力
 * 2. 加密和解密分开，提供加密的Api和解密的操作
 */

public abstract class BasePreferences {
    private static final String TAG = null;

    /**
     * Type codes that getClassType assigns to each field and that read and write switch on;
     * TYPE_Un_know is never assigned there.
     */
    private static final int TYPE_Un_know = 0;
    private static final int TYPE_String = 1;
    private static final int TYPE_boolean = 2;
    private static final int TYPE_short = 3;
    private static final int TYPE_int = 4;
    private static final int TYPE_long = 5;
    private static final int TYPE_float = 6;
    private static final int TYPE_StringSet = 7;

    /**
     * Groups come from PrefKey.group: GROUP_ALL (-1) is only a selector meaning every entry,
     * GROUP_PRIORITY (0) is the default, and GROUP_ENCRYPT marks String fields that are stored
     * encrypted.
     */
    public static final int GROUP_ENCRYPT = 1;
    private static final int GROUP_PRIORITY = 0;
    private static final int GROUP_ALL = -1;

    /**
     * Set to true after the first full pass of readAll and never reset, so later readAll calls
     * only return this.
     */
    private boolean mFetchDefaultValue;
    /**
     * Maps each preference key to its field entry; stays null until the first readAll.
     */
    private Map<String, FieldEntry> mKeyValues;
    private SharedPreferences mPreference;
    public Context mContext;
    private final Object mLock = new Object();
    private String mFileName;

    public BasePreferences() {
    }

    /**
     * 必要的构造函数
     */
    public BasePreferences(Context context, String preferenceName) {
        mContext = context;
        //是否从XML载入默认数据
        mFetchDefaultValue = false;

        // The file name is prefix, separator and preferenceName when both are non-empty, otherwise
        // whichever one is non-empty.
        String fileNamePrefix = getPrefFileName();
        if (!TextUtils.isEmpty(preferenceName)) {
            if (!TextUtils.isEmpty(fileNamePrefix)) {
                mFileName = fileNamePrefix + XorStringDecoder.decodeString(new byte[]{}, 85) + preferenceName;
            } else {
                mFileName = preferenceName;
            }
        } else {
            mFileName = fileNamePrefix;
        }

        // With no @PrefFile value and an empty preferenceName there is no file to open, so
        // construction fails with IllegalAccessError.
        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalAccessError(XorStringDecoder.decodeString(new byte[]{}, 94));
        }

        mPreference = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    public void apply() {
        apply(GROUP_ALL);
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    public BasePreferences readAll() {
        return readAll(false);
    }

    public String toSimpleString() {
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * Builds the edits under the lock and hands them to the asynchronous Editor.apply; does
     * nothing when the key map is still null.
     */
    public void apply(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    /**
     * Same as apply(group) but writes synchronously and returns false both when the key map is
     * null and when the write fails.
     */
    public boolean commit(int group) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(group);
            return editor != null && editor.commit();
        }
    }

    /**
     * Reads each selected field's live value through reflection and puts it into a new editor,
     * returning null only when readAll has not yet built the key map.
     */
    private SharedPreferences.Editor update(int group) {
        SharedPreferences.Editor editor = null;
        if (mKeyValues != null) {
            editor = mPreference.edit();
            Iterator<Map.Entry<String, FieldEntry>> iterator = mKeyValues
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FieldEntry> entry = iterator.next();
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                if (group == GROUP_ALL || FieldEntry.getGroup(value) == group) {
                    Object object = get(FieldEntry.getField(value));
                    // Values are written as they are unless the entry is a non-null String in the
                    // encrypted group; an empty String in that group is not written at all.
                    if (object == null || FieldEntry.getGroup(value) != GROUP_ENCRYPT || FieldEntry.getType(value) != TYPE_String) {
                        write(editor, key, FieldEntry.getType(value), object);
                    } else if (!TextUtils.isEmpty((String) object)) {
                        try {
                            //写入的value需要加密
                            String string = AesCipher.encrypt((String) object, XorStringDecoder.decodeString(new byte[]{}, 70), CipherStringsKt.decodeString(new byte[]{}, 128));
                            //encrypt
                            write(editor, key, FieldEntry.getType(value), string);
                        } catch (Exception e) {
                            // When encryption throws, the key is left out of this editor, so the
                            // file keeps its earlier value for it.
                            if (HttpDnsLogger.selfLogEnabled) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(CipherStringsKt.decodeString(new byte[]{}, 117)).append(FieldEntry.getField(value).getName());
                                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 137), builder.toString(), e);
                            }
                        }
                    }
                }
            }
        }
        return editor;
    }

    /**
     * Dispatches on the type code to the matching Editor put method; a short is stored with
     * putInt, and an unknown code writes nothing.
     */
    private void write(SharedPreferences.Editor editor, String key, int type, Object value) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) value);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (Boolean) value);
                break;
            case TYPE_short:
                editor.putInt(key, (Short) value);
                break;
            case TYPE_int:
                editor.putInt(key, (Integer) value);
                break;
            case TYPE_long:
                editor.putLong(key, (Long) value);
                break;
            case TYPE_float:
                editor.putFloat(key, (Float) value);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) value);
                break;
            default:
                break;
        }
    }

    /**
     * With updateLatest true the fields' current values become the defaults before reading, so
     * keys missing from the file leave the fields unchanged; this only takes effect on the first
     * call.
     */
    public BasePreferences readAll(boolean updateLatest) {
        synchronized (mLock) {
            //初始化的过程
            if (mKeyValues == null) {
                //初始化map
                mKeyValues = initKeyParams();
            }
            if (!mFetchDefaultValue) {
                Iterator<Map.Entry<String, FieldEntry>> iterator = mKeyValues
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, FieldEntry> entry = iterator.next();
                    String key = entry.getKey();
                    FieldEntry value = entry.getValue();
                    // 以字段当前的值作为默认值
                    if (updateLatest) {
                        FieldEntry.setValue(value, get(FieldEntry.getField(value)));
                    }
                    //读的就是一个原始值
                    Object object = read(key, FieldEntry.getType(value), FieldEntry.getValue(value));
                    // 键值存在且已经更改
                    if (object != null && object != FieldEntry.getValue(value) && FieldEntry.getGroup(value) == GROUP_ENCRYPT && FieldEntry.getType(value) == TYPE_String) {
                        // The reference check against the default tells a stored value apart from
                        // the default returned for a missing key, so only stored encrypted Strings
                        // are decrypted.
                        try {
                            //读到需要解密的String类型值
                            String string = AesCipher.decrypt((String) object, CipherStringsKt.decodeString(new byte[]{}, 199), CipherStringsKt.decodeString(new byte[]{}, 140));//decrypt
                            set(FieldEntry.getField(value), string);
                        } catch (Exception e) {
                            // On a decryption failure the field keeps its previous value.
                            if (HttpDnsLogger.selfLogEnabled) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(XorStringDecoder.decodeString(new byte[]{}, 129)).append(FieldEntry.getField(value).getName());
                                HttpDnsLogger.error(XorStringDecoder.decodeString(new byte[]{}, 70), builder.toString(), e);
                            }
                        }
                    } else {
                        set(FieldEntry.getField(value), object);
                    }
                }
                // Marks loading done so repeated readAll calls do not overwrite fields changed in
                // memory since.
                mFetchDefaultValue = true;
            }
            return this;
        }
    }

    /**
     * Lists every mapped field by name and current value; the full form also shows each key and
     * the file name, the simple form omits both.
     */
    private String toStringInner(boolean simple) {
        StringBuilder builder = new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 97));
        if (mKeyValues != null) {
            Iterator<Map.Entry<String, FieldEntry>> iterator = mKeyValues
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FieldEntry> entry = iterator.next();
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                builder.append(FieldEntry.getField(value).getName());

                if (!simple) {
                    builder.append(CipherStringsKt.decodeString(new byte[]{}, 171)).append(key);
                }
                builder.append(CipherStringsKt.decodeString(new byte[]{}, 110));
                Object object = get(FieldEntry.getField(value));
                if (!(object instanceof Set<?>)) {
                    builder.append(object);
                } else {
                    builder.append(object.toString());
                }
                builder.append(CipherStringsKt.decodeString(new byte[]{}, 55));
            }
        }
        builder.append(XorStringDecoder.decodeString(new byte[]{}, 237));
        if (!simple) {
            builder.append(CipherStringsKt.decodeString(new byte[]{}, 26)).append(mFileName).append(CipherStringsKt.decodeString(new byte[]{}, 179));
        }
        return builder.toString();
    }

    /**
     * Returns the stored value or the default for a missing key; returns null for an unknown type
     * code.
     */
    private Object read(String key, int type, Object defaultValue) {
        Object object = null;
        switch (type) {
            case TYPE_String:
                object = mPreference.getString(key, (String) defaultValue);
                break;
            case TYPE_boolean:
                object = mPreference.getBoolean(key, (Boolean) defaultValue);
                break;
            // SharedPreferences has no short type, so the default is widened to int for getInt and
            // the result narrowed back.
            case TYPE_short:
                object = (short) mPreference
                        .getInt(key, (Short) defaultValue);
                break;
            case TYPE_int:
                // A key stored as long makes getInt throw ClassCastException; the fallback reads
                // it with getLong, widening an Integer or Long default, so the result is then a
                // Long.
                try {
                    //可能是获取的类型有问题
                    object = mPreference
                        .getInt(key, (Integer) defaultValue);
                } catch (ClassCastException cce) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(CipherStringsKt.decodeString(new byte[]{}, 36)).append(key);
                        sb.append(CipherStringsKt.decodeString(new byte[]{}, 166)).append(type);
                        HttpDnsLogger.warn(CipherStringsKt.decodeString(new byte[]{}, 205), sb.toString(), cce);
                    }
                    //来源值类型可能为long
                    long defaultLong = 0;
                    if (defaultValue instanceof Integer) {
                        defaultLong = (int)defaultValue;
                    } else if (defaultValue instanceof Long) {
                        defaultLong = (Long)defaultValue;
                    }
                    object = mPreference
                            .getLong(key, defaultLong);
                }
                break;
            case TYPE_long:
                try {
                    object = mPreference
                            .getLong(key, (Long) defaultValue);
                } catch (ClassCastException cce) {
                    if (HttpDnsLogger.selfLogEnabled) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(XorStringDecoder.decodeString(new byte[]{}, 120)).append(key);
                        sb.append(XorStringDecoder.decodeString(new byte[]{}, 218)).append(type);
                        HttpDnsLogger.warn(CipherStringsKt.decodeString(new byte[]{}, 179), sb.toString(), cce);
                    }

                    // The mirror case: a key stored as int is read with getInt, with a Long
                    // default narrowed by cast, e.g. 4294967297L becomes 1.
                    int defaultInt = 0;
                    if (defaultValue instanceof Integer) {
                        defaultInt = (int)defaultValue;
                    } else if (defaultValue instanceof Long) {
                        defaultInt = (int)((long)defaultValue);
                    }
                    object = mPreference
                            .getInt(key, defaultInt);
                }
                break;
            case TYPE_float:
                object = mPreference.getFloat(key, (Float) defaultValue);
                break;
            case TYPE_StringSet:
                object = mPreference.getStringSet(key, (Set<String>) defaultValue);
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * Reads the field on this instance; any failure is swallowed and yields null.
     */
    private Object get(Field field) {
        Object object = null;
        try {
            field.setAccessible(true);
            object = field.get(BasePreferences.this);
        } catch (Throwable e) {
            //ignore
        }
        return object;
    }

    /**
     * Writes the field on this instance; any failure, such as a value of the wrong type, is
     * swallowed and leaves the field as it was.
     */
    private void set(Field field, Object object) {
        try {
            field.setAccessible(true);
            field.set(BasePreferences.this, object);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Walks from the runtime class up through superclasses, stopping before BasePreferences, so
     * only subclass fields are mapped.
     */
    private Map<String, FieldEntry> initKeyParams() {
        Class<?> clazz = getClass();
        Map<String, FieldEntry> map = new HashMap<String, FieldEntry>();
        do {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(PrefKey.class)) {
                    PrefKey annotation = field.getAnnotation(PrefKey.class);
                    String keyValue = annotation.value();
                    int groupValue = annotation.group();
                    // Fields with an empty key are skipped rather than rejected.
                    if (!TextUtils.isEmpty(keyValue)) {
                        // A key used twice, even in different classes of the hierarchy, throws
                        // instead of letting one field shadow another.
                        if (map.containsKey(keyValue)) {
                            throw new IllegalArgumentException(
                                    XorStringDecoder.decodeString(new byte[]{}, 168) + keyValue
                                            + CipherStringsKt.decodeString(new byte[]{}, 237));
                        }
                        // The field's value at scan time, usually its initializer, is stored as
                        // the default that read falls back to.
                        int classType = getClassType(field.getType());
                        //SP的模型相当于组成了key-value的变量，key为字符串格式，value的类型为boolean、int、string、long等几种
                        map.put(keyValue, new FieldEntry(groupValue, field, classType, get(field)));
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != BasePreferences.class); //逐级扫描父类，直到BasePreferences为止

        return map;
    }

    private String getPrefFileName() {
        String fileName = "";
        Class<?> clazz = getClass();
        do {
            if (clazz.isAnnotationPresent(PrefFile.class)) {
                PrefFile annotation = clazz.getAnnotation(PrefFile.class);
                if (annotation != null) {
                    fileName = annotation.value();
                    break;
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != null && clazz != BasePreferences.class);

        return fileName;
    }

    /**
     * Matches exact declared types only, so a boxed Integer or a HashSet field is rejected with
     * IllegalArgumentException during readAll.
     */
    private int getClassType(Class<?> clx) {
        if (clx == String.class) {
            return TYPE_String;
        } else if (clx == boolean.class) {
            return TYPE_boolean;
        } else if (clx == short.class) {
            return TYPE_short;
        } else if (clx == int.class) {
            return TYPE_int;
        } else if (clx == long.class) {
            return TYPE_long;
        } else if (clx == float.class) {
            return TYPE_float;
        } else if (clx == Set.class) {
            // Only the declared type Set is accepted; its elements are treated as Strings when
            // read and written.
            return TYPE_StringSet;
        } else {
            throw new IllegalArgumentException(XorStringDecoder.decodeString(new byte[]{}, 225) + clx.getName());
        }
    }

    /**
     * Put on a subclass to name its preferences file; kept at runtime so getPrefFileName can find
     * it by reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface PrefFile {
        String value() default "";
    }

    /**
     * Put on a field to bind it to a preference key; an empty value leaves the field unmapped.
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PrefKey {
        String value() default "";

        int group() default GROUP_PRIORITY;
    }

    /**
     * Holds one mapped field with its group, type code and the default value used when the key is
     * absent.
     */
    public static class FieldEntry {

        private final int group;
        private final int type;
        private final Field field;
        /**
         * Mutable because readAll can replace the default with the field's current value.
         */
        private Object value;

        private FieldEntry(int group, Field field, int type, Object value) {
            this.group = group;
            this.field = field;
            this.type = type;
            this.value = value;
        }

        public static Object getValue(FieldEntry entry) {
            return entry.value;
        }

        public static Object setValue(FieldEntry entry, Object value) {
            return entry.value = value;
        }

        public static Field getField(FieldEntry entry) {
            return entry.field;
        }

        public static int getType(FieldEntry entry) {
            return entry.type;
        }

        public static int getGroup(FieldEntry entry) {
            return entry.group;
        }
    }
}
