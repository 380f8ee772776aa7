package com.ralvovio;

/** Base of the preference holders; it declares nothing of its own. */
abstract class BaseObject {
}
