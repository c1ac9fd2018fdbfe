// Stand-in of the platform's API for local runs and tests: one path's work.
package cn.cyranor.server;

import com.google.gson.JsonElement;

/**
 * Does the work of one path. What it returns goes into the envelope's "response" (null stays
 * null); an ApiException becomes an error envelope.
 */
public interface Handler {

    JsonElement handle(Request req);
}
