// Stand-in for Google Play services (see Auth): a failed connection, which the stand-in never has.
package com.google.android.gms.common;

public class ConnectionResult {
}
