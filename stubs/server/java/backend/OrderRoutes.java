/*
 * Part of the backend stand-in: decoration orders and payments, each answered from the server's state in a few lines.
 */
package backend;

class OrderRoutes {

    static void register(BackendServer s) {
    }
}
