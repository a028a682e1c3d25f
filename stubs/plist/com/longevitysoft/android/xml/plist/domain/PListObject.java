/*
 * Stand-in for the android-plist-parser library's PListObject, which no registry here serves: the
 * app names it only as the value type of a map, so it is an empty Serializable element of a plist.
 */
package com.longevitysoft.android.xml.plist.domain;

import java.io.Serializable;

public class PListObject implements Serializable {
}
