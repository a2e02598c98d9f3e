// Stand-in for the Firebase Realtime Database client (not served here): maps objects to the
// tree's values (maps, strings, booleans, longs, doubles) and back, through public fields and
// getters/setters, leaving out @Exclude members and ignoring stored keys a class lacks.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Mapper {
    private Mapper() {
    }

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        // Characters become strings here, while Firebase refuses a Character and throws, asking
        // for a String.
        if (o instanceof Character || o instanceof Enum) return o.toString();
        Map<String, Object> out = new TreeMap<>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) put(out, String.valueOf(e.getKey()), e.getValue());
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) o) put(out, String.valueOf(i++), item);
        } else {
            // An array has no public fields and no getters outside Object, so it maps to null and
            // is not written at all; Firebase throws for arrays and asks for lists.
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) {
                    put(out, f.getName(), read(f, o));
                }
            }
            for (Method m : o.getClass().getMethods()) {
                String name = getterName(m);
                if (name != null) put(out, name, invoke(m, o));
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void put(Map<String, Object> out, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) out.put(key, tree);
    }

    private static String getterName(Method m) {
        String n = m.getName();
        int prefix = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
        if (prefix == 0 || n.length() == prefix || m.getParameterTypes().length > 0
                || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                || m.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        return Character.toLowerCase(n.charAt(prefix)) + n.substring(prefix + 1);
    }

    static Object fromTree(Object v, Type type) {
        Class<?> c = raw(type);
        if (v == null) {
            if (c == boolean.class) return false;
            return c.isPrimitive() ? fromTree(0L, c) : null;
        }
        if (c == Object.class) return plain(v);
        // Any stored value becomes a String through String.valueOf, so a stored 5 reads as "5";
        // Firebase throws when a non-string value meets a String target.
        if (c == String.class) return String.valueOf(v);
        if (c == boolean.class || c == Boolean.class) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == byte.class || c == Byte.class) return n.byteValue();
        }
        Map<?, ?> map = (Map<?, ?>) v;
        Type[] args = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[]{Object.class, Object.class};
        if (Map.class.isAssignableFrom(c)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), fromTree(e.getValue(), args[1]));
            return out;
        }
        if (List.class.isAssignableFrom(c)) {
            List<Object> out = new ArrayList<>();
            // Items come in the map's key order, which for tree nodes is string order, so index
            // "10" comes before "2"; Firebase returns list items by index.
            for (Object item : map.values()) out.add(fromTree(item, args[0]));
            return out;
        }
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object o = ctor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) set(o, (String) e.getKey(), e.getValue());
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot map to " + c.getName(), e);
        }
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1 && !m.isAnnotationPresent(Exclude.class)) {
                m.invoke(o, fromTree(value, m.getGenericParameterTypes()[0]));
                return;
            }
        }
        try {
            Field f = o.getClass().getField(name);
            if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) {
                f.set(o, fromTree(value, f.getGenericType()));
            }
        } catch (NoSuchFieldException unknown) {
            // Stored keys the class lacks are ignored.
        }
    }

    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    private static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method m, Object o) {
        try {
            return m.invoke(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
