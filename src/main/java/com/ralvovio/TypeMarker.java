/*
 * Package-private interface that declares no members.
 */
package com.ralvovio;

interface TypeMarker {
}
