/*
 * Calls methods by name through reflection: invokeMethod calls a public method looked up on a
 * class, and findDeclaredMethod searches a class and then its superclasses for a method of any
 * visibility. MethodInvoker holds a target and a method name, resolves the method through
 * findDeclaredMethod only when invoke is called, and can open non-public methods first when
 * makeAccessible was called.
 */
package com.sj4399.terrariapeaid.util;

import com.a4399.axe.framework.tools.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtil {
    /**
     * Returns null when c is null or when lookup or invocation fails with one of the three caught
     * exceptions, which are only logged, so a null result can also mean a method that returned
     * null. The Class object is passed as receiver, which Method.invoke ignores for static
     * methods.
     */
    public static Object invokeMethod(Class c, String methodName, Class<?>[] parameterTypes, Object... args) {
        Object result = null;
        if (c != null) {
            try {
                final Method method = c.getMethod(methodName, parameterTypes);
                result = method.invoke(c, args);
            } catch (NoSuchMethodException e) {
                Logger.debug("ReflectUtil", "NoSuchMethodException:" + methodName + "!");
            } catch (IllegalAccessException e) {
                Logger.debug("ReflectUtil", "IllegalAccessException:" + methodName + "!");
            } catch (InvocationTargetException e) {
                Logger.debug("ReflectUtil", "InvocationTargetException:" + methodName + "!");
            }
        }
        return result;
    }

    /**
     * 查找声明方法
     */
    public static Method findDeclaredMethod(Class<?> c, String methodName, Class<?>... classes) throws NoSuchMethodException {
        Class<?> temp = c;
        // getDeclaredMethod sees only methods declared on that exact class, private ones included,
        // so the loop climbs one superclass per miss until it passes Object.
        while (temp != null) {
            try {
                return temp.getDeclaredMethod(methodName, classes);
            } catch (NoSuchMethodException e) {
                temp = temp.getSuperclass();
            }
        }
        throw new NoSuchMethodException();
    }

    public static class MethodInvoker {
        private boolean accessible;
        private boolean isStatic;

        private final Object target;
        private final String methodName;
        private Class<?> targetClass;
        private List<Class<?>> paramTypes;
        private List<Object> args;

        public MethodInvoker(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
            this.paramTypes = new ArrayList<>();
            this.args = new ArrayList<>();
            // A null target leaves targetClass null, so invoke later fails with
            // NoSuchMethodException.
            this.targetClass = (this.target != null) ? target.getClass() : null;
        }

        public MethodInvoker makeAccessible() {
            accessible = true;
            return this;
        }

        public Object invoke() throws Exception {
            Class<?>[] classes = new Class[paramTypes.size()];
            paramTypes.toArray(classes);
            Method method = findDeclaredMethod(targetClass, methodName, classes);
            if (accessible) {
                // Needed for private or otherwise inaccessible methods found by the
                // declared-method search; without it invoke throws IllegalAccessException for
                // them.
                method.setAccessible(true);
            }
            final Object[] argObjects = args.toArray();
            if (isStatic) {
                return method.invoke(null, argObjects);
            } else {
                return method.invoke(target, argObjects);
            }
        }

    }

}
