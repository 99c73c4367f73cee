/*
 * Part of the backend stand-in: profile, security, cool coins and favourites, each answered from the server's state in a few lines.
 */
package backend;

class ProfileRoutes {

    static void register(BackendServer s) {
    }
}
