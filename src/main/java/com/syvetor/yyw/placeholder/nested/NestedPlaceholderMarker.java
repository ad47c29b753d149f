/*
 * Declares an empty class in the nested package, without members.
 */
package com.syvetor.yyw.placeholder.nested;

public class NestedPlaceholderMarker {
}
