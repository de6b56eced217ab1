/*
 * Declares no members, so it holds no state or behavior.
 */
package com.norvania.library.views.switchview;

class SwitchViewHelper {
}
