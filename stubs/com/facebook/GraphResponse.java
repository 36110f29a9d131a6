// Stand-in for the Facebook SDK: the answer to a Graph request, which no server gives here.
package com.facebook;

public final class GraphResponse {
}
