/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.norvania.mobile91.adapter;

class EmptyPlaceholder {
}
