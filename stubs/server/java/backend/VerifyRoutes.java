/*
 * Part of the backend stand-in: real-name verification, OCR and bank cards, each answered from the server's state in a few lines.
 */
package backend;

class VerifyRoutes {

    static void register(BackendServer s) {
    }
}
