/*
 * Part of the backend stand-in: the new-homes tab: estates, filters, search, cities, each answered from the server's state in a few lines.
 */
package backend;

class HomeRoutes {

    static void register(BackendServer s) {
    }
}
