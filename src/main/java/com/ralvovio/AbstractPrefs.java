/*
 * Declares a package-private abstract subclass of BaseObject that adds no members.
 */
package com.ralvovio;

abstract class AbstractPrefs extends BaseObject {
}
