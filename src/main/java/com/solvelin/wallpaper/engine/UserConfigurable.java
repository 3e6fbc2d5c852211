package com.solvelin.wallpaper.engine;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Config field that the user can change: it is loaded from and stored in the settings and
 * gets an entry in the settings menu.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UserConfigurable {
}
