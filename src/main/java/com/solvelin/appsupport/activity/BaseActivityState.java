/*
 * Empty type; ContentBaseActivity bounds its S type argument by it.
 */
package com.solvelin.appsupport.activity;

public class BaseActivityState {
}
