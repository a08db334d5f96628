/*
 * Collects static field values of a class, whose name is decoded at run time, into a map keyed by
 * lowercased field name with string values. The flag chooses which decoded list of names to match
 * against, and whether one extra static field is read first and stored under its own decoded key.
 * Any failure in the main loop ends collection and returns what was gathered.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.crypto.strings.CipherStringsKt;
import com.vivo.mobilead.antifraud.util.ReflectionHelper;
import com.vivo.mobilead.antifraud.util.StringDecoder;

/**
 * 读取类的静态字段
 */
public final class FieldReader { 

  public static HashMap<String, String> getStaticFieldValues(boolean includeExtra){

    HashMap<String, String> result = new HashMap<>();
    try {

      String className = StringDecoder.decode(CipherStringsKt.decodeString(new byte[]{}, 38));
      Field[] classFields = ReflectionHelper.getFields(className);
      //  optionally add one extra field value
      if(includeExtra) {
        // A failure reading the extra field is swallowed here, so the main loop still runs.
        try {
          String extraFieldName = StringDecoder.decode(CipherStringsKt.decodeString(new byte[]{}, 76));
          Object value = ReflectionHelper.getStaticFieldValue(className, extraFieldName);
          if (value != null) {
            result.put(StringDecoder.decode(CipherStringsKt.decodeString(new byte[]{}, 39)), value.toString());
          }
        } catch (Throwable e){
        }
      }

      //  names of the fields to collect
      String fields = includeExtra ? CipherStringsKt.decodeString(new byte[]{}, 102) : CipherStringsKt.decodeString(new byte[]{}, 42);
      fields = StringDecoder.decode(fields);
      
      for (Field classField : classFields) {
        // This lets private fields be read as well as public ones.
        classField.setAccessible(true);
        String name = classField.getName().toLowerCase();
        // This is a substring test on the decoded list, not an exact match. For example, a list
        // "model,board" accepts a field named MODEL and also one named DEL.
        if (fields.contains(name)) {
          // Passing null to get only reads static fields. An instance field or a null value
          // throws, and the outer catch then returns the map as it stands.
          String value = ((classField.get(null).toString()));
          result.put(name, value);
        }
      }
    } catch (Exception ignored) {
    }
    return result;
  }
}
