/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.norvania.mobile91.view;

class EmptyHelper
{

    EmptyHelper()
    {
    }
}
