/*
 * Empty final holder class that declares no members.
 */
package com.norvania.mobile91;

public final class AppConstants {
}
