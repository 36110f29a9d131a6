// Stand-in for the Facebook SDK: a sign-in token, which no one gets here.
package com.facebook;

public final class AccessToken {
}
