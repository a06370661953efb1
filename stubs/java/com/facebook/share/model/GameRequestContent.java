// Stand-in for the Facebook SDK's game request content: the dialog stand-in sends no request, so
// the title, message and filters are taken and not kept.
package com.facebook.share.model;

public final class GameRequestContent {

    private GameRequestContent() {
    }

    public enum Filters {
        APP_USERS
    }

    public static class Builder {

        public Builder setTitle(String title) {
            return this;
        }

        public Builder setMessage(String message) {
            return this;
        }

        public Builder setFilters(Filters filters) {
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent();
        }
    }
}
