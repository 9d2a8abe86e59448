package com.mylhyl.acp;

/**
 * Stand-in for the acp permission library's request (not served): the permissions asked for. The
 * texts of the library's own rationale and denial dialogs are taken and not shown: this
 * stand-in asks the host only.
 */
public class AcpOptions {
    String[] permissions = new String[0];

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        /** the denial hint */
        public Builder a(String text) {
            return this;
        }

        /** the single button's text */
        public Builder b(String text) {
            return this;
        }

        /** the denial dialog's message */
        public Builder c(String text) {
            return this;
        }

        /** the denial dialog's close button */
        public Builder d(String text) {
            return this;
        }

        /** the denial dialog's settings button */
        public Builder e(String text) {
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
