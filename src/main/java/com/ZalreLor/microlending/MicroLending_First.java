/*
 * Empty Activity subclass with no behaviour beyond Activity's own.
 */
package com.ZalreLor.microlending;

import android.app.Activity;

public class MicroLending_First extends Activity {

}
