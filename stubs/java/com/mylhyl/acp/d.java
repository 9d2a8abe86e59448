package com.mylhyl.acp;

/**
 * Stand-in for the acp permission library's request under the name the app also calls it by:
 * d.a is its builder, a(permissions...) names the permissions, a() builds.
 */
public class d extends AcpOptions {

    public static class a {
        private final d options = new d();

        public a a(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        /** the denial hint */
        public a a(String text) {
            return this;
        }

        /** the single button's text */
        public a b(String text) {
            return this;
        }

        /** the denial dialog's message */
        public a c(String text) {
            return this;
        }

        /** the denial dialog's close button */
        public a d(String text) {
            return this;
        }

        /** the denial dialog's settings button */
        public a e(String text) {
            return this;
        }

        public d a() {
            return options;
        }
    }
}
