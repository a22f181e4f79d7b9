/*
 * Holds a single AspectJ aspect instance created when the class loads. aspectOf returns it, or
 * throws NoAspectBoundException carrying the creation failure. The timestamp is read and written
 * through static accessors that take the instance explicitly.
 */
package com.zalbenia.android.jscf.aspect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectBinding {
   public static AspectBinding instance = null;
   private static Throwable initFailureCause;

   private long timestamp;

   static {
      // Any Throwable from creation is stored rather than rethrown, so class loading does not fail
      // here.
      try {
         createInstance();
      } catch (Throwable th) {
         initFailureCause = th;
      }
   }

   public static long getTimestamp(AspectBinding aspectBinding) {
      return aspectBinding.timestamp;
   }

   public static AspectBinding aspectOf() {
      if (instance != null) {
         return instance;
      }
      throw new NoAspectBoundException("com.zalbenia.android.jscf.aspect.LoginCheckAspect", initFailureCause);
   }

   public static void setTimestamp(AspectBinding aspectBinding, long timestamp) {
      aspectBinding.timestamp = timestamp;
   }

   private static void createInstance() {
      instance = new AspectBinding();
   }
}
