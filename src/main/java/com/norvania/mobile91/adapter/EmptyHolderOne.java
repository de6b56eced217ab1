/*
 * Empty package-private class with no fields or methods.
 */
package com.norvania.mobile91.adapter;

class EmptyHolderOne {

}
