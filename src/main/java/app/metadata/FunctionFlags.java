/*
 * Exposes function traits, a version requirement and a success flag. Default is a stateless
 * singleton that answers false for each trait, null for the requirement and true for isSuccess.
 */
package app.metadata;

import app.protoinfo.VersionRequirement;

public interface FunctionFlags {

   boolean isOperator();

   boolean isInline();

   VersionRequirement getVersionRequirement();

   boolean isSuccess();

   boolean isSuspend();

   boolean isExternal();

   boolean isData();

   public static final class Default implements FunctionFlags {

      public static final Default INSTANCE = new Default();


      @Override
      public boolean isOperator() {
         return false;
      }

      @Override
      public VersionRequirement getVersionRequirement() {
         // Callers get null here, so they must check it before use.
         return null;
      }

      @Override
      public boolean isInline() {
         return false;
      }

      @Override
      public boolean isSuspend() {
         return false;
      }

      @Override
      public boolean isExternal() {
         return false;
      }

      @Override
      public boolean isData() {
         return false;
      }

      @Override
      public boolean isSuccess() {
         // The only method of Default that returns true.
         return true;
      }
   }
}
