// Stand-in for Google Play services: names an API that a client asks for (nothing connects here).
package com.google.android.gms.common.api;

public final class Api {
}
