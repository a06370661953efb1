// Stand-in for the Facebook SDK's game request content: the title, message and filters a request
// is sent with.
package com.facebook.share.model;

public final class GameRequestContent {

    private final String title;
    private final String message;
    private final Filters filters;

    private GameRequestContent(Builder builder) {
        title = builder.title;
        message = builder.message;
        filters = builder.filters;
    }

    public enum Filters {
        APP_USERS
    }

    public static class Builder {

        private String title;
        private String message;
        private Filters filters;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
