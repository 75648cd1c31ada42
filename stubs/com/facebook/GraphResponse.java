/* Stand-in for Facebook's Graph API answer (com.facebook): the answer's body as text. */
package com.facebook;

public class GraphResponse {
    private final String body;

    GraphResponse(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return body;
    }
}
