/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.norvania.mobile91.ui.activity;

class PlaceholderStub {
}
