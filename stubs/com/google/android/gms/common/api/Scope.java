// Stand-in for Google Play services: names an access scope (nothing connects here).
package com.google.android.gms.common.api;

public final class Scope {
}
