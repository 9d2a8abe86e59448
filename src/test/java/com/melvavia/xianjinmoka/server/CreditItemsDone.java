package com.melvavia.xianjinmoka.server;

/**
 * For the credit hub's tests: marks a user's credit items done, as each item's own screen does
 * once saved (their tests show that part).
 */
public class CreditItemsDone {
    public static void mark(ApiServer server, String mobile, String... items) {
        synchronized (server) {
            for (String item : items) {
                server.basic.setStatus(mobile, item, BasicPart.DONE);
            }
        }
    }
}
