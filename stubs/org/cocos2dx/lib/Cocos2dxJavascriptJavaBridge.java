/*
 * Stand-in for Cocos2d-x's JS/Java bridge (the engine's script runtime, not rebuilt): each script
 * the app evaluates is printed as "js> ..." instead of run, and callStaticMethod makes a call into
 * Java as the game's script does through reflection.
 */
package org.cocos2dx.lib;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        evaluated.add(value);
        System.out.println("js> " + value);
        return 1;
    }

    /** Calls the static method of that name and argument count, each argument given as text. */
    public static Object callStaticMethod(String className, String methodName, String... args) throws Exception {
        for (Method method : Class.forName(className).getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals(methodName)
                    || method.getParameterCount() != args.length) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = convert(types[i], args[i]);
            }
            return method.invoke(null, values);
        }
        throw new NoSuchMethodException(className + "." + methodName + " with " + args.length + " arguments");
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        return text;
    }
}
