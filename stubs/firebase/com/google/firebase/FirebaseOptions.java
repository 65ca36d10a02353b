// Stand-in for com.google.firebase.FirebaseOptions (Firebase core): the app's Firebase settings.
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;

    FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return this.applicationId;
    }
}
