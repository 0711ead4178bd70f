// Stand-in for the phone maker's Routines SDK v3 class ErrorContents: what the Routines app's error dialog
// shows for a failed action (its title).
package com.samsung.android.sdk.routines.v3.data;

public final class ErrorContents {
    private final String title;

    private ErrorContents(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public static class Builder {
        private final String title;

        public Builder(String title) {
            this.title = title;
        }

        public ErrorContents build() {
            return new ErrorContents(this.title);
        }
    }
}
