/*
 * Part of the backend stand-in: the mall tab: banners, product ads, local activities, categories, each answered from the server's state in a few lines.
 */
package backend;

class ShopRoutes {

    static void register(BackendServer s) {
    }
}
