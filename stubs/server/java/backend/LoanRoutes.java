/*
 * Part of the backend stand-in: loan applications and their details, each answered from the server's state in a few lines.
 */
package backend;

class LoanRoutes {

    static void register(BackendServer s) {
    }
}
