/*
 * Part of the backend stand-in: purchase contracts and decoration-loan agreements, each answered from the server's state in a few lines.
 */
package backend;

class ContractRoutes {

    static void register(BackendServer s) {
    }
}
