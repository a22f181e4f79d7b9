/*
 * Reflection helpers: a string check that throws ReflectException, holders for a Method or a
 * Constructor, and instance creation through a held constructor that returns null on failure.
 */
package app.bridge.meta.reflect;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtils {

    public static void checkNotEmpty(String stringToCheck, String errorMessage) {

        if (TextUtils.isEmpty(stringToCheck)) {

            // String.valueOf turns a null message into the text null rather than passing null on.
            throw new ReflectException(String.valueOf(errorMessage));
        }
    }

    public final static class MethodInvoker {

        public Method method;

        public MethodInvoker(Method method) {

            this.method = method;
        }

        public static MethodInvoker of(Method toWrap) {

            return new MethodInvoker(toWrap);
        }

    }

    public final static class ConstructorInvoker {

        public Constructor constructor;

        public ConstructorInvoker(Constructor constructor) {

            this.constructor = constructor;
        }

        public static ConstructorInvoker of(Constructor toWrap) {

            return new ConstructorInvoker(toWrap);
        }

        public Object newInstance(Object... args) {
            if (constructor == null) {
                return null;
            }
            try {
                // Passing no varargs or a null array both call the no-argument form. Otherwise the
                // array is spread as the constructor's arguments.
                if (args == null || args.length == 0) {
                    return constructor.newInstance();
                } else {
                    return constructor.newInstance(args);
                }

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The three checked reflection errors are printed and give null. An argument count or
            // type mismatch throws IllegalArgumentException, which is unchecked and not caught
            // here.
            return null;
        }
    }

    /**
     * ReflectException
     */
    public final static class ReflectException extends RuntimeException {

        public ReflectException(String message) {

            super(message);
        }

        public ReflectException(String message, Throwable cause) {

            super(message, cause);
        }
    }
}
