/*
 * Decides whether a Permission is granted by dispatching on its kind. Runtime permissions go to
 * PermissionUtils, special accesses go to platform or helper checks, and group kinds call
 * checkPermission again for each member. Any exception during a check is passed to Timber.d and
 * that check reports false.
 */
package app.auto;

import ai.zalo.kiki.auto.utils.NotificationUtils;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.CheckPermissionService;
import ai.zalo.kiki.core.app.directive_handler.data.Permission;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import app.permission.PermissionUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class PermissionChecker implements CheckPermissionService {
   public final Context context;

   public PermissionChecker(Context context) {
      super();
      this.context = context;
   }

   /**
    * The recursion is on this same method, so an exception inside one member's check is caught at
    * that level and counts as that member being denied, while the group keeps evaluating.
    */
   @Override
   public boolean checkPermission(Permission permission) {
      boolean result = false;

      try {
         boolean granted;
         if (permission instanceof Permission.RuntimePermission) {
            // Wraps the single name in a one-element array for hasPermissions.
            String[] names = new String[]{((Permission.RuntimePermission)permission).getName()};
            granted = PermissionUtils.INSTANCE.hasPermissions(this.context, names);
         } else {
            if (Intrinsics.areEqual(permission, Permission.AccessibilityPermission.INSTANCE)) {
               String packageName = this.context.getPackageName();
               ContentResolver contentResolver = this.context.getContentResolver();
               return NotificationUtils.isNotificationListenerEnabled(packageName, contentResolver);
            }

            if (Intrinsics.areEqual(permission, Permission.OverlayPermission.INSTANCE)) {
               Context overlayContext = this.context;
               // Below API 23 overlay drawing is reported as granted without asking Settings.
               if (Build.VERSION.SDK_INT < 23) {
                  return true;
               }

               return Settings.canDrawOverlays(overlayContext);
            }

            if (permission instanceof Permission.WriteSettingsPermission) {
               Context installContext = this.context;
               // Below API 26 this kind is reported as granted; from 26 on, the package manager's
               // canRequestPackageInstalls decides.
               if (Build.VERSION.SDK_INT < 26) {
                  return true;
               }

               return installContext.getPackageManager().canRequestPackageInstalls();
            }

            if (Intrinsics.areEqual(permission, Permission.UsageStatsPermission.INSTANCE)) {
               Context usageContext = this.context;
               return PermissionUtils.INSTANCE.hasUsageStatsAccess(usageContext);
            }

            if (permission instanceof Permission.PermissionGroup.SequentialGroup) {
               List<Permission> permissions = ((Permission.PermissionGroup.SequentialGroup)permission).getPermissions();
               // every permission of the group has to be granted; an empty group counts as granted
               if (!(permissions instanceof Collection) || !permissions.isEmpty()) {
                  // Stops at the first denied member and returns false; e.g. [granted, denied,
                  // granted] returns false after two checks.
                  Iterator<Permission> iterator = permissions.iterator();
                  Permission next;
                  do {
                     if (!iterator.hasNext()) {
                        return true;
                     }

                     next = iterator.next();
                  } while (this.checkPermission(next));

                  return false;
               }

               return true;
            }

            if (permission instanceof Permission.PermissionGroup.ParallelGroup) {
               List<Permission> permissions = ((Permission.PermissionGroup.ParallelGroup)permission).getPermissions();
               // Returns true at the first granted member; an empty group, or one whose members
               // are all denied, gives false. E.g. [denied, granted] returns true after two
               // checks.
               if (permissions instanceof Collection && permissions.isEmpty()) {
                  return false;
               }

               Iterator<Permission> iterator = permissions.iterator();
               Permission next;
               do {
                  if (!iterator.hasNext()) {
                     return false;
                  }

                  next = iterator.next();
               } while (!this.checkPermission(next));

               return true;
            }

            // Anything that is not a group or one of the two fixed results throws NoWhenBranchMatchedException.
            if (!(permission instanceof Permission.PermissionGroup.OptionalGroup)) {
               // GrantedResult and DeniedResult are fixed answers, true and false, with no system
               // query.
               if (!Intrinsics.areEqual(permission, Permission.GrantedResult.INSTANCE)) {
                  if (!Intrinsics.areEqual(permission, Permission.DeniedResult.INSTANCE)) {
                     throw new NoWhenBranchMatchedException();
                  }

                  return false;
               }

               return true;
            }

            List<Permission> permissions = ((Permission.PermissionGroup.OptionalGroup)permission).getPermissions();
            if (permissions instanceof Collection && permissions.isEmpty()) {
               return true;
            }

            Iterator<Permission> iterator = permissions.iterator();
            Permission next;
            do {
               if (!iterator.hasNext()) {
                  return true;
               }

               next = iterator.next();
            } while (!this.checkPermission(next));

            return false;
         }

         // Reached only from the runtime-permission branch; every other kind returns inside its
         // own branch.
         return granted;
      } catch (Exception e) {
         // result is never changed from false, so every failure reports not granted.
         Timber.d(e);
         return result;
      }
   }
}
