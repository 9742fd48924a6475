/*
 * Wraps Java reflection lookups and calls so that callers get null instead of an exception. Each
 * method first asks the crash shield whether a crash is recorded under the ReflectUtils key, and
 * if so returns null without touching reflection. An expected miss, such as a class or method that
 * isn't found, returns null quietly. Any other Throwable is handed to recordCrash under that same
 * key before null is returned.
 */
package app.reflect

import app.crash.CrashShield
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * <p>Reflection helpers that return null on failure and report unexpected errors to the crash shield.</p>
 */
object ReflectUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashShield.isCrashRecorded(ReflectUtils::class.java)) {
            return null
        }
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            CrashShield.recordCrash(ReflectUtils::class.java, t)
            null
        }
    }

    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg params: Class<*>?): Method? {
        if (CrashShield.isCrashRecorded(ReflectUtils::class.java)) {
            return null
        }
        return try {
            // getDeclaredMethod finds only methods declared on clazz itself, of any visibility,
            // and never inherited ones.
            clazz.getDeclaredMethod(methodName, *params)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            CrashShield.recordCrash(ReflectUtils::class.java, t)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg params: Class<*>?): Method? {
        if (CrashShield.isCrashRecorded(ReflectUtils::class.java)) {
            return null
        }
        return try {
            // Unlike findDeclaredMethod, getMethod finds public methods only, inherited ones
            // included.
            clazz.getMethod(methodName, *params)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            CrashShield.recordCrash(ReflectUtils::class.java, t)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, instance: Any?, method: Method, vararg args: Any?): Any? {
        if (CrashShield.isCrashRecorded(ReflectUtils::class.java)) {
            return null
        }
        return try {
            // A null instance passes through for static methods; an instance of the wrong type
            // makes cast throw ClassCastException, which the outer catch records.
            val typedInstance = if (instance != null) clazz.cast(instance) else instance
            try {
                method.invoke(typedInstance, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (t: Throwable) {
            CrashShield.recordCrash(ReflectUtils::class.java, t)
            null
        }
    }
}
