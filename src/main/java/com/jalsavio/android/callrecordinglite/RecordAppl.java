/*
 * Application subclass that adds nothing beyond the base Application behavior.
 */
package com.jalsavio.android.callrecordinglite;

import android.app.Application;

public class RecordAppl extends Application {
}
