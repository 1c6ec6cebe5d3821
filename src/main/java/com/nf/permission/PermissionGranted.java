/*
 * Runtime-retained method marker found by reflection on full grant. requestCode picks the request
 * it answers, and 99000 matches any code.
 */
package com.nf.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多个权限申请/最终是有全部同意
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionGranted {
    int requestCode();
}
