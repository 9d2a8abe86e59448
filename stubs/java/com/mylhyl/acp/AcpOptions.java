package com.mylhyl.acp;

/**
 * Stand-in for the acp library's request options: the permissions asked for. The texts of its
 * dialogs (c, e, d, b, a as the app calls them) are kept but not shown.
 */
public class AcpOptions {
    String[] permissions = new String[0];

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder a(String rationalMessage) {
            return this;
        }

        public Builder b(String rationalButton) {
            return this;
        }

        public Builder c(String deniedMessage) {
            return this;
        }

        public Builder d(String deniedCloseButton) {
            return this;
        }

        public Builder e(String deniedSettingButton) {
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
